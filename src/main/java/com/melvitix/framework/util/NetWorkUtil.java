/*
 * Wraps the Network client in a helper that turns caller parameter maps into HTTP requests and
 * hands results back through ResultCallBack. Most request methods first resolve a relative url
 * against Constant.Ip. They then add common fields, optionally pass the parameters through the
 * pluggable CryptoInterface, and call the matching Network.getInstance(context) method with an
 * anonymous callback. The map-based POST and requestJSONPost also wrap the whole body with the
 * native PEJniLib encryption, and fall back to plain fields when that yields an empty string or
 * throws. Configuration calls such as headers, certificates, cookies and cancel go straight to
 * Network.
 */
package com.melvitix.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melvitix.aesencryption.PEJniLib;
import com.melvitix.network.Network;
import com.melvitix.network.gson.Gson;
import com.melvitix.network.gson.JsonObject;
import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.callback.ResultBitmapCallback;
import com.melvitix.network.okhttp.callback.ResultCallback;
import com.melvitix.network.okhttp.callback.ResultStreamCallback;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkUtil {
    private static final String TAG = "NetWorkUtil";

    /**
     * Shared instance returned by both getInstance overloads; it stays null until one of them
     * runs.
     */
    private static NetWorkUtil netWorkUtil = null;

    /**
     * Holds the application context rather than the caller's, so an Activity passed in is not kept
     * alive by the shared instance.
     */
    private Context context;

    /**
     * Optional encryption hook; while null, parameters go out as given and responses come back
     * unchanged. The response callbacks read this field when the response arrives, not when the
     * request is sent, so replacing it in between changes how that response is decrypted.
     */
    private CryptoInterface cryptoInterface = null;

    public NetWorkUtil(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Lazily creates the shared instance on the first call; on later calls the ctx argument is
     * ignored and the existing instance is returned.
     */
    public static NetWorkUtil getInstance(Context ctx) {
        if (netWorkUtil == null) {
            netWorkUtil = new NetWorkUtil(ctx);
        }
        return netWorkUtil;
    }

    /**
     * Installs km as the shared instance only if none exists yet; otherwise km is ignored and the
     * earlier instance is returned.
     */
    public static NetWorkUtil getInstance(NetWorkUtil km) {
        if (netWorkUtil == null) {
            netWorkUtil = km;
        }
        return netWorkUtil;
    }

    /**
     * 设置每个请求的头部参数
     *
     * @param header
     */
    public void setHeaders(Map<String, String> header) {//设置每个请求的头部参数
        Network.getInstance(context).setHeaders(header);
    }

    //设置每个请求都会带的固定参数
    public void setFixedRequestParams(Map<String, String> params) {//设置每个请求都会带的固定参数
        Network.getInstance(context).setFixedRequestParams(params);
    }

    //单向认证
    public void AuthenticationOneway(InputStream... certificates) {
        Network.getInstance(context).AuthenticationOneway(certificates);
    }

    //关闭Hostname Verifier
    public void closeHostnameVerifier() {
        Network.getInstance(context).closeHostnameVerifier();
    }

    //双向认证
    public void AuthenticationBothway(InputStream bksFile, InputStream[] cerFiles, String password,
                                      String bksPass) {
        Network.getInstance(context).AuthenticationBothway(bksFile, cerFiles, password, bksPass);
    }

    /**
     * 取消某个请求
     *
     * @param tag
     */
    public void cancelRequest(Object tag) {
        Network.getInstance(context).cancelRequest(tag);
    }

    /**
     * 清除cookie
     */
    public void clearCookies() {
        Network.getInstance(context).clearCookies();
    }

    /**
     * 设置加解密接口
     *
     * @param cryptoInterface
     */
    public void setCryptoInterface(CryptoInterface cryptoInterface) {
        this.cryptoInterface = cryptoInterface;
    }

    /**
     * get请求
     *
     * @param url
     * @param tag
     * @param params
     * @param resultCallBack
     */
    public void requestGet(String url, Object tag,
                           Map<String, String> params, final ResultCallBack resultCallBack) {
        // Any url containing "http" anywhere is treated as absolute. Otherwise only the text after
        // the last slash is appended to Constant.Ip, so "api/user/login" becomes Constant.Ip +
        // "login", and "login" is appended whole.
        if (!url.contains("http")) {
            if (url.contains("/")) {
                //相对路径只取最后一段拼接到服务地址
                url = Constant.Ip + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = Constant.Ip + url;
            }
        }

        JSONObject jsonObject = null;

        // When params is null, only the common fields are sent and the crypto hook is skipped
        // entirely. A non-null map gets the common fields before encryption, so they end up inside
        // the encrypted payload.
        if (params == null) {
            params = new HashMap<String, String>();
            addCommonField(params);
        } else {
            addCommonField(params);
            if (cryptoInterface != null) {
                jsonObject = cryptoInterface.encryptRequest(url, mapToJson(params));
                // jsonToMap flattens the encryptor's result back to strings, so nested objects or
                // arrays it returns are sent as their JSON text.
                params = jsonToMap(jsonObject);
            }
        }

        // url was reassigned above, so it is copied into a final local that the anonymous callback
        // can capture for decryptResponse.
        final String requestUrl = url;

        // Added after encryption, so it is never part of the encrypted data and replaces any
        // IsEncrypt key the encryptor produced.
        params.put("IsEncrypt", "N");
        Network.getInstance(context).requestGetAsyn(url, tag, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only the exception message reaches the caller; the Request object and the stack
                // trace are dropped.
                resultCallBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                String result = response;
                if (cryptoInterface != null) {
                    result = cryptoInterface.decryptResponse(requestUrl, response);
                }
                resultCallBack.onSuccess(result);
            }
        });
    }

    /**
     * POST请求
     *
     * @param url            url
     * @param tag            tag
     * @param params         请求参数
     * @param resultCallBack 回调
     */
    public void requestPost(String url, Object tag,
                            Map<String, String> params, final ResultCallBack resultCallBack) {
        if (!url.contains("http")) {
            if (url.contains("/")) {
                //相对路径只取最后一段拼接到服务地址
                url = Constant.Ip + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = Constant.Ip + url;
            }
        }

        JSONObject jsonObject = null;

        if (params == null) {
            params = new HashMap<String, String>();
            addCommonField(params);
        } else {
            addCommonField(params);
            if (cryptoInterface != null) {
                jsonObject = cryptoInterface.encryptRequest(url, mapToJson(params));
                params = jsonToMap(jsonObject);
            }
        }

        final String requestUrl = url;
        Map<String, String> request_map = new HashMap<String, String>();
        // ChannelId is added after the crypto hook has run, so it is not part of the
        // CryptoInterface output, but it is included in the native encryption below.
        params.put("ChannelId", "Android");
        try {
            Gson gson = new Gson();
            // The whole parameter map is serialized to one JSON string so that it can be encrypted
            // as a single value.
            String tobejsonStr = gson.toJson(params);

            String encryptStr = new PEJniLib().telecomAesEncrypt(tobejsonStr,
                    Constant.PublicKey4RSA);
            // An empty result from the native call is treated like a failure: the plain map is
            // sent with IsEncrypt set to "N".
            if (TextUtils.isEmpty(encryptStr)) {
                params.put("IsEncrypt", "N");

                request_map = params;
            } else {
                // On success the body carries only these two fields; every original parameter,
                // including ChannelId, is present only inside the Attribute value.
                request_map.put("IsEncrypt", "Y");
                request_map.put("Attribute", encryptStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.put("IsEncrypt", "N");

            request_map = params;
        }
        Network.getInstance(context).requestPostAsyn(url, tag, request_map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                resultCallBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                String result = response;
                if (cryptoInterface != null) {
                    result = cryptoInterface.decryptResponse(requestUrl, response);
                }
                resultCallBack.onSuccess(result);
            }
        });
    }

    /**
     * Sends a raw string body; no common fields, ChannelId or native encryption are added here.
     */
    public void requestPost(String url, Object tag,
                            String params_str, final ResultCallBack resultCallBack) {
        if (!url.contains("http")) {
            if (url.contains("/")) {
                //相对路径只取最后一段拼接到服务地址
                url = Constant.Ip + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = Constant.Ip + url;
            }
        }

        if (cryptoInterface != null) {
            try {
                // params_str must be valid JSON for the hook to run. If it is not, the
                // JSONException is swallowed and the original string is sent unchanged.
                JSONObject jsonObject = cryptoInterface.encryptRequest(url, new JSONObject(params_str));
                params_str = jsonObject.toString();
            } catch (JSONException e) {

            }
        }

        final String requestUrl = url;
        Network.getInstance(context).requestPostAsyn(url, tag, params_str, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                resultCallBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                String result = response;
                if (cryptoInterface != null) {
                    result = cryptoInterface.decryptResponse(requestUrl, response);
                }
                resultCallBack.onSuccess(result);
            }
        });
    }

    /**
     * 图片下载
     *
     * @param url
     * @param tag
     * @param params
     * @param resultCallBack
     */
    public void requestImageDownload(String url, Object tag,
                                     Map<String, String> params, final ResultCallBack resultCallBack) {
        // Same url resolution as requestGet. Unlike the text requests, no common fields are added,
        // and the response is delivered as a Bitmap without decryption.
        if (!url.contains("http")) {
            if (url.contains("/")) {
                //相对路径只取最后一段拼接到服务地址
                url = Constant.Ip + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = Constant.Ip + url;
            }
        }
        JSONObject jsonObject = null;

        if (params == null) {
            params = new HashMap<String, String>();
        } else {
            if (cryptoInterface != null) {
                jsonObject = cryptoInterface.encryptRequest(url, mapToJson(params));
                params = jsonToMap(jsonObject);
            }
        }
        params.put("IsEncrypt", "N");
        // The download is issued through the POST bitmap call even though the parameters are
        // prepared the same way as for requestGet.
        Network.getInstance(context).requestPostBitmapAsyn(url, tag, params, new ResultBitmapCallback() {
            @Override
            public void onResponse(Bitmap response) {
                resultCallBack.onSuccess(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                resultCallBack.onError(e.getMessage());
            }
        });
    }

    /**
     * 带有文件的POST请求
     *
     * @param url
     * @param tag
     * @param params
     * @param files
     * @param resultCallBack
     */
    public void requestFileUpload(String url, Object tag,
                                  Map<String, String> params, Map<String, File> files,
                                  final ResultCallBack resultCallBack) {
        // Same url resolution as the other requests, but common fields are not added before
        // encryption here.
        if (!url.contains("http")) {
            if (url.contains("/")) {
                //相对路径只取最后一段拼接到服务地址
                url = Constant.Ip + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = Constant.Ip + url;
            }
        }
        JSONObject jsonObject = null;

        if (params == null) {
            params = new HashMap<String, String>();
        } else {
            if (cryptoInterface != null) {
                jsonObject = cryptoInterface.encryptRequest(url, mapToJson(params));
                params = jsonToMap(jsonObject);
            }
        }

        final String requestUrl = url;

        params.put("IsEncrypt", "N");
        // The files map is passed through untouched; only the string parameters go through the
        // crypto hook.
        Network.getInstance(context).requestUploadFile(url, tag, params, files, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                resultCallBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                String result = response;
                if (cryptoInterface != null) {
                    result = cryptoInterface.decryptResponse(requestUrl, response);
                }
                resultCallBack.onSuccess(result);
            }
        });
    }

    /**
     * 异步get请求，返回流信息
     *
     * @param url
     * @param tag
     * @param params
     * @param resultCallBack
     */
    public void requestStreamAsyn(String url, Object tag, Map<String, String> params,
                                  ResultStreamCallback resultCallBack) {

        // The url is passed on exactly as given, with no Constant.Ip resolution, so callers must
        // supply a full address.
        JSONObject jsonObject = null;

        if (params == null) {
            params = new HashMap<String, String>();
        } else {
            if (cryptoInterface != null) {
                jsonObject = cryptoInterface.encryptRequest(url, mapToJson(params));
                params = jsonToMap(jsonObject);
            }
        }

        params.put("IsEncrypt", "N");
        // The caller's stream callback is handed straight to Network, so no decryptResponse step
        // applies to streamed data.
        Network.getInstance(context).requestGetStreamAsyn(url, tag, params, resultCallBack);
    }

    /**
     * 同步get请求，返回流信息
     *
     * @param url
     * @param tag
     * @param params
     * @param resultCallBack
     * @return 流信息
     */
    public InputStream requestStreamSync(String url, Object tag, Map<String, String> params,
                                         ResultStreamCallback resultCallBack) {

        // Same parameter preparation as requestStreamAsyn; the stream is returned directly from
        // Network, and the callback is forwarded as well.
        JSONObject jsonObject = null;

        if (params == null) {
            params = new HashMap<String, String>();
        } else {
            if (cryptoInterface != null) {
                jsonObject = cryptoInterface.encryptRequest(url, mapToJson(params));
                params = jsonToMap(jsonObject);
            }
        }

        params.put("IsEncrypt", "N");
        return Network.getInstance(context).requestGetStreamSync(url, tag, params, resultCallBack);

    }

    /**
     * 异步post请求，返回流信息
     *
     * @param url            请求url地址
     * @param tag            标签
     * @param params         请求参数
     * @param resultCallBack post回调接口
     */
    public void requestStreamAsynPost(String url, Object tag, Map<String, String> params,
                                      ResultStreamCallback resultCallBack) {

        // POST form of requestStreamAsyn, with the same parameter handling and the same
        // requirement for an absolute url.
        JSONObject jsonObject = null;

        if (params == null) {
            params = new HashMap<String, String>();
        } else {
            if (cryptoInterface != null) {
                jsonObject = cryptoInterface.encryptRequest(url, mapToJson(params));
                params = jsonToMap(jsonObject);
            }
        }

        params.put("IsEncrypt", "N");
        Network.getInstance(context).requestPostStreamAsyn(url, tag, params, resultCallBack);
    }

    /**
     * 同步post请求，返回流信息
     *
     * @param url            请求url地址
     * @param tag            标签
     * @param params         请求参数
     * @param resultCallBack post回调接口
     * @return 流信息
     */
    public InputStream requestStreamSyncPost(String url, Object tag, Map<String, String> params,
                                             ResultStreamCallback resultCallBack) {

        // POST form of requestStreamSync; it returns whatever stream Network.requestPostStreamSync
        // yields.
        JSONObject jsonObject = null;

        if (params == null) {
            params = new HashMap<String, String>();
        } else {
            if (cryptoInterface != null) {
                jsonObject = cryptoInterface.encryptRequest(url, mapToJson(params));
                params = jsonToMap(jsonObject);
            }
        }

        params.put("IsEncrypt", "N");
        return Network.getInstance(context).requestPostStreamSync(url, tag, params, resultCallBack);
    }

    /**
     * Turns the encryptor's JSONObject back into form parameters. A null object yields an empty
     * map, and optString renders nested values as JSON text and null values as an empty string.
     */
    private Map<String, String> jsonToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.optString(key));
            }
        }
        return map;
    }

    /**
     * Writes the same fixed locale and terminal type on every call; any existing value under these
     * keys is replaced.
     */
    private void addCommonField(Map<String, String> params) {
        //如果已存在，覆盖
        params.put("_locale", "zh_CN");
        params.put("TerminalType", "android");
    }

    private void addCommonFieldObject(Map<String, Object> params) {
    }

    /**
     * post json格式参数请求
     *
     * @param url
     * @param tag
     * @param map
     * @param resultCallBack
     */
    public void requestJSONPost(String url, Object tag,
                                Map<String, String> map, final ResultCallBack resultCallBack) {
        // Same url resolution as requestGet; no CryptoInterface encryption or decryption is
        // applied on this path.
        if (!url.contains("http")) {
            if (url.contains("/")) {
                //相对路径只取最后一段拼接到服务地址
                url = Constant.Ip + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = Constant.Ip + url;
            }
        }

        //增加默认参数
        if (map == null) {
            map = new HashMap<>();
        }
        // Runs for both a supplied map and a freshly created one, so the common fields are always
        // present before serialization.
        addCommonField(map);

        // Map转Json，链接请求参数
        String jsonParams = mapToJson(map).toString();

        String requestParams;
        try {
            JsonObject params = new JsonObject();
            // A new PEJniLib is created per call; the encrypted result replaces the entire JSON
            // body when it is non-empty.
            String encryptStr = new PEJniLib().telecomAesEncrypt(jsonParams, Constant.PublicKey4RSA);
            if (TextUtils.isEmpty(encryptStr)) {
                map.put("IsEncrypt", "N");
                // IsEncrypt is added to the map before it is serialized again, so the plain body
                // is the original JSON plus "IsEncrypt":"N".
                requestParams = mapToJson(map).toString();
            } else {
                // The encrypted body is a JSON object with exactly two properties, IsEncrypt "Y"
                // and Attribute holding the cipher text.
                params.addProperty("IsEncrypt", "Y");
                params.addProperty("Attribute", encryptStr);
                requestParams = params.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            map.put("IsEncrypt", "N");
            requestParams = mapToJson(map).toString();
        }

        Network.getInstance(context).requestPostAsyn(url, tag, requestParams, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                resultCallBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // The response string is forwarded as-is, since the crypto hook is not used for
                // this request.
                resultCallBack.onSuccess(response);
            }
        });
    }

    /**
     * get json格式参数请求
     *
     * @param url
     * @param tag
     * @param map
     * @param resultCallBack
     */
    public void requestJSONGet(String url, Object tag,
                               Map<String, String> map, final ResultCallBack resultCallBack) {
        if (!url.contains("http")) {
            if (url.contains("/")) {
                //相对路径只取最后一段拼接到服务地址
                url = Constant.Ip + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = Constant.Ip + url;
            }
        }

        //增加默认参数
        if (map == null) {
            map = new HashMap<>();
        }
        // The common fields go out as ordinary GET parameters; no IsEncrypt flag and no encryption
        // are added on this path.
        addCommonField(map);

        Network.getInstance(context).requestGetAsyn(url, tag, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                resultCallBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                resultCallBack.onSuccess(response);
            }
        });
    }

    /**
     * post json格式参数请求
     *
     * @param url
     * @param tag
     * @param map
     * @param resultCallBack
     */
    public void requestJSONPostObject(String url, Object tag,
                                      Map<String, Object> map, final ResultCallBack resultCallBack) {
        // Accepts arbitrary value types; they are converted by mapToJsonObject and posted as a
        // JSON string without any encryption.
        if (!url.contains("http")) {
            if (url.contains("/")) {
                //相对路径只取最后一段拼接到服务地址
                url = Constant.Ip + url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                url = Constant.Ip + url;
            }
        }

        //增加默认参数
        if (map == null) {
            map = new HashMap<>();
        }
        addCommonFieldObject(map);

        // Map转Json，链接请求参数
        String jsonParams = mapToJsonObject(map).toString();

        Network.getInstance(context).requestPostAsyn(url, tag, jsonParams, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                resultCallBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                resultCallBack.onSuccess(response);
            }
        });
    }

    /**
     * A value is parsed as a JSONArray only if it both starts with "[" and ends with "]", and as a
     * JSONObject for "{" and "}". For example "[1,2]" becomes an array, while "[oops]" fails to
     * parse and the catch stores it as the plain string.
     */
    private JSONObject mapToJson(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (String key : map.keySet()) {
                try {
                    if (map.get(key).startsWith("[") && map.get(key).endsWith("]")) {
                        JSONArray jsonArray = new JSONArray(map.get(key));
                        jsonObject.put(key, jsonArray);
                    } else if (map.get(key).startsWith("{") && map.get(key).endsWith("}")) {
                        JSONObject obj = new JSONObject(map.get(key));
                        jsonObject.put(key, obj);
                    } else {
                        jsonObject.put(key, map.get(key));
                    }
                } catch (JSONException e) {
                    // The fallback keeps the key with its raw string so a malformed JSON-looking
                    // value is not dropped; only a failure of this second put loses the key.
                    try {
                        jsonObject.put(key, map.get(key));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * Detection uses toString() of each value, but non-JSON-looking values are stored as the
     * original object, so numbers and booleans stay typed in the output.
     */
    private JSONObject mapToJsonObject(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (String key : map.keySet()) {
                try {
                    if (map.get(key).toString().startsWith("[") && map.get(key).toString().endsWith("]")) {
                        JSONArray jsonArray = new JSONArray(map.get(key).toString());
                        jsonObject.put(key, jsonArray);
                    } else if (map.get(key).toString().startsWith("{") && map.get(key).toString().endsWith("}")) {
                        JSONObject obj = new JSONObject(map.get(key).toString());
                        jsonObject.put(key, obj);
                    } else {
                        jsonObject.put(key, map.get(key));
                    }
                } catch (JSONException e) {
                    try {
                        jsonObject.put(key, map.get(key));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * 网络请求返回结果回调接口
     *
     */
    public interface ResultCallBack {
        void onSuccess(final Object resultObj);

        void onError(Object errorObj);
    }
}
