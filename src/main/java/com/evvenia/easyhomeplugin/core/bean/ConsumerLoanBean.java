/*
 * Single-string holder that UserManager keeps and replaces with an empty instance on clear.
 */
package com.evvenia.easyhomeplugin.core.bean;

/**
 * 消费贷开通状态：status1 为空或 SQZT_NULL 表示未开通
 */
public class ConsumerLoanBean {
    private String status1;

    public String getStatus1() {
        return status1;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
    }

}
