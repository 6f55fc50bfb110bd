/*
 * Holds a failed request's error message, error code and a copy of the response headers as a
 * serializable value object.
 */
package com.evrinex.talvario.shared.framework.network.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * 网络请求错误
 */
public class NetworkErrorResult implements Serializable {
    private static final long serialVersionUID = 4879724958565722007L;
    private int mErrorCode;
    private String mErrorMessage;
    private Map<String, String> mHeaders;

    public NetworkErrorResult(String errorMessage, int errorCode, final Headers headers) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        // Null headers leave the map null, so getHeaders can return null, and a header name
        // repeated in the response keeps only its last value.
        if (headers != null) {
            mHeaders = new HashMap<>();
            for (String key : headers.names()) {
                mHeaders.put(key, headers.get(key));
            }
        }
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
