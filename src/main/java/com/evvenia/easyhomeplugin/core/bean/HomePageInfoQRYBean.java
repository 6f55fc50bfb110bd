/*
 * Plain data holder for the wallet home page reply: top-level strings plus four nested status
 * groups. Nothing is parsed or checked; every amount, date and status is stored as the text it was
 * given, and nested groups start as null.
 */
package com.evvenia.easyhomeplugin.core.bean;

/**
 * 钱包首页信息（UserHomePageInfoQry.do）：申请编号、是否已消费、到期日、本期应还和已还金额、总额度、可用额度、
 * 新授信额度、授信状态，以及申请、提额、激活、速赊四组状态
 */
public class HomePageInfoQRYBean {
    /**
     * Callers that compute with these amounts must parse them and handle null or empty text.
     */
    private String applyNo;
    /**
     * A string flag rather than a boolean.
     */
    private String isConsume;
    private String endDate;
    private String amount;
    private String payAmount;
    private String limitAmt;
    private String validAmt;
    private String creditlimitnew;
    /**
     * creditStatus sits beside the per-group statuses in the nested beans; the bean does not
     * derive one from the others.
     */
    private String creditStatus;

    /**
     * The four groups have no initializer, so their getters return null until the matching setter
     * runs; check before reading their fields.
     */
    private ApplyInfoBean applyInfo;
    private RaiseInfoBean raiseInfo;
    private ActiveInfoBean activeInfo;
    private SecondInfoBean secondInfo;

    /**
     * Getters return exactly what was set, including null.
     */
    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getIsConsume() {
        return isConsume;
    }

    public void setIsConsume(String isConsume) {
        this.isConsume = isConsume;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getLimitAmt() {
        return limitAmt;
    }

    public void setLimitAmt(String limitAmt) {
        this.limitAmt = limitAmt;
    }

    public String getValidAmt() {
        return validAmt;
    }

    public void setValidAmt(String validAmt) {
        this.validAmt = validAmt;
    }

    public String getCreditlimitnew() {
        return creditlimitnew;
    }

    public void setCreditlimitnew(String creditlimitnew) {
        this.creditlimitnew = creditlimitnew;
    }

    public String getCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(String creditStatus) {
        this.creditStatus = creditStatus;
    }

    public ApplyInfoBean getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(ApplyInfoBean applyInfo) {
        this.applyInfo = applyInfo;
    }

    public RaiseInfoBean getRaiseInfo() {
        return raiseInfo;
    }

    public void setRaiseInfo(RaiseInfoBean raiseInfo) {
        this.raiseInfo = raiseInfo;
    }

    public ActiveInfoBean getActiveInfo() {
        return activeInfo;
    }

    public void setActiveInfo(ActiveInfoBean activeInfo) {
        this.activeInfo = activeInfo;
    }

    public SecondInfoBean getSecondInfo() {
        return secondInfo;
    }

    /**
     * Setters store the reference as given, so a caller that keeps the nested bean and changes it
     * later changes this one too.
     */
    public void setSecondInfo(SecondInfoBean secondInfo) {
        this.secondInfo = secondInfo;
    }

    /**
     * 额度申请：申请额度、资金渠道、申请状态
     */
    public static class ApplyInfoBean {
        /**
         * Like every field here, these start as null and change only through the setters.
         */
        private String applyLimit;
        private String applyOccurType;
        private String applyStatus;

        public String getApplyLimit() {
            return applyLimit;
        }

        public void setApplyLimit(String applyLimit) {
            this.applyLimit = applyLimit;
        }

        public String getApplyOccurType() {
            return applyOccurType;
        }

        public void setApplyOccurType(String applyOccurType) {
            this.applyOccurType = applyOccurType;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }
    }

    /**
     * 提额申请：提额金额、状态、资金渠道、申请编号
     */
    public static class RaiseInfoBean {
        /**
         * raiseApplyNo is a separate field from the top-level applyNo; the bean does not link or
         * compare them.
         */
        private String raiseBusiAmt;
        private String raiseStatus;
        private String raiseOccurType;
        private String raiseApplyNo;

        public String getRaiseBusiAmt() {
            return raiseBusiAmt;
        }

        public void setRaiseBusiAmt(String raiseBusiAmt) {
            this.raiseBusiAmt = raiseBusiAmt;
        }

        public String getRaiseStatus() {
            return raiseStatus;
        }

        public void setRaiseStatus(String raiseStatus) {
            this.raiseStatus = raiseStatus;
        }

        public String getRaiseOccurType() {
            return raiseOccurType;
        }

        public void setRaiseOccurType(String raiseOccurType) {
            this.raiseOccurType = raiseOccurType;
        }

        public String getRaiseApplyNo() {
            return raiseApplyNo;
        }

        public void setRaiseApplyNo(String raiseApplyNo) {
            this.raiseApplyNo = raiseApplyNo;
        }
    }

    /**
     * 额度激活：激活状态、激活额度
     */
    public static class ActiveInfoBean {
        /**
         * activeLimit is held apart from the top-level limitAmt and validAmt; nothing here keeps
         * them consistent.
         */
        private String activeStatus;
        private String activeLimit;

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getActiveLimit() {
            return activeLimit;
        }

        public void setActiveLimit(String activeLimit) {
            this.activeLimit = activeLimit;
        }
    }

    /**
     * 速赊（预开立额度）：状态、额度、最高可借金额、是否开放（SF_1）、申请编号
     */
    public static class SecondInfoBean {
        private String secondStatus;
        private String secondLimit;
        /**
         * maxBusiAmt is text like the other amounts and is not checked against secondLimit.
         */
        private String maxBusiAmt;
        /**
         * isOpen is a string code, not a boolean, so a check has to compare its text.
         */
        private String isOpen;
        /**
         * secondNo is another independent request number, alongside applyNo and raiseApplyNo.
         */
        private String secondNo;

        public String getSecondStatus() {
            return secondStatus;
        }

        public void setSecondStatus(String secondStatus) {
            this.secondStatus = secondStatus;
        }

        public String getSecondLimit() {
            return secondLimit;
        }

        public void setSecondLimit(String secondLimit) {
            this.secondLimit = secondLimit;
        }

        public String getMaxBusiAmt() {
            return maxBusiAmt;
        }

        public void setMaxBusiAmt(String maxBusiAmt) {
            this.maxBusiAmt = maxBusiAmt;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getSecondNo() {
            return secondNo;
        }

        public void setSecondNo(String secondNo) {
            this.secondNo = secondNo;
        }
    }

}
