/*
 * Wraps a list of ListBean entries; each entry is Parcelable so it can be put in an Intent or
 * Bundle, and its toString supplies the text a selection widget shows.
 */
package com.evvenia.easyhomeplugin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 可绑定的银行列表（BankMsgListQry.do 的 list）
 */
public class BankBean {
    /**
     * Null until setList is called; there is no empty default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一家银行：银行号、银行名、单笔限额、日累计限额
     */
    public static class ListBean implements Parcelable {
        private String bankId;
        private String bankName;
        private String singleLimit;
        private String dailyLimit;

        public ListBean() {
        }

        /**
         * Reads fields in the order writeToParcel wrote them: bankId, bankName, singleLimit,
         * dailyLimit; changing one order without the other puts values in the wrong fields.
         */
        protected ListBean(Parcel in) {
            bankId = in.readString();
            bankName = in.readString();
            singleLimit = in.readString();
            dailyLimit = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankId);
            dest.writeString(bankName);
            dest.writeString(singleLimit);
            dest.writeString(dailyLimit);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild entries from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        /**
         * Limits are stored as text without parsing.
         */
        public String getSingleLimit() {
            return singleLimit;
        }

        public void setSingleLimit(String singleLimit) {
            this.singleLimit = singleLimit;
        }

        public String getDailyLimit() {
            return dailyLimit;
        }

        public void setDailyLimit(String dailyLimit) {
            this.dailyLimit = dailyLimit;
        }

        /**
         * 选择列表中显示银行名
         */
        @Override
        public String toString() {
            // Returns null when no bank name was set.
            return bankName;
        }
    }
}
