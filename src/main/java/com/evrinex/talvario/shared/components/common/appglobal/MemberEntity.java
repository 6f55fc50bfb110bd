package com.evrinex.talvario.shared.components.common.appglobal;

import java.io.Serializable;

/**
 * The logged-in member as the login screen hands it over (JSON) and as it is stored.
 */
public class MemberEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String account;
    public String avatar;
    /**
     * "YES" when an earlier login left a record on this device.
     */
    public String hasRecord;
    public String member_type;
    public String jMemberId;
    public String mobile;
    public String nick_name;
    public String xToken;
    public String hs_uid;
    public String ezUid;

    public String getToken() {
        return xToken;
    }

    public String getHs_uid() {
        return hs_uid;
    }

    public void setMemberType(String memberType) {
        member_type = memberType;
    }

    public void setNickName(String nickName) {
        nick_name = nickName;
    }
}
