/*
 * Checks AccountManager's member-type rules and how its saved member and the "islogin" preference
 * together decide the login state. Each test builds its member through member(), so the stored
 * account and id are known values for later assertions.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.talvario.mall.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountManagerTest extends AppTest {

    /**
     * Builds a member with a fixed id and account where only the type varies, so a test can switch
     * roles by saving another member over the first.
     */
    private static MemberEntity member(String type) {
        MemberEntity member = new MemberEntity();
        member.jMemberId = "10001";
        member.account = "13800000001";
        member.member_type = type;
        return member;
    }

    @Test
    public void memberTypeRules() {
        assertTrue(AccountManager.isEnterpriseMemType("foreman"));
        assertTrue(AccountManager.isEnterpriseMemType("materialstaff"));
        // Type names are matched case for case, so a capitalised role is not an enterprise type.
        assertFalse(AccountManager.isEnterpriseMemType("Foreman"));
        assertFalse(AccountManager.isEnterpriseMemType(null));
        assertTrue(AccountManager.isConsumerMemType("designer"));
        assertFalse(AccountManager.isConsumerMemType("clientmanager"));
        assertFalse(AccountManager.isConsumerMemType(""));

        // The mall is not the consumer platform: an enterprise role is stored as it is.
        assertFalse(AccountManager.isConsumerPlatform());
        AccountManager.saveUserInfo(member("clientmanager"));
        assertTrue(AccountManager.isClientmanager());
        assertFalse(AccountManager.isConsumer());

        // A capitalised "Member" still counts as a consumer, unlike the enterprise check above.
        AccountManager.saveUserInfo(member("Member"));
        assertTrue(AccountManager.isConsumer());
        assertFalse(AccountManager.isDesigner());
    }

    @Test
    public void isLoginNeedsTheStoredMemberAndTheFlag() {
        assertFalse(AccountManager.isLogin());
        AccountManager.saveUserInfo(member("member"));
        // Saving the member alone leaves isLogin false until the "islogin" preference is written
        // as true.
        assertFalse("saved without the login flag", AccountManager.isLogin());
        SPUtils.writeBoolean("islogin", true);
        assertTrue(AccountManager.isLogin());

        // Logout keeps the account for the next login but drops the member id; clearLoginUserInfo
        // then removes the whole record.
        AccountManager.logoutUserInfo(AccountManager.getUserInfo());
        assertFalse(AccountManager.isLogin());
        assertEquals("13800000001", AccountManager.getUserInfo().account);
        assertNull(AccountManager.getUserInfo().jMemberId);

        AccountManager.clearLoginUserInfo();
        assertNull(AccountManager.getUserInfo());
        assertFalse(AccountManager.isLogin());
    }
}
