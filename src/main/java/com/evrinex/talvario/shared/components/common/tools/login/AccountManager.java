/*
 * Static helpers that keep the logged-in member and answer role questions. The member is stored
 * through SPUtils under "UserInfo" and cached in BaseApplication.memberEntity. saveUserInfo writes
 * both. getUserInfo reads the cache first and fills it from storage on a miss. clearLoginUserInfo
 * removes both and sets the "islogin" flag to false. isLogin needs a member and that flag
 * together; SHLoginModule sets the flag to true after a login.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

/**
 * 用户数据保存类，本地保存登录用户信息
 */

public class AccountManager {

    /**
     * App使用平台，包名含consumer时为装修平台
     */
    public static boolean isConsumerPlatform() {
        // The platform is decided by a substring of the package name: any package name containing
        // "consumer" counts as the consumer platform.
        return BaseApplication.getInstance().getPackageName().contains("consumer");
    }

    /**
     * 判断当前用户身份，true 为企业角色
     */
    public static boolean isEnterpriseMemType(String memType) {
        boolean isEnterpriseMemType;
        if (StringUtils.isEmpty(memType)) {
            return false;
        }

        // The match is exact and case-sensitive, so "Foreman" gives false.
        switch (memType) {
            case "clientmanager":
            case "foreman":
            case "inspector":
            case "materialstaff":
                isEnterpriseMemType = true;
                break;
            default:
                isEnterpriseMemType = false;
                break;
        }

        return isEnterpriseMemType;
    }

    /**
     * 判断当前用户身份，true 为装修或设计角色
     */
    public static boolean isConsumerMemType(String memType) {
        boolean isConsumerMemType;
        if (StringUtils.isEmpty(memType)) {
            return false;
        }

        switch (memType) {
            case "member":
            case "designer":
                isConsumerMemType = true;
                break;
            default:
                isConsumerMemType = false;
                break;
        }

        return isConsumerMemType;
    }

    /**
     * 保存用户数据，登录成功后调用的方法
     *
     * @param loginCallbackData 用户登录后，相应的用户数据
     */
    public static void saveUserInfo(String loginCallbackData) {
        MemberEntity memberEntity = GsonUtil.jsonToBean(loginCallbackData, MemberEntity.class);
        saveUserInfo(memberEntity);
    }

    public static void saveUserInfo(MemberEntity memberEntity) {
        // Example: on the consumer platform, a "foreman" login is saved as "member". A null entity
        // skips this check but is still stored and cached.
        if (memberEntity != null && isConsumerPlatform() && isEnterpriseMemType(memberEntity.member_type)) {
            // 如果装修平台，判断用户角色属于企业的话，强制设为普通用户角色
            memberEntity.setMemberType("member");
        }
        // BaseApplication.memberEntity is updated too, so getUserInfo returns the saved data.
        SPUtils.saveObject(BaseApplication.getInstance(), "UserInfo", memberEntity);
        BaseApplication.memberEntity = memberEntity;
    }

    /**
     * 获得用户数据
     *
     * @return memberEntity 返回结构用户数据
     */
    public static MemberEntity getUserInfo() {
        MemberEntity user;
        if (BaseApplication.memberEntity != null) {
            user = BaseApplication.memberEntity;
        } else {
            // If storage has nothing, the cache stays null and storage is read again on the next
            // call.
            user = (MemberEntity) SPUtils.getObject(BaseApplication.getInstance(), "UserInfo");
            BaseApplication.memberEntity = user;
        }
        return user;
    }

    /**
     * 清除用户登录数据
     */
    public static void clearLoginUserInfo() {
        // The stored entry, the in-memory cache and the "islogin" flag all go, so isLogin is
        // false afterwards and the next login is read fresh.
        SPUtils.delete(BaseApplication.getInstance(), "UserInfo");
        BaseApplication.memberEntity = null;
        SPUtils.writeBoolean("islogin", false);
    }

    /**
     * 用户注销操作,目前储存的用户信息有account,hasRecord,Avatar
     */
    public static void logoutUserInfo(MemberEntity memberEntity) {
        clearLoginUserInfo();
        // Only account, hasRecord and avatar survive a logout, so receiveLoginRecord can still
        // show the last account. "islogin" stays false, so isLogin is false even though
        // getUserInfo returns this partial entity.
        MemberEntity memberData = new MemberEntity();
        if (memberEntity != null) {
            memberData.account = memberEntity.account;
            memberData.hasRecord = memberEntity.hasRecord;
            memberData.avatar = memberEntity.avatar;
            // With a null entity nothing is saved, and storage stays empty after the clear.
            saveUserInfo(memberData);
        }
    }

    /**
     * 用户是否已登录验证方法
     *
     * @return 用户数据不为空且已标记登录，返回true，否则返回false
     */
    public static boolean isLogin() {
        // Both checks are needed, because a logout leaves a partial member saved.
        return getUserInfo() != null && SPUtils.readBoolean("islogin");
    }

    /**
     * 判断当前登录用户身份
     *
     * @return 用户是否为普通用户，true为普通用户
     */
    public static boolean isConsumer() {
        // Only this check ignores case: "MEMBER" passes here, while "DESIGNER" fails isDesigner.
        return "member".equalsIgnoreCase(UserInfoUtils.getMemberType());
    }

    /**
     * 判断当前登录用户身份
     *
     * @return 用户是否为设计师用户，true为设计师
     */
    public static boolean isDesigner() {
        return "designer".equals(UserInfoUtils.getMemberType());
    }

    /**
     * 判断当前登录用户身份
     *
     * @return 用户是否为管家用户，true为管家
     */
    public static boolean isClientmanager() {
        return "clientmanager".equals(UserInfoUtils.getMemberType());
    }
}
