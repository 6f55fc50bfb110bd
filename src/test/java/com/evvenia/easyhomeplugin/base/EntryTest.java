package com.evvenia.easyhomeplugin.base;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.personal.SHAccountSettingBindMobileActivity;
import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.db.DBManager;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentAgreementActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentFirstActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QuickLoanLimitActivity;
import com.evvenia.easyhomeplugin.ui.realnameauth.RealNameAuthActivity;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.google.gson.JsonObject;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.server.MemberRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EntryTest extends PluginTest {

    /**
     * The account's "loan" object; the routing test edits it in place between calls to change the
     * account's state.
     */
    private JsonObject credit() {
        return account().getAsJsonObject("loan");
    }

    /**
     * A fresh map for each call, holding the test member's phone and token and the entrance code,
     * so callers can change one field at a time.
     */
    private Map<String, String> entry(String entrance) {
        Map<String, String> content = new HashMap<>();
        content.put("phone", MOBILE);
        content.put("tokenId", "token-10001");
        content.put("entrance", entrance);
        return content;
    }

    /** The host app's start sets up the plug-in's fixed request parameters and database. */
    @Test
    public void applicationSetsUpThePlugin() throws Exception {
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "SQZT_JH", "", "FSLX_00", "Y");
        follow(MyPackageActivity.class);
        // Waits until the home-info query has reached the server, then checks the fixed parameters
        // it carried.
        waitFor(() -> loan().lastRequest("UserHomePageInfoQry.do") != null);
        Map<String, String> sent = loan().lastRequest("UserHomePageInfoQry.do");
        assertEquals("99999", sent.get("BankId"));
        assertEquals("zh_CN", sent.get("_local"));
        assertEquals("Android", sent.get("ChannelId"));

        // One row is replaced and then read back by the same keys, giving its Data "{}".
        JSONObject row = new JSONObject().put("CifNo", "C1").put("LoanType", "3000").put("FSLX", "FSLX_00").put("Data", "{}");
        assertTrue(DBManager.getInstance().replace(row));
        assertEquals("{}", DBManager.getInstance().query(row));
    }

    /** Rules: the account's state picks the first screen. */
    @Test
    public void entryRoutesByTheAccountsState() {
        MainActivity main = host("10001");

        // a member's first visit: not opened for finance → the agreement, for the wallet
        MemberRoutes.members().get("10002").getAsJsonObject("basic").addProperty("mobileNumber", "13800000002");
        Map<String, String> first = entry("QBTZ");
        first.put("phone", "13800000002");
        first.put("tokenId", "token-10002");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, first, recorder());
        // Only the agreement screen is asserted, with the entrance code passed on in its "type"
        // extra.
        assertEquals("QBTZ", waitForStart(OpenJuRanInStallmentPaymentAgreementActivity.class).getStringExtra("type"));

        // opened but not unified: confirm → UserRegist.do → routed on as unified
        account().addProperty("isMix", "N");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, entry("QBTZ"), recorder());
        // Waits for the unification dialog before tapping, since it appears after the server
        // answers.
        waitFor(() -> dialogTexts().contains("确定"));
        tapDialog("确定");
        waitForStart(MyPackageActivity.class);
        // The confirm path makes the server mark the account as unified ("Y").
        assertEquals("Y", account().get("isMix").getAsString());

        // cancelling the unification drops the plug-in's user and tells the host nothing
        account().addProperty("isMix", "N");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, entry("QBTZ"), recorder());
        waitFor(() -> dialogTexts().contains("取消"));
        tapDialog("取消");
        // After cancelling, the plug-in's user has no id, and results shows the host was told
        // nothing.
        assertNull(UserManager.getInstance().getUserBean().getUserId());
        assertTrue(results.isEmpty());

        // the wallet without real name → real-name, for the wallet
        account().addProperty("isMix", "Y");
        // An empty cifName means no real name, so the wallet entrance routes to real-name
        // authentication.
        account().addProperty("cifName", "");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, entry("QBTZ"), recorder());
        assertEquals("QBTZ", waitForStart(RealNameAuthActivity.class).getStringExtra("type"));

        // the limit without real name → the opening's first step
        EvveNiaMyPackage.getInstance().goToMyPackage(main, entry("EDTZ"), recorder());
        waitForStart(OpenJuRanInStallmentPaymentFirstActivity.class);

        // the limit with a usable limit → the wallet
        account().addProperty("cifName", "王小明");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, entry("EDTZ"), recorder());
        waitForStart(MyPackageActivity.class);

        // a quick loan approved, no credit account yet → the limit received
        credit().addProperty("creditStatus", "");
        credit().getAsJsonObject("applyInfo").addProperty("applyOccurType", "FSLX_06");
        credit().getAsJsonObject("applyInfo").addProperty("applyStatus", "SQZT_TG");
        credit().getAsJsonObject("secondInfo").addProperty("maxBusiAmt", "12000.00");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, entry("EDTZ"), recorder());
        // The limit screen gets maxBusiAmt unchanged as its "busiAmt" extra.
        assertEquals("12000.00", waitForStart(QuickLoanLimitActivity.class).getStringExtra("busiAmt"));

        // an application under review → its web page for more documents
        credit().getAsJsonObject("applyInfo").addProperty("applyOccurType", "FSLX_00");
        credit().getAsJsonObject("applyInfo").addProperty("applyStatus", "SQZT_SPZ");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, entry("EDTZ"), recorder());
        // The web screen's RouterData points at the upload page for more documents.
        assertTrue(waitForStart(WebActivity.class).getStringExtra("RouterData").contains("upload.html"));
        assertTrue(results.isEmpty());
    }

    /** Rules: each failure reaches the host with its code. */
    @Test
    public void failuresReachTheHostWithTheirCodes() {
        MainActivity main = host("10001");
        Map<String, String> noToken = entry("QBTZ");
        noToken.put("tokenId", "");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, noToken, recorder());
        Map<String, String> noPhone = entry("QBTZ");
        noPhone.put("phone", "");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, noPhone, recorder());
        Map<String, String> badToken = entry("QBTZ");
        badToken.put("tokenId", "token-10002");
        EvveNiaMyPackage.getInstance().goToMyPackage(main, badToken, recorder());
        // Three results are expected in call order: an empty token and an empty phone each give
        // 444444, and a token of another member gives 000001.
        waitFor(() -> results.size() == 3);
        assertEquals("444444", results.get(0).get("errCode"));
        assertEquals("444444", results.get(1).get("errCode"));
        assertEquals("000001", results.get(2).get("errCode"));

        // the plug-in's own answer check: 888888 clears the login, others are 999999
        AppConfig.isLogin = true;
        assertFalse(EvveNiaMyPackage.getInstance().checkResponse("{\"_RejCode\":\"888888\"}"));
        assertFalse(AppConfig.isLogin);
        assertFalse(EvveNiaMyPackage.getInstance().checkResponse("{\"_RejCode\":\"999999\",\"_RejCode2\":\"000002\"}"));
        assertTrue(EvveNiaMyPackage.getInstance().checkResponse("{\"_RejCode\":\"000000\"}"));
        assertEquals("888888", results.get(3).get("errCode"));
        assertEquals("999999", results.get(4).get("errCode"));
        assertEquals(5, results.size());

        // the Mine tab's rows: a failure shows its message; without a bound mobile, binding first
        AccountManager.getUserInfo().xToken = "token-expired";
        JuranPayTools.openWallet(main, "", "", "", "");
        waitFor(() -> "tokenId失效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After logging in as member 10002, the wallet entry is expected to start the
        // mobile-binding screen.
        login("10002");
        JuranPayTools.openWallet(main, "", "", "", "");
        waitForStart(SHAccountSettingBindMobileActivity.class);
    }
}
