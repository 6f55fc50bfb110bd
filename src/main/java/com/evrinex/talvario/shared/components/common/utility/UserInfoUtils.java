/*
 * Reads fields of the cached member returned by AccountManager.getUserInfo, returning a per-field
 * default when no member is cached or the field is empty.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;

/**
 * 用于读取缓存的用户数据
 */
public final class UserInfoUtils {
    /**
     * Throwing here also stops instantiation through reflection on the private constructor.
     */
    private UserInfoUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取缓存的 Token 的值，如果缓存中有，就返回，没有就返回为""
     *
     * @return token 字符串
     */
    public static String getToken() {
        MemberEntity entity = AccountManager.getUserInfo();
        String token = "";
        if (entity != null && !TextUtils.isEmpty(entity.getToken())) {
            token = entity.getToken();
        }
        return token;
    }

    /**
     * Defaults to the string "0" rather than null or empty when no member is cached; the emptiness
     * test uses StringUtils rather than TextUtils.
     */
    public static String getJMemberId() {
        MemberEntity entity = AccountManager.getUserInfo();
        String jMemberId = "0";
        if (entity != null && !StringUtils.isEmpty(entity.jMemberId)) {
            jMemberId = entity.jMemberId;
        }
        return jMemberId;
    }

    /**
     * 获取缓存的 member_type 的值，如果缓存中有，就返回，没有就返回为null
     *
     * @return member_type 字符串
     */
    public static String getMemberType() {
        MemberEntity entity = AccountManager.getUserInfo();
        String memberType = null;
        if (entity != null && !TextUtils.isEmpty(entity.member_type)) {
            memberType = entity.member_type;
        }
        return memberType;
    }

    /**
     * 获取缓存的 uid 的值，如果缓存中有，就返回，没有就返回为null
     *
     * @return uid 字符串
     */
    public static String getUid() {
        MemberEntity entity = AccountManager.getUserInfo();
        String uid = null;
        // The uid is read through the member's getHs_uid accessor.
        if (entity != null && !TextUtils.isEmpty(entity.getHs_uid())) {
            uid = entity.getHs_uid();
        }
        return uid;
    }

    /**
     * 获取缓存的 mobile 的值，如果缓存中有，就返回，没有就返回为null
     *
     * @return mobile 字符串
     */
    public static String getMobileNumber() {
        MemberEntity entity = AccountManager.getUserInfo();
        // The local named uid holds the mobile field and stays null when the field is empty.
        String uid = null;
        if (entity != null && !TextUtils.isEmpty(entity.mobile)) {
            uid = entity.mobile;
        }
        return uid;
    }
}
