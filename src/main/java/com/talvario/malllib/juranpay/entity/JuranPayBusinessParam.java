/*
 * Collects the entrance, status and application number for opening the instalment plug-in. toMap
 * flattens them into a string map with five keys. It reads the current account at the moment it is
 * called, not when the fields are set.
 */
package com.talvario.malllib.juranpay.entity;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开居然分期插件的参数：入口、当前分期状态和申请编号；toMap 加上当前用户的手机号和登录凭证
 */
public class JuranPayBusinessParam {
    private String status;
    private String applyNo;
    private JuranPayEntranceType entrance;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public JuranPayEntranceType getEntrance() {
        return entrance;
    }

    public void setEntrance(JuranPayEntranceType entrance) {
        this.entrance = entrance;
    }

    /**
     * 插件 goToMyPackage 的参数：phone、tokenId、entrance（QBTZ/EDTZ）、status、applyNo
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // If no user is returned, phone and tokenId go in as empty strings.
        MemberEntity user = AccountManager.getUserInfo();
        map.put("phone", user == null ? "" : user.mobile);
        map.put("tokenId", user == null ? "" : user.xToken);
        // The three fields of this object never go in as null. For example, an unset entrance
        // gives entrance="" and an unset status gives status="".
        map.put("entrance", entrance == null ? "" : entrance.getCode());
        map.put("status", status == null ? "" : status);
        map.put("applyNo", applyNo == null ? "" : applyNo);
        return map;
    }
}
