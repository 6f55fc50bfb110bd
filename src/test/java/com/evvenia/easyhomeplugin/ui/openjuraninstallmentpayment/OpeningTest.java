/*
 * Tests how a member opens the installment loan and gets the quick-loan limit. notOpened puts
 * account() into a state with openFinance false, no score, no credit status or valid amount, and
 * applyStatus SQZT_NULL. Tests then adjust openFinance, zmScore and the loan states before
 * entering through JuranPayTools.openJuranPay or openWallet. agreeOnZhima plays the member's
 * agreement on the ZhimaWebViewActivity page: it fetches the loaded HTML, requests its first link
 * without following redirects, and passes the redirect target to the web view client. The tests
 * check the agreement, the first and second steps, the limit screen, and where the second step
 * routes for several application and credit states.
 */
package com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.ui.ZhimaWebViewActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QucikLoanFailActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QuickLoanActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QuickLoanLimitActivity;
import com.google.gson.JsonObject;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpeningTest extends PluginTest {

    /** The member has a card and real name, but has not opened the loan and has no limit. */
    private JsonObject notOpened() {
        JsonObject loan = account().getAsJsonObject("loan");
        // openFinance is stored as a string, and the tests compare it with "false" and "true".
        account().addProperty("openFinance", "false");
        account().addProperty("zmScore", "");
        loan.addProperty("creditStatus", "");
        loan.addProperty("validAmt", "");
        loan.getAsJsonObject("applyInfo").addProperty("applyStatus", "SQZT_NULL");
        return loan;
    }

    private static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Zhima's page, as the member sees it in the web view: agree, then Zhima sends the exit page. */
    private static void agreeOnZhima(ZhimaWebViewActivity zhima) throws IOException {
        WebView web = zhima.findViewById(R.id.webView);
        // The page the web view last loaded is read directly over HTTP, as the member's browser
        // would read it.
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // indexOf gives the start of href=", and adding its 6 characters gives the start of the
        // first link, which ends at the next double quote; the link is resolved against the page
        // URL.
        int href = html.indexOf("href=\"") + 6;
        URL agree = new URL(page, html.substring(href, html.indexOf('"', href)));
        HttpURLConnection connection = (HttpURLConnection) agree.openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read; the
        // Location is resolved against the agree URL.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String exit = new URL(agree, connection.getHeaderField("Location")).toString();
        // The exit URL is handed to the web view client's shouldInterceptRequest, as the web view
        // would hand it on when loading; the screen then finishes with Result true.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, exit);
    }

    /** The limit row leads an unopened member through the opening to the quick-loan limit. */
    @Test
    public void limitRowOpensTheLoanAndGetsTheQuickLoanLimit() throws IOException {
        notOpened();
        MainActivity main = host("10001");
        JuranPayTools.openJuranPay(main, "", "", "", "", true, null);
        OpenJuRanInStallmentPaymentAgreementActivity agreement = follow(OpenJuRanInStallmentPaymentAgreementActivity.class);
        tap(agreement, R.id.btn_next);
        // Next was tapped before the protocol box was ticked, and openFinance staying false shows
        // the loan was not opened.
        assertEquals("false", account().get("openFinance").getAsString());
        tap(agreement, R.id.cb_protocol);
        tap(agreement, R.id.btn_next);
        OpenJuRanInStallmentPaymentFirstActivity first = follow(OpenJuRanInStallmentPaymentFirstActivity.class);
        assertEquals("true", account().get("openFinance").getAsString());
        // Opening the loan also finishes the agreement screen.
        assertTrue(agreement.isFinishing());

        tap(first, R.id.btn_next);
        OpenJuRanInStallmentPaymentSecondActivity second = follow(OpenJuRanInStallmentPaymentSecondActivity.class);
        waitFor(() -> "去激活".equals(shown(second, R.id.tv_open_juran_installment_payment)));
        // notOpened leaves the account's card and real name untouched, so both steps read as done.
        assertEquals(List.of("已实名", "已绑卡"), List.of(shown(second, R.id.tv_realname), shown(second, R.id.tv_bindcard)));
        tap(second, R.id.ll_apply_loan);
        // Without a zmScore, the apply row first asks whether to go and authorize.
        waitFor(() -> dialogTexts().contains("您尚未进行芝麻信用授权，是否前往授权"));
        tapDialog("确定");
        ZhimaWebViewActivity zhima = follow(ZhimaWebViewActivity.class);
        agreeOnZhima(zhima);
        assertTrue(zhima.isFinishing());
        assertTrue(shadowOf(zhima).getResultIntent().getBooleanExtra("Result", false));

        // The second tap on the same row now leads straight to the limit, which shows 10,000.00
        // and sets secondStatus to SQZT_TG.
        tap(second, R.id.ll_apply_loan);
        QuickLoanLimitActivity limit = follow(QuickLoanLimitActivity.class);
        assertTrue(texts(limit.getWindow().getDecorView()).containsAll(List.of("领取成功!", "额度:10,000.00元", "王小明")));
        assertEquals("SQZT_TG", account().getAsJsonObject("loan").getAsJsonObject("secondInfo").get("secondStatus").getAsString());
    }

    /** The wallet's quick-loan panel applies for the quick-loan limit. */
    @Test
    public void walletQuickLoanPanelAppliesForTheLimit() {
        JsonObject loan = notOpened();
        account().addProperty("openFinance", "true");
        // openFinance true with a score of 650 brings up the wallet's ninth panel, and the
        // application yields a 5,000.00 limit.
        account().addProperty("zmScore", "650");
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        MyPackageActivity wallet = follow(MyPackageActivity.class);
        waitFor(() -> wallet.findViewById(R.id.ll_mypackage_end_ninth).isShown());
        tap(wallet, R.id.tv_ninth_activate_immediately);
        QuickLoanActivity quickLoan = follow(QuickLoanActivity.class);
        assertEquals("已完成实名认证及绑卡", shown(quickLoan, R.id.tv_prompt));
        tap(quickLoan, R.id.ll_apply_loan);
        QuickLoanLimitActivity limit = follow(QuickLoanLimitActivity.class);
        assertEquals("额度:5,000.00元", shown(limit, R.id.tv_result_prompt));
        // The limit is stored unformatted as 5000.00 in secondInfo, while the screen shows
        // 5,000.00.
        assertEquals("5000.00", loan.getAsJsonObject("secondInfo").get("secondLimit").getAsString());
        tap(limit, R.id.btn_next);
        // The limit screen's next button opens a web page whose Params JSON carries quickLoan TG.
        assertTrue(waitForStart(WebActivity.class).getStringExtra("Params").contains("\"quickLoan\":\"TG\""));
    }

    /** Rules: the second step's target follows the application and credit state. */
    @Test
    public void secondStepRoutesByTheApplication() {
        JsonObject loan = notOpened();
        account().addProperty("openFinance", "true");
        account().addProperty("zmScore", "580");
        // a closed credit account may take the quick loan again; a low score gets none
        loan.addProperty("creditStatus", "SQZT_YGD");
        MainActivity main = host("10001");
        JuranPayTools.openJuranPay(main, "", "", "", "", true, null);
        OpenJuRanInStallmentPaymentFirstActivity first = follow(OpenJuRanInStallmentPaymentFirstActivity.class);
        tap(first, R.id.btn_next);
        OpenJuRanInStallmentPaymentSecondActivity second = follow(OpenJuRanInStallmentPaymentSecondActivity.class);
        waitFor(() -> "去激活".equals(shown(second, R.id.tv_open_juran_installment_payment)));
        tap(second, R.id.ll_apply_loan);
        follow(QucikLoanFailActivity.class);

        // back on the second step: an application in review goes to the application's page, a
        // quick loan approved to its limit
        loan.getAsJsonObject("applyInfo").addProperty("applyStatus", "SQZT_SPZ");
        // A fresh second step is launched, with second as the context, so that it reads the
        // changed application status.
        OpenJuRanInStallmentPaymentSecondActivity again = launch(OpenJuRanInStallmentPaymentSecondActivity.class,
                new Intent(second, OpenJuRanInStallmentPaymentSecondActivity.class));
        // With applyStatus SQZT_SPZ the button reads 去开通 instead of 去激活.
        waitFor(() -> "去开通".equals(shown(again, R.id.tv_open_juran_installment_payment)));
        tap(again, R.id.ll_apply_loan);
        assertTrue(waitForStart(WebActivity.class).getStringExtra("RouterData").contains("apply.html"));
        // Routing to the application page also finishes this second step.
        waitFor(again::isFinishing);
        loan.getAsJsonObject("secondInfo").addProperty("secondStatus", "SQZT_TG");
        loan.getAsJsonObject("secondInfo").addProperty("secondLimit", "8000.00");
        OpenJuRanInStallmentPaymentSecondActivity approved = launch(OpenJuRanInStallmentPaymentSecondActivity.class,
                new Intent(second, OpenJuRanInStallmentPaymentSecondActivity.class));
        waitFor(() -> "去激活".equals(shown(approved, R.id.tv_open_juran_installment_payment)));
        tap(approved, R.id.ll_apply_loan);
        // The approved secondLimit is passed on unformatted as the busiAmt extra.
        assertEquals("8000.00", waitForStart(QuickLoanLimitActivity.class).getStringExtra("busiAmt"));
    }
}
