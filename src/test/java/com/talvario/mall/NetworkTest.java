/*
 * Checks how SJJNetworkProxy routes a GET's result to the three IRequestCallback methods: a good
 * answer from the seeded server, an HTTP error with its status, and a port where nobody answers.
 * Outcome records the latest callback it received. get waits by running the main looper until a
 * callback has set kind, because the answers are delivered on that looper.
 */
package com.talvario.mall;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTest {

    /** Records which callback came, with what. */
    static class Outcome implements IRequestCallback {
        /**
         * Stays null until a callback runs; get polls it through waitFor, which fails after ten
         * seconds.
         */
        String kind;
        String text;
        /**
         * Stays 0 when onSuccessful runs, because only the two error callbacks set it.
         */
        int code;

        @Override
        public void onSuccessful(NetworkOKResult result) {
            kind = "ok";
            text = result.getMessage();
        }

        @Override
        public void onFailure(String error, int code) {
            kind = "failure";
            text = error;
            this.code = code;
        }

        @Override
        public void onNetworkError(String error, int code) {
            kind = "network";
            text = error;
            this.code = code;
        }
    }

    private Outcome get(String url) {
        Outcome outcome = new Outcome();
        SJJNetworkProxy.getInstance().get(url, null, outcome);
        waitFor(() -> outcome.kind != null);
        return outcome;
    }

    @Test
    public void answerReachesTheCallback() {
        Outcome outcome = get(EnvironmentConfig.API_DOMAIN + "/member/members/10001");
        assertEquals("ok", outcome.kind);
        // The text is also passed as the assertion message, so a failure shows the body that was
        // received.
        assertTrue(outcome.text, outcome.text.contains("小明的家"));
    }

    @Test
    public void httpErrorGoesToOnFailureWithItsStatus() {
        Outcome outcome = get(EnvironmentConfig.API_DOMAIN + "/member/members/99999");
        assertEquals("failure", outcome.kind);
        // The test expects the server to answer 404 for member 99999, and that status is passed
        // through unchanged as the code.
        assertEquals(404, outcome.code);
        assertTrue(outcome.text, outcome.text.contains("会员不存在"));
    }

    @Test
    public void noAnswerGoesToOnNetworkError() throws IOException {
        int port;
        // Port 0 lets the OS choose a free port; closing the socket at once leaves that port with
        // no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Outcome outcome = get("http://127.0.0.1:" + port + "/member/members/10001");
        assertEquals("network", outcome.kind);
        // Only a negative code is required here, which keeps network errors apart from HTTP
        // statuses such as 404.
        assertTrue(outcome.code < 0);
    }
}
