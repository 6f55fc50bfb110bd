/*
 * Collects options on one Gson builder and returns a wrapped Gson from create; each setter returns
 * this for chaining, and only later create calls see options set afterwards.
 */
package com.melvitix.network.gson;

/**
 * 构造带选项的 {@link Gson}，交给 com.google.gson.GsonBuilder 完成
 */
public final class GsonBuilder {
    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    public GsonBuilder setPrettyPrinting() {
        builder.setPrettyPrinting();
        return this;
    }

    public GsonBuilder serializeNulls() {
        builder.serializeNulls();
        return this;
    }

    public GsonBuilder disableHtmlEscaping() {
        builder.disableHtmlEscaping();
        return this;
    }

    public Gson create() {
        return new Gson(builder.create());
    }
}
