package com.evvenia.easyhomeplugin;

import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.melvitix.framework.core.CSIIWebView;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;

import stubs.server.LoanWebRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WebPageTest extends PluginTest {

    private MyPackageActivity wallet() {
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        MyPackageActivity wallet = follow(MyPackageActivity.class);
        // The wallet's home has loaded once this row is shown, so the tests tap buttons only after
        // that.
        waitFor(() -> wallet.findViewById(R.id.ll_mypackage_end_sixth).isShown());
        return wallet;
    }

    private static int downloads() {
        return StandInServer.part(LoanWebRoutes.class).downloads("wallet");
    }

    /** The wallet's recharge opens its light app, whose pages come from the bundle. */
    @Test
    public void rechargeOpensItsLightAppFromTheBundle() throws Exception {
        MyPackageActivity wallet = wallet();
        tap(wallet, R.id.btn_recharge);
        Page page = new Page(follow(WebActivity.class));
        String server = StandInServer.ensureStarted();
        // The fragment after "#" names the bundle the page is served from.
        assertEquals(server + "/webapp/wallet/recharge.html#wallet.zip", page.url);
        assertTrue(page.load().contains("确认充值"));
        assertTrue(page.resource(server + "/webapp/wallet/app.js").contains("registerHandler('VXBack'"));
        assertTrue(new File(wallet.getApplicationInfo().dataDir, "webcache/wallet.zip").isFile());
        // Loading both the page and its script still counts a single download.
        assertEquals(1, downloads());

        // back asks the page, which agrees to close
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Pressing back does not finish at once: it sends the page a VXBack message with a
        // callbackId, and the reply below, using that id as responseId with "true", is what closes
        // the screen.
        JSONObject ask = page.lastMessage();
        assertEquals("VXBack", ask.getString("handlerName"));
        page.send(new JSONObject().put("responseId", ask.getString("callbackId")).put("responseData", "true"));
        assertTrue(page.activity.isFinishing());

        // the view serves its screen through a themed context too, as a layout hands it one
        assertSame(page.activity, new CSIIWebView(new ContextThemeWrapper(page.activity, 0)).getActivity());
    }

    /** Rules: a cached bundle is used while its length and MD5 match its record. */
    @Test
    public void bundleIsCheckedBeforeEachUse() throws Exception {
        MyPackageActivity wallet = wallet();
        tap(wallet, R.id.ll_transaction_detail);
        // Transaction details and recharge both come from the first download, so the count stays
        // 1.
        new Page(follow(WebActivity.class)).load();
        tap(wallet, R.id.btn_recharge);
        assertTrue(new Page(follow(WebActivity.class)).load().contains("确认充值"));
        assertEquals(1, downloads());

        File zip = new File(wallet.getApplicationInfo().dataDir, "webcache/wallet.zip");
        long length = zip.length();
        try (RandomAccessFile file = new RandomAccessFile(zip, "rw")) {
            // One byte longer than recorded, so the length check fails and the bundle is fetched
            // again.
            file.setLength(length + 1);
        }
        tap(wallet, R.id.btn_withdraw);
        assertTrue(new Page(follow(WebActivity.class)).load().contains("可提现余额"));
        assertEquals(2, downloads());
        // The new download replaces the file, so it has the original length again.
        assertEquals(length, zip.length());

        try (RandomAccessFile file = new RandomAccessFile(zip, "rw")) {
            // Flips the lowest bit of the last byte: the length still matches but the MD5 no
            // longer does, which leads to the third download.
            file.seek(length - 1);
            int last = file.read();
            file.seek(length - 1);
            file.write(last ^ 1);
        }
        tap(wallet, R.id.btn_recharge);
        new Page(follow(WebActivity.class)).load();
        assertEquals(3, downloads());
    }
}
