/*
 * Base wrapper around a Gson node; subclasses cast the shared element field to their own type, and
 * wrap picks the subclass from the node's kind so callers get JsonObject or JsonArray where they
 * apply.
 */
package com.melvitix.network.gson;

/**
 * JSON 树的节点，交给 com.google.gson.JsonElement 完成
 */
public class JsonElement {
    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    /**
     * Returns null only for a missing node; a JSON null is a real node and comes back as a plain
     * JsonElement.
     */
    static JsonElement wrap(com.google.gson.JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            return new JsonObject(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return new JsonArray(element.getAsJsonArray());
        }
        return new JsonElement(element);
    }

    com.google.gson.JsonElement raw() {
        return element;
    }

    public boolean isJsonObject() {
        return element.isJsonObject();
    }

    public boolean isJsonArray() {
        return element.isJsonArray();
    }

    public boolean isJsonNull() {
        return element.isJsonNull();
    }

    public boolean isJsonPrimitive() {
        return element.isJsonPrimitive();
    }

    public JsonObject getAsJsonObject() {
        // Gson throws here when the node is not an object; the same holds for getAsJsonArray with
        // arrays.
        return new JsonObject(element.getAsJsonObject());
    }

    public JsonArray getAsJsonArray() {
        return new JsonArray(element.getAsJsonArray());
    }

    public String getAsString() {
        return element.getAsString();
    }

    public int getAsInt() {
        return element.getAsInt();
    }

    public boolean getAsBoolean() {
        return element.getAsBoolean();
    }

    @Override
    public boolean equals(Object o) {
        // Compares the wrapped nodes, so two wrappers made by separate wrap calls over the same
        // node are equal.
        return o instanceof JsonElement && ((JsonElement) o).element.equals(element);
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
