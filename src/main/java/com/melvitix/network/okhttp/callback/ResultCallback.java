/*
 * Callback base whose subclass records its type argument in mType at construction; the manager
 * hands over the raw body when mType is String and otherwise lets Gson parse into mType, then
 * calls onResponse or onError followed by onAfter.
 */
package com.melvitix.network.okhttp.callback;

import com.melvitix.network.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求结果回调，T 为 String 时得到应答原文，其它类型由 Gson 解析
 */
public abstract class ResultCallback<T> {
    /**
     * 子类声明的泛型参数，决定应答如何解析
     */
    public final Type mType;

    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        // Only the direct superclass is read: new ResultCallback<User>(){} yields User, but a
        // class extending another subclass, or a raw subclass, falls back to String.
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return String.class;
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void downloadProgress(float progress, boolean done) {
    }

    public void uploadProgress(float progress, boolean done) {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    public static final ResultCallback<String> DEFAULT_RESULT_CALLBACK = new ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
        }
    };
}
