/*
 * Holds the signed-in user's profile and status values as plain strings, filled field by field
 * through setters and read back through getters. No field is derived from another and nothing is
 * validated, so flags such as openFinance and isMix keep whatever string was set. Each getter
 * returns null until its setter has run.
 */
package com.evvenia.easyhomeplugin.core.bean;

/**
 * 登录用户（TokenLogin.do、login_CC.do、RealNameAuth.do、BondAccount.do 的应答）：用户号即手机号、客户号、
 * 实名姓名和证件号、电子账户、绑定的银行卡、是否已开通金融服务（openFinance）、是否已统一密码（isMix）；
 * xToken 为宿主登录凭证，由登录时写入
 */
public class UserBean {
    /**
     * userId and mobile are separate fields with separate setters; nothing in this class keeps
     * them equal.
     */
    private String userId;
    private String mobile;
    private String cifNo;
    private String cifName;
    private String idNo;
    private String accountNo;
    private String entitycard;
    private String ezUid;
    private String openFinance;
    private String isMix;
    private String xToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCifNo() {
        return cifNo;
    }

    public void setCifNo(String cifNo) {
        this.cifNo = cifNo;
    }

    public String getCifName() {
        return cifName;
    }

    public void setCifName(String cifName) {
        this.cifName = cifName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getEntitycard() {
        return entitycard;
    }

    public void setEntitycard(String entitycard) {
        this.entitycard = entitycard;
    }

    public String getEzUid() {
        return ezUid;
    }

    public void setEzUid(String ezUid) {
        this.ezUid = ezUid;
    }

    public String getOpenFinance() {
        return openFinance;
    }

    public void setOpenFinance(String openFinance) {
        this.openFinance = openFinance;
    }

    public String getIsMix() {
        return isMix;
    }

    public void setIsMix(String isMix) {
        this.isMix = isMix;
    }

    /**
     * This accessor pair keeps the field's lowercase x (getxToken and setxToken), so callers and
     * any reflection-based mapping must use exactly these names.
     */
    public String getxToken() {
        return xToken;
    }

    public void setxToken(String xToken) {
        this.xToken = xToken;
    }

}
