/*
 * Drives RNHttpModule.request through the React Native bridge the way JS does and waits for either
 * callback. The first test walks through GET, PUT and DELETE on a member and logins with right and
 * wrong passwords. It checks that HTTP errors still reach the success callback as JSON carrying
 * response_status, while an empty body reaches the error callback. The second test sends two
 * requests at once and checks that each answer lands in its own callback.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.talvario.mall.AppTest;

import org.json.JSONObject;
import org.junit.Test;

import stubs.server.MemberRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RNHttpModuleTest extends AppTest {

    /**
     * Replaced on every request, so answer() and the wait see only the latest request's callbacks.
     */
    private JsBridge.Answer ok;
    private JsBridge.Answer error;

    private void request(String path, String method, String params) {
        ok = new JsBridge.Answer();
        error = new JsBridge.Answer();
        JsBridge.call("RNHttpModule", "request", EnvironmentConfig.API_DOMAIN + path, method, "", params, ok, error);
        waitFor(() -> !ok.values.isEmpty() || !error.values.isEmpty());
    }

    /**
     * Parses the latest success value; each call parses it again.
     */
    private JSONObject answer() throws Exception {
        return new JSONObject((String) ok.last());
    }

    @Test
    public void requestsAnswerWithStatusTokenOrError() throws Exception {
        request("/member/members/10001", "GET", null);
        assertEquals(200, answer().getInt("response_status"));
        assertEquals("", answer().getString("X_Token"));
        assertEquals("小明的家", answer().getJSONObject("basic").getString("nickName"));

        // Lowercase method names are sent as well as uppercase ones; the stored member is checked
        // through MemberRoutes rather than with another request.
        request("/member/members/10001", "put", "{\"basic\":{\"nickName\":\"新名字\"}}");
        assertEquals(200, answer().getInt("response_status"));
        assertEquals("新名字", MemberRoutes.members().get("10001").getAsJsonObject("basic").get("nickName").getAsString());

        request("/member/login", "post", "{\"account\":\"13800000001\",\"password\":\"talvario123\"}");
        assertEquals("10001", answer().getString("jMemberId"));
        assertTrue(answer().getString("X_Token").length() > 0);

        request("/member/login", "POST", "{\"account\":\"13800000001\",\"password\":\"wrong\"}");
        // A wrong password still comes back through the success callback; the 401 and the message
        // are inside the JSON.
        assertEquals(401, answer().getInt("response_status"));
        assertEquals("账号或密码错误", answer().getString("msg"));

        request("/member/members/10001", "delete", null);
        assertEquals(404, answer().getInt("response_status"));

        // An empty body must reach the error callback with an empty string and never the success
        // one.
        request("/member/login", "post", "");
        assertEquals("", error.last());
        assertTrue(ok.values.isEmpty());
    }

    @Test
    public void eachRequestIsAnsweredToItsOwnCallback() throws Exception {
        JsBridge.Answer member = new JsBridge.Answer();
        JsBridge.Answer login = new JsBridge.Answer();
        // One error callback is shared by both requests; it must stay empty.
        JsBridge.Answer error = new JsBridge.Answer();
        JsBridge.call("RNHttpModule", "request", EnvironmentConfig.API_DOMAIN + "/member/members/10001", "GET", "", null, member, error);
        JsBridge.call("RNHttpModule", "request", EnvironmentConfig.API_DOMAIN + "/member/login", "post", "",
                "{\"account\":\"13800000001\",\"password\":\"talvario123\"}", login, error);
        // Both requests are sent before the wait, so each callback must get exactly its own
        // answer.
        waitFor(() -> member.values.size() == 1 && login.values.size() == 1);
        assertEquals("小明的家", new JSONObject((String) member.last()).getJSONObject("basic").getString("nickName"));
        assertEquals("10001", new JSONObject((String) login.last()).getString("jMemberId"));
        assertTrue(error.values.isEmpty());
    }
}
