/*
 * Process-wide holder of the plugin's logged-in user, read by screens and reset by checkResponse
 * on a session timeout. The setters and clear swap in empty beans for null, so getUserBean and
 * getConsumerLoanBean never return null.
 */
package com.evvenia.easyhomeplugin.core;

import android.text.TextUtils;

import com.evvenia.easyhomeplugin.core.bean.ConsumerLoanBean;
import com.evvenia.easyhomeplugin.core.bean.UserBean;

/**
 * 插件内的登录用户：用户信息、登录状态、消费贷开通状态，以及由用户信息得出的实名、绑卡状态
 */
public class UserManager {
    private static UserManager userManager = null;

    private UserBean userBean = new UserBean();
    private ConsumerLoanBean consumerLoanBean = new ConsumerLoanBean();
    private boolean login = false;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    /**
     * 当前用户，未登录或已清除时为空的用户信息
     */
    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean == null ? new UserBean() : userBean;
    }

    public ConsumerLoanBean getConsumerLoanBean() {
        return consumerLoanBean;
    }

    public void setConsumerLoanBean(ConsumerLoanBean consumerLoanBean) {
        this.consumerLoanBean = consumerLoanBean == null ? new ConsumerLoanBean() : consumerLoanBean;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * clear does not touch this flag, so a logout must also call setLogin(false), as checkResponse
     * does.
     */
    public void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * 已实名：用户信息中有实名姓名
     */
    public boolean isNameAuth() {
        // Null and an empty string both give false.
        return !TextUtils.isEmpty(userBean.getCifName());
    }

    /**
     * 已绑卡：用户信息中有绑定的银行卡
     */
    public boolean isBindCard() {
        return !TextUtils.isEmpty(userBean.getEntitycard());
    }

    /**
     * 清除用户信息（退出登录、会话超时）
     */
    public void clear() {
        // The beans are replaced rather than emptied, so a bean a caller still holds keeps its old
        // values.
        userBean = new UserBean();
        consumerLoanBean = new ConsumerLoanBean();
    }
}
