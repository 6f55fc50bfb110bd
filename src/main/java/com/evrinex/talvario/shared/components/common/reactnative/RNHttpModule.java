/*
 * React Native module, registered under the name "RNHttpModule", that lets JS send HTTP requests
 * through SJJNetworkProxy. request picks a proxy method from the method name, ignoring case, and
 * passes the query map parsed from the url. Each request's JS callbacks are wrapped in their own
 * IRequestCallback. When a reply arrives, that wrapper locks the module, copies its callback pair
 * into the shared fields and runs the module's own handler, which reads those fields. A success
 * turns the JSON body into a reply with a status and token added; a failure sends either "" to the
 * exception callback or a JSON error to the response callback.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UrlUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class RNHttpModule extends ReactContextBaseJavaModule implements IRequestCallback {

    /**
     * Static, so it holds the context of whichever instance was built most recently.
     */
    public static ReactContext sReactContext;
    /**
     * These two fields only hold the right request's callbacks while a wrapper from callbackFor
     * holds the module lock.
     */
    private Callback mResponseCallback;
    private Callback mExceptionCallback;

    public RNHttpModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNHttpModule";
    }

    @ReactMethod
    public void request(String url, String httpMethod, String header, String params, Callback responseCallback, Callback exceptionCallback) throws JSONException {
        // Each request keeps its own callback pair, so a response only reaches the callbacks of
        // the request that sent it.
        IRequestCallback callback = callbackFor(responseCallback, exceptionCallback);
        // GET sends no body and ignores params. A method name other than get, post, put or delete
        // sends nothing, and neither callback is ever invoked.
        if ("get".equalsIgnoreCase(httpMethod)) {
            SJJNetworkProxy.getInstance().get(url, null, UrlUtils.getQueryMap(url), callback);
        } else if ("post".equalsIgnoreCase(httpMethod)) {
            SJJNetworkProxy.getInstance().post(url, null, params, UrlUtils.getQueryMap(url), callback);
        } else if ("put".equalsIgnoreCase(httpMethod)) {
            SJJNetworkProxy.getInstance().put(url, null, params, UrlUtils.getQueryMap(url), callback);
        } else if ("delete".equalsIgnoreCase(httpMethod)) {
            SJJNetworkProxy.getInstance().delete(url, null, params, UrlUtils.getQueryMap(url), callback);
        }
    }

    private IRequestCallback callbackFor(final Callback responseCallback, final Callback exceptionCallback) {
        return new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // The lock keeps two replies that arrive at once from overwriting each other's
                // callbacks between the assignment and the invoke.
                synchronized (RNHttpModule.this) {
                    mResponseCallback = responseCallback;
                    mExceptionCallback = exceptionCallback;
                    RNHttpModule.this.onSuccessful(result);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                synchronized (RNHttpModule.this) {
                    mResponseCallback = responseCallback;
                    mExceptionCallback = exceptionCallback;
                    RNHttpModule.this.onFailure(msg, code);
                }
            }

            @Override
            public void onNetworkError(String msg, int code) {
                synchronized (RNHttpModule.this) {
                    mResponseCallback = responseCallback;
                    mExceptionCallback = exceptionCallback;
                    RNHttpModule.this.onNetworkError(msg, code);
                }
            }
        };
    }

    /*
    Http请求成功的回调，处理RN发起的请求
     */
    @Override
    public void onSuccessful(NetworkOKResult result) {
        // A null result or an empty body invokes neither callback, so JS gets no answer.
        if (result != null && !StringUtils.isEmpty(result.getMessage())) {

            try {

                // On this path the status reported to JS is always 200.
                int status_code = 200;
                String token = "";
                try {
                    // The header name is matched ignoring case, so "x-token" is found too. Any
                    // exception here, for example from missing headers, leaves the token as "".
                    for (String key : result.getHeaders().keySet()) {
                        if (key.toUpperCase().equals("X-TOKEN")) {
                            token = result.getHeaders().get(key);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                // The body must be a JSON object; otherwise the exception callback gets "".
                JSONObject result_object = new JSONObject(result.getMessage());//这个是结果的数据
                // Example: body {"a":1} with header X-Token "t" reaches JS as an object that also
                // holds "response_status":200 and "X_Token":"t".
                result_object.put("response_status", status_code);
                result_object.put("X_Token", token);
                if (mResponseCallback != null) {
                    mResponseCallback.invoke(result_object.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (mExceptionCallback != null) {
                    mExceptionCallback.invoke("");
                }
            }
        }
    }

    /*
   Http请求失败的回调
    */
    @Override
    public void onFailure(String msg, int code) {

        // An empty message goes to the exception callback as "" if one is set. Otherwise the
        // response callback gets the formatted error.
        if (mExceptionCallback != null && StringUtils.isEmpty(msg)) {
            mExceptionCallback.invoke("");
        } else if (mResponseCallback != null) {
            mResponseCallback.invoke(getErrorMessage(msg, code));
        }
    }

    /*
    因网络异常Http请求失败的回调
    */
    @Override
    public void onNetworkError(String msg, int code) {
        // Network errors are reported to JS in exactly the same way as failures.
        onFailure(msg, code);
    }

    private String getErrorMessage(String msg, int code) {
        JSONObject result_object = null;
        try {

            // Only text that GsonUtil accepts as JSON is parsed. Example: msg {"error":"x"} with
            // code 401 gives {"error":"x","response_status":401}. Text that is not a JSON object
            // ends up in the catch, and the result is "".
            if (GsonUtil.isGoodJson(msg)) {
                result_object = new JSONObject(msg);//这个是结果的数据
                result_object.put("response_status", code);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result_object == null ? "" : result_object.toString();
    }
}
