/*
 * Part of the payment stand-ins (Alipay, WeChat pay, UnionPay): what a pay channel does on its own
 * side once a member has paid, which is to tell the mall's server. The stand-ins call it only when
 * a test has switched them to paid; it posts {"tradeNo": ...} to the server's pay notice address,
 * found through the same setting as every address of the app (talvario.server).
 */
package stubs.billing;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class PaymentNotice {
    private PaymentNotice() {
    }

    /** Tells the server the trade is paid; waits for its answer, so the order is paid on return. */
    public static void paid(String tradeNo) {
        Thread post = new Thread(() -> {
            try {
                String server = System.getProperty("talvario.server", "http://127.0.0.1:8765");
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/gateway/pay/notify").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("{\"tradeNo\":\"" + tradeNo + "\"}").getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                throw new IllegalStateException("the pay notice did not reach the server", e);
            }
        });
        post.start();
        try {
            post.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
