/*
 * Sends GET, POST, PUT, PATCH, DELETE and multipart image requests through one shared OkHttp
 * client, and delivers each result to an IRequestCallback on the main thread. Most verb methods
 * build a Request with getRequestBuilder, which adds sorted query parameters, merged headers and a
 * cache policy. sendRequest then copies the request with common headers and a signature from
 * AuthUtils, enqueues it, and turns the outcome into a Message for OkHttpResultHandler. Headers,
 * queries, max age and the encode flag are set on the instance by chained calls before a request.
 * Max age and the encode flag are cleared when the call completes, while stored headers and
 * queries stay for every later request.
 */
package com.evrinex.talvario.shared.framework.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrinex.talvario.shared.components.common.utility.ApiStatusUtil;
import com.evrinex.talvario.shared.components.common.utility.CommonUtils;
import com.evrinex.talvario.shared.components.common.utility.SLog;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.entity.NetworkErrorResult;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpProxy implements ISJJNetworkProxy {

    private static final String Tag = OkHttpProxy.class.getSimpleName();

    /**
     * Message.what codes read by OkHttpResultHandler: 1 means a 2xx response, 0 means a response
     * with any other status, and 2 means the call failed before a usable response was read.
     */
    private static final int OKHTTP_SUCCESS_TAG = 1;
    private static final int OKHTTP_FAILURE_TAG = 0;
    private static final int OKHTTP_NETWORK_TAG = 2;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType IMAGETYPE = MediaType.parse("image/png");
    private static final String OKHTTP_SUCCESS_MESSAGE_KEY = "success_message";
    private static final String OKHTTP_ERROR_MESSAGE_KEY = "error_message";
    //连接超时时间
    private static final int OKHTTP_CONNECT_TIME_OUT = 30 * 1000;
    //写入超时时间
    private static final int OKHTTP_WRITE_TIME_OUT = 30 * 1000;
    //数据读取超时时间
    private static final int OKHTTP_READ_TIME_OUT = 30 * 1000;
    /**
     * Error code given to onNetworkError when OkHttp's onFailure fires, or when reading the
     * response body throws.
     */
    private static final int OKHTTP_FAILURE = -1000; //if socketException, okhttp callback onFailure

    /**
     * Shared by every instance and built once in the static block below, so all instances share
     * its cache, connection pool and timeouts.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Only the most recently enqueued call; each sendRequest overwrites it.
     */
    private Call mCurrentCall;

    private Handler mHandler;

    /**
     * Read by both getRequestBuilder and sendRequest, and set back to 0 when the call completes.
     */
    private int mMaxAge = 0; // 0 not cache, other cache time is second

    /**
     * When true, query values are added as already percent-encoded and may repeat a name; when
     * false, setQueryParameter encodes them and replaces any earlier value with the same name.
     */
    private boolean mAlreadyEncode = false;

    // 构造okHttpClient
    static {


        // Disk cache of 10 * 1024 * 1024 = 10,485,760 bytes in the app cache directory, and 30,000
        // ms for each timeout; UIUtils.getContext() must already return a context when this class
        // is first loaded.
        OkHttpClient.Builder  clientBuilder = new OkHttpClient.Builder()
                .cache(new Cache(UIUtils.getContext().getCacheDir(), 10 * 1024 * 1024))
                        .connectTimeout(OKHTTP_CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                        .readTimeout(OKHTTP_READ_TIME_OUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(OKHTTP_WRITE_TIME_OUT, TimeUnit.MILLISECONDS);

        SSLSocketFactory ssfFactory = HttpsSetting.getSafeSocketFactory();
        // When no factory is returned, the client keeps OkHttp's default TLS setup.
        if (ssfFactory != null) {
            clientBuilder.sslSocketFactory(ssfFactory,HttpsSetting.sX509TrustManager);
        }

        // As a network interceptor it logs only exchanges that reach the network, not responses
        // served from the cache.
        if(CommonUtils.isDebugBuild(UIUtils.getContext())){
            clientBuilder.addNetworkInterceptor(new LogInterceptor());
        }

        sOkHttpClient = clientBuilder.build();
    }

    private Map<String, String> mHeaders;
    private Map<String, String> mQueries;

    public OkHttpProxy() {

        mHeaders = new HashMap<>();
        mQueries = new HashMap<>();
        // Bound to the main looper, so every IRequestCallback method runs on the UI thread.
        mHandler = new OkHttpResultHandler(BaseApplication.getInstance().getApplicationContext().getMainLooper());
    }

    @Override
    public ISJJNetworkProxy addHeader(String name, String value) {
        // The first value stored for a name wins and later values are ignored; nothing here clears
        // the map, so the header goes on every later request made by this instance.
        if (!mHeaders.containsKey(name)) {
            mHeaders.put(name, value);
        }
        return this;
    }

    @Override
    public ISJJNetworkProxy addQueryParam(String name, String value) {
        // The same first-wins rule as addHeader; stored parameters are added to every later
        // request built through getRequestBuilder.
        if (!mQueries.containsKey(name)) {
            mQueries.put(name, value);
        }
        return this;
    }


    @Override
    public ISJJNetworkProxy setMaxAge(int maxAge) {
        // Applies only to the next request, because both response callbacks reset it to 0.
        mMaxAge = maxAge;
        return this;
    }

    @Override
    public ISJJNetworkProxy alreadyEncode(boolean alreadyEncode) {
        mAlreadyEncode = alreadyEncode;
        return this;
    }


    @Override
    public void get(String url, Map<String, String> headers, IRequestCallback callback) {
        get(url, headers, null, callback);
    }

    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> queries, IRequestCallback callback) {
        Request request = getRequestBuilder(url, headers, queries).build();
        sendRequest(request, callback);
    }

    @Override
    public void delete(String url, Map<String, String> headers, String jsonString, IRequestCallback callback) {
        delete(url, headers, jsonString, null, callback);
    }

    @Override
    public void delete(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback) {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        addQueries(httpBuilder, queries);
        // Queries are applied here by getRequestBuilder, which also adds the cache policy.
        Request.Builder builder = getRequestBuilder(url, headers, queries);
        if (!StringUtils.isEmpty(jsonString)) {
            RequestBody body = RequestBody.create(JSON, jsonString);
            builder.delete(body);
        } else {
            // OkHttp needs a body for DELETE with a body argument, so an empty JSON body is sent
            // when StringUtils.isEmpty holds for jsonString.
            builder.delete(RequestBody.create(JSON, ""));
        }
        Request request = builder.build();
        sendRequest(request, callback);
    }


    @Override
    public void post(String url, Map<String, String> headers, String jsonString, IRequestCallback callback) {
        post(url, headers, jsonString, null, callback);
    }

    @Override
    public void post(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback) {
        Request.Builder builder = getRequestBuilder(url, headers, queries);
        if (!StringUtils.isEmpty(jsonString)) {
            RequestBody body = RequestBody.create(JSON, jsonString);
            builder.post(body);
        } else {
            // OkHttp's post requires a non-null body, so an empty JSON body is sent instead.
            builder.post(RequestBody.create(JSON, ""));
        }
        Request request = builder.build();
        sendRequest(request, callback);
    }

    @Override
    public void putImage(String url, Map<String, String> headers, File file, IRequestCallback callback) {
        // Wraps the file as a single multipart form part named "file", with the file's own name
        // and an image/png type. This path skips getRequestBuilder, so it gets no query parameters
        // or cache policy there.
        RequestBody fileBody = RequestBody.create(IMAGETYPE, file);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody).build();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);
        addHeaders(builder, headers);
        Request request = builder.build();
        sendRequest(request, callback);
    }

    @Override
    public void put(String url, Map<String, String> headers, String jsonString, IRequestCallback callback) {
        put(url, headers, jsonString, null, callback);
    }

    @Override
    public void put(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback) {
        Request.Builder builder = getRequestBuilder(url, headers, queries);
        if (!StringUtils.isEmpty(jsonString)) {
            RequestBody body = RequestBody.create(JSON, jsonString);
            builder.put(body);
        } else {
            // OkHttp's put requires a non-null body, so an empty JSON body is sent.
            builder.put(RequestBody.create(JSON, ""));
        }
        Request request = builder.build();
        sendRequest(request, callback);
    }


    @Override

    public void patch(String url, Map<String, String> headers, String jsonString, IRequestCallback callback) {

        patch(url, headers, jsonString,null, callback);

    }

    @Override
    public void patch(String url, Map<String, String> headers, String jsonString, Map<String, String> queries, IRequestCallback callback) {
        Request.Builder builder = getRequestBuilder(url, headers, queries);
        if (!StringUtils.isEmpty(jsonString)) {
            RequestBody body = RequestBody.create(JSON, jsonString);
            builder.patch(body);
        } else {
            // OkHttp's patch requires a non-null body, so an empty JSON body is sent.
            builder.patch(RequestBody.create(JSON, ""));
        }
        Request request = builder.build();
        sendRequest(request,callback);

    }


    @Override
    public void cancel() {
        // Only the latest call can be cancelled; earlier calls still in flight keep running.
        if (mCurrentCall != null && !mCurrentCall.isCanceled()) {
            mCurrentCall.cancel();
        }
    }

    /**
     * Adds the instance headers first, then each per-call header whose name is not already stored,
     * so stored values win; entries with an empty key or value are skipped. Example: stored {A:1}
     * and per-call {A:2, B:3} give A:1 and B:3.
     */
    private void addHeaders(Request.Builder builder, Map<String, String> headers) {

        if (mHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    builder.addHeader(key, value);
                }
            }
        }
        if (builder != null && headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                if (!mHeaders.containsKey(key)) {
                    String value = entry.getValue();
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                        builder.addHeader(key, value);
                    }
                }
            }
        }
    }

    /**
     * Adds the stored parameters first, then the per-call ones. With setQueryParameter a per-call
     * value replaces a stored value of the same name, while in encoded mode both are kept.
     */
    private void addQueries(HttpUrl.Builder builder, Map<String, String> queries) {

        if (mQueries.size() > 0) {
            doSortQueries(builder, mQueries);
        }

        if (builder != null && queries != null) {
            doSortQueries(builder, queries);
        }
    }

    /**
     * Sorts the keys in natural String order so parameters come out in a stable order. Example:
     * {b:2, a:1} yields a=1&b=2 after any query already in the URL. Empty keys or values are
     * dropped.
     */
    private void doSortQueries(HttpUrl.Builder builder, Map<String, String> queries) {
        List<String> keyList = new ArrayList<>();
        for (Map.Entry<String, String> entry : queries.entrySet()) {
            String key = entry.getKey();
            keyList.add(key);
        }
        Collections.sort(keyList);
        for (String key : keyList) {
            String value = queries.get(key);
            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                if (mAlreadyEncode) {
                    builder.addEncodedQueryParameter(key, value);
                } else {
                    builder.setQueryParameter(key, value);
                }
            }
        }
    }

    private Request.Builder getRequestBuilder(String url, Map<String, String> headers, Map<String, String> queries) {

        // url must be an absolute http or https URL, because HttpUrl.parse returns null for
        // anything else.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        addQueries(httpBuilder, queries);

        Request.Builder builder = new Request.Builder().url(httpBuilder.build());
        addHeaders(builder, headers);
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        // Example: 60 becomes max-age=60; 0 also adds no-cache, so a stored response must be
        // revalidated before use.
        cacheBuilder.maxAge(mMaxAge, TimeUnit.SECONDS);

        if (mMaxAge == 0) {
            cacheBuilder.noCache();
        }
        builder.cacheControl(cacheBuilder.build());
        return builder;
    }

    /**
     * send request
     *
     * @param request request
     * @param callback ResultCallback
     */
    private void sendRequest(Request request, final IRequestCallback callback) {

        // The signature is computed from the request as built, before it is copied below.
        String xSign = AuthUtils.getXSign(request);
        // The copy keeps the method, body and URL, but its headers come from
        // AuthUtils.getCommonHeader applied to the original headers.
        Request.Builder builder = new Request
                .Builder()
                .method(request.method(),request.body())
                .url(request.url())
                .headers(AuthUtils.getCommonHeader(request.headers()));
        if (!StringUtils.isEmpty(xSign)) {
            // header() replaces any existing X-sign value rather than adding a second one.
            builder.header("X-sign",xSign);
        }

        // This cache policy replaces the one set in getRequestBuilder. mMaxAge must still hold the
        // caller's value here, since the callbacks reset it.
        if (mMaxAge > 0) {
            CacheControl cc = new CacheControl.Builder()
                    .maxAge(mMaxAge, TimeUnit.SECONDS)
                    .build();
            builder.cacheControl(cc);
        } else {
            CacheControl cc = new CacheControl.Builder()
                    .noCache()
                    .build();
            builder.cacheControl(cc);
        }
        mCurrentCall = sOkHttpClient.newCall(builder.build());
        // Both callbacks run on an OkHttp worker thread, so results are posted to mHandler instead
        // of calling the callback directly.
        mCurrentCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // The encode flag is reset below only when a callback was given, but max age is
                // always reset.
                mMaxAge = 0;
                if (callback != null) {
                    Message message = Message.obtain();
                    message.obj = callback;
                    message.what = OKHTTP_NETWORK_TAG;
                    // Carries the exception message and code -1000, with no headers.
                    NetworkErrorResult data = new NetworkErrorResult(e.getMessage(), OKHTTP_FAILURE, null);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(OKHTTP_ERROR_MESSAGE_KEY, data);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                    mAlreadyEncode = false;
                }

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                Message message = Message.obtain();
                message.obj = callback;
                // Both flags are reset before the result is handled, so the next request starts
                // with no caching and unencoded queries.
                mAlreadyEncode = false;
                mMaxAge = 0;
                if (callback != null) {

                    ResponseBody body = response.body();
                    String result = null;
                    if (body != null) {
                        try {
                            // string() reads the whole body and closes it; a read error is
                            // reported through onFailure as a network error instead.
                            result = body.string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                    }
                    // isSuccessful is true only for HTTP status codes 200 to 299.
                    if (response.isSuccessful()) {
                        message.what = OKHTTP_SUCCESS_TAG;
                        NetworkOKResult data = new NetworkOKResult(result, response.headers());
                        // True when the server was contacted, including a conditional
                        // revalidation; false when the response came only from the cache.
                        data.setNetworkRequest(response.networkResponse() != null);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(OKHTTP_SUCCESS_MESSAGE_KEY, data);
                        message.setData(bundle);
                    } else {
                        message.what = OKHTTP_FAILURE_TAG;
                        Bundle bundle = new Bundle();
                        // Keeps the raw body text and the HTTP status, for example 404, for the
                        // handler.
                        NetworkErrorResult data = new NetworkErrorResult (result, response.code(), response.headers());
                        bundle.putSerializable(OKHTTP_ERROR_MESSAGE_KEY, data);
                        message.setData(bundle);
                    }

                    Map<String, String> logs = new HashMap<>();
                    logs.put("request url", request.url().toString());
                    logs.put("cache respones", response.cacheResponse() == null ? "null" : response.cacheResponse().toString());
                    logs.put("network respones", response.networkResponse() == null ? "null" : response.networkResponse().toString());
                    logs.put("result", StringUtils.isEmpty(result) ? "null" : result);
                    SLog.d(OkHttpProxy.class, "sendRequest.onResponse", logs);

                    mHandler.sendMessage(message);


                } else {
                    // With no callback nothing reads the body, so the response is closed to
                    // release its connection.
                    response.close();
                }
            }
        });
    }

    //ResultCallback handle result
    static class OkHttpResultHandler extends Handler {

        OkHttpResultHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper and dispatches on the code set in sendRequest.
            switch (msg.what) {
                case OKHTTP_FAILURE_TAG:
                    // network callback is success,business layer is error
                    IRequestCallback callback = (IRequestCallback) msg.obj;
                    Bundle bundle = msg.getData();
                    if (callback != null && bundle != null) {
                        NetworkErrorResult data = (NetworkErrorResult ) bundle.getSerializable
                                (OKHTTP_ERROR_MESSAGE_KEY);
                        if (data != null) {
                            // The status utility is told about the error before the caller's
                            // onFailure runs.
                            ApiStatusUtil.getInstance().apiStatusError(data.getErrorMessage(), data
                                    .getErrorCode());
                            try {
                                // Exceptions thrown from onFailure are caught and printed, so they
                                // do not escape the handler.
                                callback.onFailure(data.getErrorMessage(), data.getErrorCode());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case OKHTTP_SUCCESS_TAG:
                    callback = (IRequestCallback) msg.obj;
                    bundle = msg.getData();
                    NetworkOKResult data = (NetworkOKResult) bundle.getSerializable
                            (OKHTTP_SUCCESS_MESSAGE_KEY);
                    // onSuccessful is called only when the bundle holds the success entry.
                    if (callback != null && bundle.containsKey(OKHTTP_SUCCESS_MESSAGE_KEY)) {
                        try {
                            callback.onSuccessful(data);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case OKHTTP_NETWORK_TAG:
                    callback = (IRequestCallback) msg.obj;
                    bundle = msg.getData();
                    NetworkErrorResult dataError = (NetworkErrorResult) bundle.getSerializable
                            (OKHTTP_ERROR_MESSAGE_KEY);
                    if (callback != null) {
                        // When the exception had no message, a fixed text with code -200 is sent
                        // instead.
                        if (dataError != null && dataError.getErrorMessage() != null) {
                            callback.onNetworkError(dataError.getErrorMessage(),dataError.getErrorCode());
                        }else {
                            callback.onNetworkError("网络请求错误", -200);

                        }
                    }
                    break;
            }
            super.handleMessage(msg);

        }

    }

}
