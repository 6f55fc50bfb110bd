/*
 * Gives the app one place to send HTTP requests through a shared OkHttpClientManager, building
 * each request with RequestUtil. Every request method follows the same path: it fills in a null
 * parameter map, merges in the fixed parameters and logs them. It then builds a GET, POST, JSON
 * POST or upload Request with the shared header map and hands it to the manager to run
 * synchronously or asynchronously. The headers and fixed parameters live on this instance, so
 * setHeaders, setFixedRequestParams and setCookie should be called before the requests that need
 * them. Certificate, cookie, timeout and log settings are passed on to the manager or to static
 * fields.
 */
package com.melvitix.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvitix.network.gson.JsonObject;
import com.melvitix.network.gson.JsonParser;
import com.melvitix.network.okhttp.OkLog;
import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.callback.ResultBitmapCallback;
import com.melvitix.network.okhttp.callback.ResultCallback;
import com.melvitix.network.okhttp.callback.ResultStreamCallback;
import com.melvitix.network.okhttp.core.OkHttpClientManager;
import com.melvitix.network.okhttp.util.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Network {

    private static final String TAG = "Network";

    /**
     * The single shared instance, created lazily by getInstance. The constructor is public, so
     * other instances can exist beside it.
     */
    private static Network network = null;

    /**
     * Every request built by this instance sends these headers. setHeaders replaces the whole map,
     * while setCookie writes into whichever map is held at that moment, so that map must accept
     * put calls.
     */
    private Map<String, String> httpHeaders = new HashMap<String, String>();

    /**
     * Fixed parameters merged into each request's parameters. Entries with a null value are
     * skipped, and a fixed key overwrites the caller's value for the same key. For example, caller
     * {page=1, token=a} with fixed {token=b, lang=null} gives {page=1, token=b}. A null map is
     * allowed because every method checks for null first.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * The context argument is not kept. An instance made here directly starts with empty headers
     * and no fixed parameters, unlike the one from getInstance.
     */
    public Network(Context context) {
    }

    /**
     * 获取 Network 的实例
     */
    public static Network getInstance(Context context) {
        // Only the first call creates the instance and installs the default headers. Later calls
        // return the same object and ignore their context argument.
        if (null == network) {
            network = new Network(context);
            // A fresh HashMap is used so that setCookie can later add a Cookie entry to these
            // defaults.
            Map<String, String> header = new HashMap<String, String>();
            header.put("Accept-Language", "zh-CN,zh;q=0.8");
            header.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*");
            header.put("Connection", "Keep-Alive");
            network.setHeaders(header);
        }
        return network;
    }

    /**
     * 异步访问网络
     */
    public void requestGetAsyn(String url, Object tag, Map<String, String> params, final ResultCallback callback) {
        // A null map is replaced so the merge below has somewhere to put entries. A non-null
        // caller map is changed in place, so the caller sees the fixed parameters added to it
        // after the call.
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestGetAsyn---url:" + url);
        OkLog.d(TAG, "requestGetAsyn---params:" + params);
        // The request takes the header map as it stands now. The caller's callback goes to the
        // manager unwrapped, so its methods run wherever the manager calls them.
        Request request = RequestUtil.getInstance().getRequestForGet(url, tag, params, httpHeaders);
        OkHttpClientManager.getInstance().executeAsyn(request, callback);
    }

    /**
     * 异步访问网络
     */
    public void requestPostAsyn(String url, Object tag, Map<String, String> params,
                                final ResultCallback callback) {
        // The same merge rules apply as in the GET variant; only the request builder differs.
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestPostAsyn---url:" + url);
        OkLog.d(TAG, "requestPostAsyn---params:" + params);
        Request request = RequestUtil.getInstance().getRequestForPost(url, tag, params, httpHeaders);
        OkHttpClientManager.getInstance().executeAsyn(request, callback);
    }

    /**
     * 异步访问网络  json格式
     */
    public void requestPostAsyn(String url, Object tag, String params, final ResultCallback callback) {

        JsonParser jsonParser = new JsonParser();
        // The params text must be a JSON object. The parsed result is read as an object so that
        // the fixed parameters can be added as properties.
        JsonObject jsonObject = jsonParser.parse(params).getAsJsonObject();

        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    // Fixed values are added as string properties and replace any property of the
                    // same name already in the JSON.
                    jsonObject.addProperty(key, requestParams.get(key));
                }
            }
        }

        OkLog.d(TAG, "requestPostAsyn---url:" + url);
        // This logs the caller's original text, without the fixed parameters added above.
        OkLog.d(TAG, "requestPostAsyn---send params:" + params);

        // The body sent is the merged object serialized again, not the caller's original string.
        Request request = RequestUtil.getInstance().getRequestForPost(url, tag, jsonObject.toString(), httpHeaders);
        OkHttpClientManager.getInstance().executeAsyn(request, callback);
    }

    /**
     * 同步访问网络
     */
    public <T> T requestGetSync(String url, Object tag, Map<String, String> params, Class<T> clazz) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestGetSync---url:" + url);
        OkLog.d(TAG, "requestGetSync---params:" + params);

        // The result stays null if building or running the request throws IOException, so a null
        // return can mean a failure as well as an empty result.
        T t = null;
        try {
            Request request = RequestUtil.getInstance().getRequestForGet(url, tag, params, httpHeaders);
            // The manager turns the response into an instance of clazz. This call blocks, so it
            // must not run where blocking is not allowed.
            t = OkHttpClientManager.getInstance().executeSync(request, clazz);
        } catch (IOException e) {
            OkLog.e(TAG, "requestGetSync---IOException:" + e.getMessage());
        }
        return t;
    }

    /**
     * 同步访问网络
     */
    public <T> T requestPostSync(String url, Object tag, Map<String, String> params, Class<T> clazz) {

        // Same merge and null handling as requestGetSync, but the request is built as a POST.
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestPostSync---url:" + url);
        OkLog.d(TAG, "requestPostSync---params:" + params);
        T t = null;
        try {
            Request request = RequestUtil.getInstance().getRequestForPost(url, tag, params, httpHeaders);
            // Logs the headers of the built request, which should include the shared httpHeaders.
            OkLog.d(TAG, "requestPostSync--request---headers:" + request.headers().toString());
            t = OkHttpClientManager.getInstance().executeSync(request, clazz);
        } catch (IOException e) {
            OkLog.e(TAG, "requestPostSync---IOException:" + e.getMessage());
        }
        return t;
    }

    /**
     * 异步访问网络 获取返回的数据流
     */
    public void requestGetStreamAsyn(String url, Object tag, Map<String, String> params, final ResultStreamCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestGetStreamAsyn---url:" + url);
        OkLog.d(TAG, "requestGetStreamAsyn---params:" + params);
        OkLog.d(TAG, "requestGetStreamAsyn---httpHeaders:" + httpHeaders);

        Request request = RequestUtil.getInstance().getRequestForGet(url, tag, params, httpHeaders);
        OkLog.d(TAG, "requestGetStreamAsyn--request---headers:" + request.headers().toString());
        // The wrapper passes responses and errors straight to the caller's callback. Only progress
        // updates are re-posted through the manager's delivery.
        OkHttpClientManager.getInstance().executeStreamAsyn(request, new ResultStreamCallback() {
            @Override
            public void onResponse(InputStream response) {
                callback.onResponse(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }

            @Override
            public void downloadProgress(final float progress, final boolean done) {
                // The base behavior runs first. progress and done are final so the posted Runnable
                // can capture them for the caller's callback.
                super.downloadProgress(progress, done);
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.downloadProgress(progress, done);
                    }
                });
            }
        });

    }

    /**
     * 异步访问网络 获取返回的数据流
     */
    public void requestPostStreamAsyn(String url, Object tag, Map<String, String> params, final ResultStreamCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestPostStreamAsyn---url:" + url);
        OkLog.d(TAG, "requestPostStreamAsyn---params:" + params);

        Request request = RequestUtil.getInstance().getRequestForPost(url, tag, params, httpHeaders);
        OkLog.d(TAG, "requestPostStreamAsyn--request---headers:" + request.headers().toString());
        // The same forwarding wrapper as the GET stream variant: response and error are passed on
        // directly, and progress goes through the delivery.
        OkHttpClientManager.getInstance().executeStreamAsyn(request, new ResultStreamCallback() {
            @Override
            public void onResponse(InputStream response) {
                callback.onResponse(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }

            @Override
            public void downloadProgress(final float progress, final boolean done) {
                // progress and done are captured as finals for the Runnable, as in the GET stream
                // variant.
                super.downloadProgress(progress, done);
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.downloadProgress(progress, done);
                    }
                });
            }
        });

    }

    /**
     * 同步访问网络
     * 获取返回的输入流
     */
    public InputStream requestGetStreamSync(String url, Object tag, Map<String, String> params, ResultStreamCallback callback) {
        // The callback is also handed to executeStreamSync, and nothing here closes the returned
        // stream.
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestGetStreamSync---url:" + url);
        OkLog.d(TAG, "requestGetStreamSync---params:" + params);
        // in stays null if an IOException is thrown, and then null is returned.
        InputStream in = null;
        try {
            Request request = RequestUtil.getInstance().getRequestForGet(url, tag, params, httpHeaders);
            OkLog.d(TAG, "requestGetStreamSync--request---headers:" + request.headers().toString());
            in = OkHttpClientManager.getInstance().executeStreamSync(request, callback);
        } catch (IOException e) {
            OkLog.e(TAG, "requestGetStreamSync---IOException:" + e.getMessage());
            // On failure the callback receives a null request together with the exception, so the
            // callback must be non-null on this path.
            callback.onError(null, e);
        }
        return in;
    }

    /**
     * 同步访问网络
     * 获取返回的输入流
     */
    public InputStream requestPostStreamSync(String url, Object tag, Map<String, String> params, ResultStreamCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestPostStreamSync---url:" + url);
        OkLog.d(TAG, "requestPostStreamSync---params:" + params);
        // Returns null when an IOException is thrown. The returned stream is not closed here.
        InputStream in = null;
        try {
            Request request = RequestUtil.getInstance().getRequestForPost(url, tag, params, httpHeaders);
            OkLog.d(TAG, "requestPostStreamSync--request---headers:" + request.headers().toString());
            in = OkHttpClientManager.getInstance().executeStreamSync(request, callback);
        } catch (IOException e) {
            OkLog.e(TAG, "requestPostStreamSync---IOException:" + e.getMessage());
        }
        return in;
    }

    /**
     * 网络框架：异步访问网络 获取返回的数据流 (图片)
     */
    public void requestGetBitmapAsyn(String url, Object tag, Map<String, String> params, final ResultBitmapCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestGetBitmapAsyn---url:" + url);
        OkLog.d(TAG, "requestGetBitmapAsyn---params:" + params);
        OkLog.d(TAG, "requestGetBitmapAsyn---httpHeaders:" + httpHeaders);

        Request request = RequestUtil.getInstance().getRequestForGet(url, tag, params, httpHeaders);
        OkLog.d(TAG, "requestGetBitmapAsyn--request---headers:" + request.headers().toString());
        // The stream callback is adapted into a Bitmap callback. Errors are logged and then
        // forwarded directly.
        OkHttpClientManager.getInstance().executeStreamAsyn(request, new ResultStreamCallback() {
            @Override
            public void onError(Request request, Exception e) {
                OkLog.e(TAG, "requestGetBitmapAsyn--onError----e:" + e.getMessage());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(InputStream response) {
                OkLog.d(TAG, "requestGetBitmapAsyn--onResponse---response:" + response);
                if (response != null) {
                    // Decoding runs on the thread that delivers the stream, before anything is
                    // posted. Only the decoded bitmap, which BitmapFactory leaves null when it
                    // cannot decode the data, crosses to the delivery.
                    final Bitmap bitmap = BitmapFactory.decodeStream(response);
                    OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            // onResponse always comes before onAfter within the same posted
                            // Runnable.
                            callback.onResponse(bitmap);
                            callback.onAfter();
                        }
                    });
                } else {
                    // A null stream still posts onResponse(null) followed by onAfter. Both
                    // response paths therefore end with onAfter, but the error path above does not
                    // call it.
                    OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(null);
                            callback.onAfter();
                        }
                    });
                }
            }

            @Override
            public void downloadProgress(final float progress, final boolean done) {
                super.downloadProgress(progress, done);
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.downloadProgress(progress, done);
                    }
                });
            }
        });
    }

    /**
     * 网络框架：异步访问网络 获取返回的数据流 (图片)
     */
    public void requestPostBitmapAsyn(String url, Object tag, Map<String, String> params, final ResultBitmapCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestPostBitmapAsyn---url:" + url);
        OkLog.d(TAG, "requestPostBitmapAsyn---params:" + params);

        Request request = RequestUtil.getInstance().getRequestForPost(url, tag, params, httpHeaders);
        OkLog.d(TAG, "requestPostBitmapAsyn--request---headers:" + request.headers().toString());
        // Same adaptation as the GET bitmap variant, with the request built as POST.
        OkHttpClientManager.getInstance().executeStreamAsyn(request, new ResultStreamCallback() {
            @Override
            public void onError(Request request, Exception e) {
                OkLog.e(TAG, "requestPostBitmapAsyn--onError----e:" + e.getMessage());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(InputStream response) {
                OkLog.d(TAG, "requestPostBitmapAsyn--onResponse---response:" + response);
                if (response != null) {
                    // The stream is decoded before posting, and only the resulting bitmap,
                    // possibly null, is handed to the delivery.
                    final Bitmap bitmap = BitmapFactory.decodeStream(response);
                    OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(bitmap);
                            callback.onAfter();
                        }
                    });
                } else {
                    // Even a null stream gives onResponse(null) and then onAfter through the
                    // delivery.
                    OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(null);
                            callback.onAfter();
                        }
                    });
                }
            }

            @Override
            public void downloadProgress(final float progress, final boolean done) {
                // Progress is re-posted through the delivery, as in the other asynchronous
                // variants.
                super.downloadProgress(progress, done);
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.downloadProgress(progress, done);
                    }
                });
            }
        });
    }

    /**
     * 网络框架：同步访问网络 获取返回的数据流 (图片)
     */
    public Bitmap requestGetBitmapSync(String url, Object tag, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestGetBitmapSync---url:" + url);
        OkLog.d(TAG, "requestGetBitmapSync---params:" + params);
        Bitmap bitmap = null;
        try {
            Request request = RequestUtil.getInstance().getRequestForGet(url, tag, params, httpHeaders);

            OkLog.d(TAG, "requestGetBitmapSync--request---headers:" + request.headers().toString());
            // No callback is passed here, so progress and errors reach the caller only through the
            // null return.
            InputStream in = OkHttpClientManager.getInstance().executeStreamSync(request, null);
            if (in != null) {
                // The finally block closes the stream even if decoding throws. An IOException from
                // close is caught by the outer handler and gives a null return.
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            OkLog.e(TAG, "requestGetBitmapSync---IOException:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * 网络框架：同步访问网络 获取返回的数据流 (图片)
     */
    public Bitmap requestPostBitmapSync(String url, Object tag, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestPostStreamSync---url:" + url);
        OkLog.d(TAG, "requestPostStreamSync---params:" + params);
        Bitmap bitmap = null;
        try {
            Request request = RequestUtil.getInstance().getRequestForPost(url, tag, params, httpHeaders);

            OkLog.d(TAG, "requestPostStreamSync--request---headers:" + request.headers().toString());
            // Runs synchronously with no callback; the stream is decoded and then closed in the
            // finally below.
            InputStream in = OkHttpClientManager.getInstance().executeStreamSync(request, null);
            if (in != null) {
                try {
                    // If decoding fails to produce an image, bitmap stays null and null is
                    // returned.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            OkLog.e(TAG, "requestPostStreamSync---IOException:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * 上传文件
     */
    public void requestUploadFile(String url, Object tag, Map<String, String> params, Map<String, File> files, ResultCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (requestParams != null && !requestParams.isEmpty()) {
            for (String key : requestParams.keySet()) {
                if (requestParams.get(key) != null) {
                    params.put(key, requestParams.get(key));
                }
            }
        }
        OkLog.d(TAG, "requestUploadFile---url:" + url);
        OkLog.d(TAG, "requestUploadFile---params:" + params);

        // The files map and the callback both go to RequestUtil, which builds the upload request
        // along with the merged parameters and headers.
        Request request = RequestUtil.getInstance().getRequestForUpload(url, tag, params, httpHeaders, files, callback);
        OkLog.d(TAG, "requestUploadFile--request---headers:" + request.headers().toString());

        // The same callback is then used for the asynchronous result.
        OkHttpClientManager.getInstance().executeAsyn(request, callback);
    }

    /**
     * 设置不打印log
     */
    public void cancelLog() {
        // This sets a static flag, so logging through OkLog is turned off everywhere, not just for
        // this instance.
        OkLog.IsDebug = false;
    }

    /**
     * 取消网络访问请求
     */
    public void cancelRequest(Object tag) {
        // Cancels the requests created with this tag. Passing the same tag object to several calls
        // allows them to be cancelled together.
        OkHttpClientManager.getInstance().cancelTag(tag);
    }

    /**
     * 请求头信息
     */
    public void setHeaders(Map<String, String> headers) {
        // The map is stored by reference. Later changes the caller makes to it show up in
        // requests, and setCookie writes into it.
        httpHeaders = headers;
    }

    public Map<String, String> getHeaders() {
        return httpHeaders;
    }

    /**
     * 固定的请求参数
     */
    public void setFixedRequestParams(Map<String, String> params) {
        // Stored by reference like the headers. Null is accepted, and the request methods then
        // skip the merge.
        requestParams = params;
    }

    /**
     * 单向验证
     */
    public void AuthenticationOneway(InputStream... ins) {
        // One-way setup: only the given certificate streams are passed, with no key store and
        // empty passwords.
        OkHttpClientManager.getInstance().setCertificates(ins, null, "",
                "");
    }

    /**
     * 双向验证
     */
    public void AuthenticationBothway(InputStream keyStore, InputStream[] ins, String keyStorePass, String keyPass) {
        // Two-way setup: the client key store and its passwords are passed along with the
        // certificate streams.
        OkHttpClientManager.getInstance().setCertificates(ins, keyStore,
                keyStorePass, keyPass);
    }

    /**
     * 双向验证(PKCS12格式)
     */
    public void AuthenticationBothwayForPKCS12(InputStream keyStore, InputStream[] ins, String keyStorePass, String keyPass) {
        // cerFormat is static and is set before the certificates are loaded. It stays PKCS12 for
        // any later setCertificates calls, including those from AuthenticationBothway.
        OkHttpClientManager.cerFormat = "PKCS12";
        OkHttpClientManager.getInstance().setCertificates(ins, keyStore,
                keyStorePass, keyPass);
    }

    /**
     * 返回的证书列表
     */
    public List<X509Certificate> getX509Certificates() {
        // Returns the manager's certificate list.
        return OkHttpClientManager.getInstance().getCertificates();
    }

    /**
     * 返回的指纹列表
     */
    public List<String> getFingerprints() {
        // Returns the fingerprint list that the manager holds.
        return OkHttpClientManager.getInstance().getFingerprints();
    }

    /**
     * 取消https中对主机名的验证，这是很不安全的做法，
     * 不要用于正式版。
     */
    public void closeHostnameVerifier() {
        OkHttpClientManager.getInstance().closeHostnameVerifier();
    }

    /**
     * 清除 Cookie 数据
     */
    public void clearCookies() {
        // Clears the manager's cookie data; it does not remove a Cookie entry that setCookie
        // placed in httpHeaders.
        OkHttpClientManager.getInstance().clearCookies();
    }

    /**
     * 获取 Cookie 数据
     */
    public String getCookie() {
        // Reads the manager's static cookie field, which is separate from the Cookie header that
        // setCookie puts into httpHeaders.
        return OkHttpClientManager.cookie;
    }

    /**
     * 设置 Cookie 数据(给请求中的headers赋值)
     */
    public void setCookie(String cookie) {
        // Writes into the header map currently held. A later setHeaders call replaces that map and
        // drops this cookie unless the new map contains it.
        httpHeaders.put("Cookie", cookie);
    }

    /**
     * 设置连接超时时间
     */
    public void setTimeOut(long timeOut) {
        // Passed straight to the manager, which decides the unit and which timeouts it applies to.
        OkHttpClientManager.getInstance().setTimeOut(timeOut);
    }
}
