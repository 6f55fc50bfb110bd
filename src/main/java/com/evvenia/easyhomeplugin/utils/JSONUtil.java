/*
 * Wraps org.json reads and writes so that bad input gives an empty object, "" or false instead of
 * an exception. Write errors are only logged.
 */
package com.evvenia.easyhomeplugin.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json 的容错读写：解析失败得到空对象，取不到的字符串为 ""
 */
public class JSONUtil {

    /**
     * 解析 JSON 文本，为空或不是 JSON 对象时返回空对象
     */
    public static JSONObject getJSONObject(String json) {
        // Text that parses but is not a JSON object, such as an array, also ends in the empty
        // object below.
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.d("JSONUtil", "not a JSON object: " + json);
            return new JSONObject();
        }
    }

    /**
     * 取字符串，对象为空、没有该键或值为 null 时返回 ""
     */
    public static String getString(JSONObject json, String key) {
        // The isNull check makes a JSON null return "" instead of the text "null". Other
        // non-string values come back in their text form.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * 取布尔值（也接受 "true"/"false" 文本），取不到时为 false
     */
    public static boolean getBoolean(JSONObject json, String key) {
        if (json == null || key == null) {
            return false;
        }
        return json.optBoolean(key, false);
    }

    public static void setString(JSONObject json, String key, String value) {
        try {
            // A JSONException, for example from a null key, is logged and the object is left as it
            // was.
            json.put(key, value);
        } catch (JSONException e) {
            LogUtil.e("JSONUtil", e.getMessage());
        }
    }

    public static void setBoolean(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            LogUtil.e("JSONUtil", e.getMessage());
        }
    }
}
