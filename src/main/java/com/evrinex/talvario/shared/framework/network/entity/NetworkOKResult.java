package com.evrinex.talvario.shared.framework.network.entity;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;

/**
 * 网络请求成功结果
 */
public class NetworkOKResult implements Serializable {
    private static final long serialVersionUID = 2885738088788312566L;

    private String mMessage = "";
    private boolean mIsNetworkRequest = true;
    private Map<String, String> mHeaders;

    /**
     * 收到服务端相应结果处理
     *
     * @param responseBody 服务端相应结果
     */
    public NetworkOKResult(String responseBody, Headers headers) {
        // A null body becomes "", so getMessage never returns null.
        mMessage = responseBody == null ? "" : responseBody;
        // Headers are copied as in NetworkErrorResult. Null headers leave the map null, and a
        // repeated name keeps only its last value. Names are matched ignoring case, as in HTTP,
        // so "Cache-Control" finds a "cache-control" header.
        if (headers != null) {
            mHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String key : headers.names()) {
                mHeaders.put(key, headers.get(key));
            }
        }


    }

    public String getMessage() {
        return mMessage;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public boolean isNetworkRequest() {
        return mIsNetworkRequest;
    }

    public void setNetworkRequest(boolean networkRequest) {
        mIsNetworkRequest = networkRequest;
    }


}
