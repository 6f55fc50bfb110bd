/*
 * Plugin actions that let a web page make HTTP requests through NetWorkUtil: a text GET, a JSON
 * POST, an image upload POST, and an image download returned as Base64 PNG. Each action reads a
 * JSON parameter object holding Url and an optional Params object, then flattens Params into a
 * string map. Every response is wrapped in a status and data envelope before it reaches the script
 * callback, with status 200 for success and 0 for failure.
 */
package com.melvitix.framework.plugins;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Base64;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.util.FLog;
import com.melvitix.framework.util.NetWorkUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CPNetwork extends CSIIPlugin {
    private static final String TAG = "CPNetwork";
    public static String ClassName = "";

    /**
     * Holds a Messenger for the bound service only while connected; serviceConnection sets it in
     * onServiceConnected and resets it to null in onServiceDisconnected.
     */
    private Messenger mService = null;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = new Messenger(service);
        }
    };

    public void RequestGetForString(final PluginEntity entity) {
        String url = "";
        JSONObject params = null;
        try {
            // The parameters are expected to look like {"Url":"...","Params":"{...}"}. Params may
            // be either a JSON string or a nested object, because optString returns the text of
            // either.
            JSONObject jsonParamsString = new JSONObject(entity.getParams().toString());
            url = jsonParamsString.optString("Url");
            String paramsString = jsonParamsString.optString("Params");
            // An empty or absent Params leaves params null, which JsonToMap turns into an empty
            // map.
            if (!"".equals(paramsString)) {
                params = new JSONObject(paramsString);
            }
            FLog.d(TAG, "RequestGetForString:params:" + params);
        } catch (JSONException e) {
            // A parse failure is only logged; the request is still sent with whatever url and
            // params were read before the failure, possibly an empty url and null params.
            FLog.e(TAG, "RequestPostForString:参数格式错误！" + "" + entity.getParams().toString());
            FLog.e(TAG, e.getMessage());
        }
        // The web view's activity, not entity.getActivity(), supplies the context for NetWorkUtil.
        NetWorkUtil.getInstance(entity.getWebView().getActivity()).requestGet(url, 4, JsonToMap(params), new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (entity.getCallback() != null) {
                    // The response is cast to String, so a successful text request has to deliver
                    // a String here.
                    entity.getCallback().callback(initResult(200, (String) response));
                }
            }

            @Override
            public void onError(Object errorMsg) {
                // Without a callback, errors are dropped; a null error is replaced with a generic
                // request-failed message.
                if (entity.getCallback() == null) {
                    return;
                }
                if (errorMsg != null) {
                    entity.getCallback().callback(initResult(0, (String) errorMsg));
                } else {
                    entity.getCallback().callback(initResult(0, "请求失败"));
                }
            }
        });
    }

    public void RequestPostForString(final PluginEntity entity) {
        String url = "";
        JSONObject params = null;
        try {
            JSONObject jsonParamsString = new JSONObject(entity.getParams().toString());
            url = jsonParamsString.optString("Url");
            String paramsString = jsonParamsString.optString("Params");
            if (!"".equals(paramsString)) {
                params = new JSONObject(paramsString);
            }
            FLog.d(TAG, "RequestPostForString:params:" + params);
        } catch (JSONException e) {
            FLog.e(TAG, "RequestPostForString:参数格式错误！" + "" + entity.getParams().toString());
            FLog.e(TAG, e.getMessage());
        }
        // Same parameter parsing as the GET action, but the request goes through requestJSONPost.
        NetWorkUtil.getInstance(entity.getWebView().getActivity()).requestJSONPost(url, 3, JsonToMap(params), new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (entity.getCallback() != null) {
                    entity.getCallback().callback(initResult(200, (String) response));
                }
            }

            @Override
            public void onError(Object errorMsg) {
                if (entity.getCallback() != null) {
                    if (errorMsg != null) {
                        entity.getCallback().callback(initResult(0, (String) errorMsg));
                    } else {
                        entity.getCallback().callback(initResult(0, "请求失败"));
                    }
                }
            }
        });
    }

    public void RequestImageForDownload(final PluginEntity entity) {
        String url = "";
        JSONObject params = null;
        try {
            JSONObject jsonParamsString = new JSONObject(entity.getParams().toString());
            url = jsonParamsString.optString("Url");
            String paramsString = jsonParamsString.optString("Params");
            if (!"".equals(paramsString)) {
                params = new JSONObject(paramsString);
            }
            FLog.d(TAG, "RequestImageForDownload:params:" + params);
        } catch (JSONException e) {
            FLog.e(TAG, "RequestPostForString:参数格式错误！" + "" + entity.getParams().toString());
            FLog.e(TAG, e.getMessage());
        }
        NetWorkUtil.getInstance(entity.getWebView().getActivity()).requestImageDownload(url, 5, JsonToMap(params), new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                // The download delivers a Bitmap, which is encoded before the callback check, so
                // encoding happens even when no callback is set.
                String btStr = bitmaptoString((Bitmap) response);
                if (entity.getCallback() != null) {
                    entity.getCallback().callback(initResult(200, btStr));
                }
            }

            @Override
            public void onError(Object errorMsg) {
                if (entity.getCallback() != null) {
                    // Unlike the text actions, a null error here is passed to initResult as is
                    // rather than replaced with a default message.
                    entity.getCallback().callback(initResult(0, (String) errorMsg));
                }
            }
        });
    }

    public void RequestImageForUpload(final PluginEntity entity) {
        String url = "";
        JSONObject params = null;
        try {
            JSONObject jsonParamsString = new JSONObject(entity.getParams().toString());
            url = jsonParamsString.optString("Url");
            String paramsString = jsonParamsString.optString("Params");
            if (!"".equals(paramsString)) {
                params = new JSONObject(paramsString);
            }
            FLog.d(TAG, "RequestImageForUpload:params:" + params);
        } catch (JSONException e) {
            FLog.e(TAG, "RequestPostForString:参数格式错误！" + "" + entity.getParams().toString());
            FLog.e(TAG, e.getMessage());
        }
        // The upload goes through requestPost with the flattened Params map, and its errors are
        // handled like the download's.
        NetWorkUtil.getInstance(entity.getWebView().getActivity()).requestPost(url, 6, JsonToMap(params), new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (entity.getCallback() != null) {
                    entity.getCallback().callback(initResult(200, (String) response));
                }
            }

            @Override
            public void onError(Object errorMsg) {
                if (entity.getCallback() != null) {
                    entity.getCallback().callback(initResult(0, (String) errorMsg));
                }
            }
        });

    }

    /**
     * Converts each top-level entry to a string value, so nested objects and arrays become their
     * JSON text. For example, {"a":1,"b":{"c":2}} gives a -> "1" and b -> "{"c":2}".
     */
    private Map<String, String> JsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json == null) {
            return map;
        }
        try {
            Iterator<String> iterator = json.keys();
            for (int i = 0; iterator.hasNext(); i++) {
                String key = iterator.next().toString();
                String value = json.get(key).toString();
                map.put(key, value);
            }
            return map;
        } catch (Exception e) {
            // Any failure while reading entries returns null rather than a partial map.
            FLog.e(TAG, "Josn转Map失败！json：" + json.toString());
            FLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 返回数据封装
     */
    private String initResult(int status, String data) {
        // Builds {"status":...,"data":...}, where data that parses as a JSON object is embedded as
        // an object and anything else as a plain string. For example, initResult(200,
        // "{\"id\":7}") gives {"status":200,"data":{"id":7}}, while initResult(0, "timeout") gives
        // {"status":0,"data":"timeout"}.
        JSONObject json = new JSONObject();
        JSONObject jsonData = null;
        boolean isJson = false;
        try {
            // A parse failure is expected for non-JSON text and only selects the plain-string
            // branch below.
            jsonData = new JSONObject(data);
            isJson = true;
        } catch (JSONException e2) {
        }

        try {
            json.put("status", status);
            if (isJson) {
                json.put("data", jsonData);
            } else {
                json.put("data", data);
            }
        } catch (JSONException e) {
        }

        return json.toString();
    }

    /**
     * bitmap转为base64
     */
    private String bitmaptoString(Bitmap bitmap) {
        // Encodes the bitmap as PNG, which is lossless so the quality value 100 has no effect. It
        // then applies Base64 with the DEFAULT flag, which breaks the output into lines.
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        String imageBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        return imageBase64;
    }

}
