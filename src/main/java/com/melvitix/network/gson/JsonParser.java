package com.melvitix.network.gson;

/**
 * 把 JSON 文本解析成 {@link JsonElement} 树，交给 com.google.gson.JsonParser 完成
 */
public final class JsonParser {

    public JsonElement parse(String json) {
        return JsonElement.wrap(com.google.gson.JsonParser.parseString(json));
    }
}
