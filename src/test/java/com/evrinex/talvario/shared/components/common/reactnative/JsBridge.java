package com.evrinex.talvario.shared.components.common.reactnative;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.talvario.mall.AppTest.waitFor;

/**
 * The JS side of the React Native screens: calls native module methods through the bridge as
 * NativeModules.&lt;module&gt;.&lt;method&gt;(args) does.
 */
public final class JsBridge {
    private JsBridge() {
    }

    public static void call(String module, String method, Object... args) {
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance().callNativeMethod(module, method, args);
    }

    /**
     * What the login screen's JS does on submit: it posts the account and password to the login
     * route, puts the X_Token it gets into the member and hands the member to SHLoginModule.
     */
    public static void login(String account, String password) throws JSONException {
        Answer ok = new Answer();
        Answer error = new Answer();
        call("RNHttpModule", "request", EnvironmentConfig.API_DOMAIN + "/member/login", "post", "",
                new JSONObject().put("account", account).put("password", password).toString(), ok, error);
        waitFor(() -> !ok.values.isEmpty() || !error.values.isEmpty());
        JSONObject member = new JSONObject((String) ok.last());
        member.put("xToken", member.getString("X_Token"));
        call("SHLoginModule", "sendLoginInformationAndCloseController", member.toString());
    }

    /** The root view of a React Native screen: its component name and launch options. */
    public static ReactRootView root(RNActivity activity) {
        return activity.getReactActivityDelegate().getReactRootView();
    }

    /** A JS function that keeps the arguments of each call. */
    public static final class Answer implements Callback {
        public final List<Object> values = new ArrayList<>();

        @Override
        public void invoke(Object... args) {
            values.add(args.length == 0 ? null : args[0]);
        }

        public Object last() {
            return values.isEmpty() ? null : values.get(values.size() - 1);
        }
    }
}
