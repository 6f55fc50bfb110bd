/*
 * Object node of the wrapped tree: members are added and removed on the underlying Gson object,
 * and each member read comes back wrapped by wrap or a new JsonObject or JsonArray.
 */
package com.melvitix.network.gson;

import java.util.Set;

/**
 * JSON 对象，交给 com.google.gson.JsonObject 完成
 */
public final class JsonObject extends JsonElement {

    public JsonObject() {
        this(new com.google.gson.JsonObject());
    }

    JsonObject(com.google.gson.JsonObject object) {
        super(object);
    }

    private com.google.gson.JsonObject object() {
        return (com.google.gson.JsonObject) element;
    }

    public void add(String property, JsonElement value) {
        // A null value is passed on as null, which Gson stores as a JSON null member.
        object().add(property, value == null ? null : value.raw());
    }

    public void addProperty(String property, String value) {
        object().addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        object().addProperty(property, value);
    }

    public void addProperty(String property, Boolean value) {
        object().addProperty(property, value);
    }

    public JsonElement remove(String property) {
        // Returns null when the member was absent.
        return wrap(object().remove(property));
    }

    /**
     * 没有该属性时返回 null
     */
    public JsonElement get(String memberName) {
        // A member holding JSON null comes back as a non-null JsonElement whose isJsonNull is
        // true, so a null check tells absence apart from a null value.
        return wrap(object().get(memberName));
    }

    public JsonObject getAsJsonObject(String memberName) {
        // Gson gives null when the member is absent, and that null is passed on unchanged.
        com.google.gson.JsonObject o = object().getAsJsonObject(memberName);
        return o == null ? null : new JsonObject(o);
    }

    public JsonArray getAsJsonArray(String memberName) {
        com.google.gson.JsonArray a = object().getAsJsonArray(memberName);
        return a == null ? null : new JsonArray(a);
    }

    public boolean has(String memberName) {
        return object().has(memberName);
    }

    public Set<String> keySet() {
        return object().keySet();
    }

    public int size() {
        return object().size();
    }
}
