/*
 * Thin wrapper that hands serialization and parsing to Gson; GsonBuilder supplies a configured
 * instance through the package-private constructor.
 */
package com.melvitix.network.gson;

import java.lang.reflect.Type;

/**
 * 网络库使用的 Gson 入口，序列化和解析交给 com.google.gson.Gson 完成
 */
public final class Gson {
    private final com.google.gson.Gson gson;

    public Gson() {
        this(new com.google.gson.Gson());
    }

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(JsonElement jsonElement) {
        // Serializes the wrapped tree, not the wrapper's own fields; this overload is chosen only
        // when the argument's static type is JsonElement.
        return gson.toJson(jsonElement.raw());
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    @Override
    public String toString() {
        return gson.toString();
    }
}
