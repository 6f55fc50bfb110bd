/*
 * Array node of the wrapped JSON tree: writes go straight to the underlying Gson array, and reads
 * return fresh wrappers built by wrap, so nested objects and arrays come back as JsonObject or
 * JsonArray.
 */
package com.melvitix.network.gson;

import java.util.Iterator;

/**
 * JSON 数组，可逐个遍历元素，交给 com.google.gson.JsonArray 完成
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement> {

    public JsonArray() {
        this(new com.google.gson.JsonArray());
    }

    JsonArray(com.google.gson.JsonArray array) {
        super(array);
    }

    private com.google.gson.JsonArray array() {
        return (com.google.gson.JsonArray) element;
    }

    public void add(JsonElement element) {
        // A null element is passed on as null, which Gson's array stores as JSON null.
        array().add(element == null ? null : element.raw());
    }

    public void add(String string) {
        array().add(string);
    }

    public JsonElement get(int i) {
        return wrap(array().get(i));
    }

    public int size() {
        return array().size();
    }

    @Override
    public Iterator<JsonElement> iterator() {
        // remove on the returned iterator deletes from the underlying array.
        final Iterator<com.google.gson.JsonElement> it = array().iterator();
        return new Iterator<JsonElement>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public JsonElement next() {
                return wrap(it.next());
            }

            @Override
            public void remove() {
                it.remove();
            }
        };
    }
}
