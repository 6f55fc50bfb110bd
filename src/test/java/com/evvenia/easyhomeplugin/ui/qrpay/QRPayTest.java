/*
 * Tests the wallet's payment code. After the trade password is confirmed, QRPayActivity shows a
 * token as text, QR code and bar code. It then polls ConsumerPayResultQry.do until a merchant
 * payment on that token shows up and QRPayResultActivity opens. merchantTakes plays the merchant's
 * till by posting to the server directly, and the tests advance the main looper in 5-second steps
 * to drive the polling. The second test checks that destroying the page before the code arrives
 * leaves no poll running.
 */
package com.evvenia.easyhomeplugin.ui.qrpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.qrcode.QRCodeReader;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QRPayTest extends PluginTest {

    /** The merchant's till takes the member's payment code. */
    private static void merchantTakes(String tokenId, String amount) throws IOException {
        // The form fields are sent without URL encoding, so tokenId and amount must contain only
        // URL-safe characters. PayTerm 12M is what the result screen later shows as 12期.
        HttpURLConnection till = (HttpURLConnection) new URL(StandInServer.ensureStarted() + "/mpweb/MerchantConsume.do").openConnection();
        till.setRequestMethod("POST");
        till.setDoOutput(true);
        till.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = till.getOutputStream()) {
            out.write(("TokenId=" + tokenId + "&Amount=" + amount + "&MerNo=70606&PayTerm=12M").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, till.getResponseCode());
    }

    private static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row with a stride of the bitmap width,
        // which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The code is drawn, not photographed, so it is read as a pure code: the search for its
        // finder patterns misses about one random code with the logo in a hundred.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The start the wallet asks for when its payment-code entry is tapped. */
    private Intent openQRPay() {
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        MyPackageActivity wallet = follow(MyPackageActivity.class);
        waitFor(() -> wallet.findViewById(R.id.ll_mypackage_end_sixth).isShown());
        tap(wallet, R.id.ll_qrpay);
        return waitForStart(QRPayActivity.class);
    }

    /** The wallet's payment code: trade password, QR and bar code, paid by a merchant. */
    @Test
    public void paymentCodeIsPaidByTheMerchant() throws Exception {
        QRPayActivity qrPay = launch(QRPayActivity.class, openQRPay());
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.et_trade_pwd) != null);
        typePassword(dialog().findViewById(R.id.et_trade_pwd), "135790");
        tap(dialog().findViewById(R.id.btn_trade_pwd_confirm));
        waitFor(() -> qrPay.findViewById(R.id.ll_qr_code).isShown());

        // The token text is displayed with spaces, which are stripped before it is compared with
        // the QR content.
        String tokenId = ((TextView) qrPay.findViewById(R.id.tv_token_id)).getText().toString().replace(" ", "");
        assertEquals(tokenId, decodeQr(qrPay.findViewById(R.id.iv_qr)));
        assertTrue(((ImageView) qrPay.findViewById(R.id.iv_barcode)).getDrawable() != null);
        waitFor(() -> loan().lastRequest("ConsumerPayResultQry.do") != null);

        // A query the network fails is asked again.
        Map<String, String> asked = loan().lastRequest("ConsumerPayResultQry.do");
        loan().unavailable = true;
        waitFor(() -> {
            // Each pass advances the main looper by 5 seconds so the page's scheduled query can
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return loan().lastRequest("ConsumerPayResultQry.do") != asked;
        });
        // Calls still pending are answered while the network is still marked unavailable, and only
        // then is it restored.
        answerCalls();
        loan().unavailable = false;

        merchantTakes(tokenId, "260.00");
        // The page asks again 5 s after each answer until it sees the payment.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return wasStarted(QRPayResultActivity.class);
        });
        QRPayResultActivity result = follow(QRPayResultActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(java.util.List.of("支付成功", "260.00元", "12期", tokenId)));
        // 29740.00 is 260.00 below 30000.00, so the paid amount was taken from the loan's quota.
        assertEquals("29740.00", account().getAsJsonObject("loan").get("validAmt").getAsString());
    }

    /** Leaving the page while its code is asked for starts no polling. */
    @Test
    public void closingThePageBeforeTheCodeComesStartsNoPolling() throws Exception {
        // buildActivity with setup returns a controller, so the test can pause, stop and destroy
        // the page itself. It does so right after confirming the password and before any call has
        // been answered.
        ActivityController<QRPayActivity> qrPay = Robolectric.buildActivity(QRPayActivity.class, openQRPay()).setup();
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.et_trade_pwd) != null);
        typePassword(dialog().findViewById(R.id.et_trade_pwd), "135790");
        tap(dialog().findViewById(R.id.btn_trade_pwd_confirm));
        qrPay.pause().stop().destroy();

        answerCalls();
        // The query recorded so far is the reference. Three further 5-second steps, 15 seconds in
        // all with calls answered after each, must record no newer one.
        Map<String, String> asked = loan().lastRequest("ConsumerPayResultQry.do");
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            answerCalls();
        }
        assertSame(asked, loan().lastRequest("ConsumerPayResultQry.do"));
    }
}
