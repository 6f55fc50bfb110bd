/*
 * Exercises the loan contract viewer. applicationPage edits the account so the wallet shows its
 * reapply panel, then follows that panel to the web application page. askForContract sends that
 * page a CPOpenPdf/openPdf bridge message whose url points at a file served by StandInServer. One
 * test launches PDFDecodeActivity, waits for both pages, checks the title and the saved copy, and
 * hands the back-key result to the web page; the other asks for a file the server lacks and
 * expects the screen to finish with a toast.
 */
package com.evvenia.easyhomeplugin.ui;

import android.content.Intent;
import android.view.KeyEvent;

import com.evvenia.easyhomeplugin.Page;
import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.WebActivity;
import com.google.gson.JsonObject;
import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PdfTest extends PluginTest {

    /** The wallet's application page, where the contract is asked for. */
    private Page applicationPage() throws Exception {
        JsonObject loan = account().getAsJsonObject("loan");
        // An empty creditStatus together with applyStatus SQZT_JJ is the account state under which
        // the test waits for the wallet's seventh end panel and its reapply button.
        loan.addProperty("creditStatus", "");
        loan.getAsJsonObject("applyInfo").addProperty("applyStatus", "SQZT_JJ");
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        MyPackageActivity wallet = follow(MyPackageActivity.class);
        waitFor(() -> wallet.findViewById(R.id.ll_mypackage_end_seventh).isShown());
        tap(wallet, R.id.tv_reapply);
        Page page = new Page(follow(WebActivity.class));
        assertTrue(page.load().contains("个人消费贷款合同"));
        return page;
    }

    private static void askForContract(Page page, String file) throws Exception {
        JSONObject contract = new JSONObject().put("url", StandInServer.ensureStarted() + "/contracts/" + file)
                .put("title", "个人消费贷款合同").put("isSign", false);
        // The callbackId cb_pdf is the key under which the test later reads the page's answer, and
        // isSign false asks only to show the contract.
        page.send(new JSONObject().put("handlerName", "CPOpenPdf/openPdf").put("data", contract).put("callbackId", "cb_pdf"));
    }

    /** The application page opens the loan contract, downloaded and shown page by page. */
    @Test
    public void applicationPageOpensTheContract() throws Exception {
        Page page = applicationPage();
        askForContract(page, "AP201712180001.pdf");
        // The page only requests the activity, so launch builds it from the recorded intent and
        // the test can then drive it.
        Intent opened = waitForStart(PDFDecodeActivity.class);
        PDFDecodeActivity pdf = launch(PDFDecodeActivity.class, opened);
        CFCAPDFView view = pdf.findViewById(R.id.pdfview);
        waitFor(() -> view.getPageCount() == 2);
        assertEquals("个人消费贷款合同", pdf.getTitleBarView().getCenterTitleTextView().getText().toString());
        // The downloaded contract is checked at pdf/iap.pdf under the app's data directory, not
        // under the requested name AP201712180001.pdf.
        assertTrue(new File(pdf.getApplicationInfo().dataDir, "pdf/iap.pdf").isFile());

        pdf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The PDF screen's result code and intent are handed to the web page's activity by hand,
        // as the system would deliver them, and the page then answers cb_pdf with an empty string.
        shadowOf(page.activity).receiveResult(opened, shadowOf(pdf).getResultCode(), shadowOf(pdf).getResultIntent());
        assertEquals("", page.answer("cb_pdf"));
    }

    /** A contract the server does not have closes the screen with a message. */
    @Test
    public void missingContractClosesWithAMessage() throws Exception {
        Page page = applicationPage();
        // A .doc name that the server does not serve takes the error path, so no page count is
        // awaited.
        askForContract(page, "AP201712180001.doc");
        PDFDecodeActivity pdf = launch(PDFDecodeActivity.class, waitForStart(PDFDecodeActivity.class));
        waitFor(pdf::isFinishing);
        assertEquals("PDF文件打开错误，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
