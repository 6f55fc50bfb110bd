/*
 * Converts between JSON and objects through one shared Gson. Empty or unparsable input gives null
 * or an empty collection instead of an exception in jsonToBean, jsonToArrayList and isGoodJson.
 * Bundles are turned into string maps.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON to objects and back.
 */
public class GsonUtil {
    /**
     * A Gson instance holds no per-call state, so one shared instance serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * Null when the text is empty or is not JSON of that shape.
     */
    public static <T> T jsonToBean(String json, Class<T> type) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String beanToString(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * An empty list when the text is empty or no JSON array of that shape.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        // The text is parsed twice: once here as a check and again below to walk the array.
        if (!isGoodJson(json)) {
            return list;
        }
        JsonElement element = JsonParser.parseString(json);
        // JSON that is not an array, such as an object, yields the empty list.
        if (element.isJsonArray()) {
            try {
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(GSON.fromJson(item, type));
                }
            } catch (JsonSyntaxException e) {
                // A single bad item discards the whole list rather than returning a partial one.
                return new ArrayList<>();
            }
        }
        return list;
    }

    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = GSON.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        // Gson returns null for empty input; an empty map is returned in its place.
        return map == null ? new HashMap<String, String>() : map;
    }

    public static boolean isGoodJson(String json) {
        if (StringUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser.parseString(json);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    /**
     * Each entry of the bundle as text.
     */
    public static HashMap<String, String> bundleToMap(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Null values stay null; others become text, so an Integer 5 maps to "5".
                map.put(key, value == null ? null : String.valueOf(value));
            }
        }
        return map;
    }
}
