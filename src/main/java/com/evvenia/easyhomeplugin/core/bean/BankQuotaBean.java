/*
 * Plain holder for one row of the bank limit table; BankQuotaListAdapter shows bank, aLimit and
 * dayLimit in its three columns as text.
 */
package com.evvenia.easyhomeplugin.core.bean;

/**
 * 银行限额表的一行：银行名、单笔限额、单日限额
 */
public class BankQuotaBean {
    private String bank;
    private String aLimit;
    private String dayLimit;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getaLimit() {
        return aLimit;
    }

    public void setaLimit(String aLimit) {
        this.aLimit = aLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

}
