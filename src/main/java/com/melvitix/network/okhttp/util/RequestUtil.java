/*
 * Builds this package's Request from a URL, a tag and optional parameter and header maps. GET puts
 * parameters in the query string, form and JSON POST put them in the body, and upload builds a
 * multipart form with one part per non-null file. Every builder finishes through addHeaders, and
 * an upload body is wrapped so that writing it reports progress to the callback. One shared
 * instance comes from getInstance, and the class keeps no per-request state.
 */
package com.melvitix.network.okhttp.util;

import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.callback.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 构造各类请求：GET（参数拼在地址后）、表单 POST、JSON POST 和带文件的 multipart 上传
 */
public class RequestUtil {
    /**
     * JSON bodies use this type, and STREAM is the fallback for files whose type can't be guessed
     * from their name.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private static RequestUtil requestUtil = null;

    /**
     * Creates the shared instance on first call; synchronized so two threads can't each create
     * their own.
     */
    public static synchronized RequestUtil getInstance() {
        if (requestUtil == null) {
            requestUtil = new RequestUtil();
        }
        return requestUtil;
    }

    /**
     * GET请求，参数按 key=value 编码后拼接到地址上
     */
    public Request getRequestForGet(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad address fails
        // here before any request is built.
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Parameters already in url are kept and these are appended in map order,
                // percent-encoded, with null values sent as empty strings: {"q": "a b", "p": null}
                // adds q=a%20b&p=.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(urlBuilder.build()).get().tag(tag);
        addHeaders(builder, headers);
        return new Request(builder.build());
    }

    /**
     * 表单POST请求
     */
    public Request getRequestForPost(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field instead of being dropped, and the body is
                // encoded as application/x-www-form-urlencoded.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(form.build()).tag(tag);
        addHeaders(builder, headers);
        return new Request(builder.build());
    }

    /**
     * JSON格式POST请求
     */
    public Request getRequestForPost(String url, Object tag, String json, Map<String, String> headers) {
        // A null json string becomes an empty body, still labelled application/json with charset
        // utf-8.
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(body).tag(tag);
        addHeaders(builder, headers);
        return new Request(builder.build());
    }

    /**
     * 文件上传请求（multipart/form-data），上传进度交给 callback.uploadProgress
     */
    public Request getRequestForUpload(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                                       Map<String, File> files, final ResultCallback callback) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // A null file leaves its field out of the form entirely.
                if (file == null) {
                    continue;
                }
                // The type is guessed from the file name's extension. An unknown extension gives
                // null, and the part then falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = type == null ? STREAM : MediaType.parse(type);
                // The map key becomes the form field name and the file's own name the part's
                // filename. The file's bytes are read when the body is written, not here.
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        RequestBody body = multipart.build();
        // The wrapper reports the delegate's content type and length unchanged, so the multipart
        // boundary and Content-Length stay the same.
        if (callback != null) {
            body = new ProgressRequestBody(body, callback);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(body).tag(tag);
        addHeaders(builder, headers);
        return new Request(builder.build());
    }

    /**
     * Entries with a null name or value are skipped. header() replaces any earlier value for the
     * same name, so each name ends up with one value.
     */
    private void addHeaders(okhttp3.Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * 写出请求体时按已写字节数报告上传进度（0..1）
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ResultCallback callback;

        ProgressRequestBody(RequestBody delegate, ResultCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total comes from the delegate's length. When it is unknown (-1) or 0, the check
            // below reports no progress at all.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted after they reach the real sink. With a total of 1000 and
                    // writes of 400 then 600, the callback gets 0.4 with done false, then 1.0 with
                    // done true.
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total > 0) {
                        callback.uploadProgress(written * 1.0f / total, written >= total);
                    }
                }
            };
            // Each writeTo builds a new counting sink, so a body written again starts counting
            // from zero. The final flush pushes the last buffered bytes through, so the done call
            // happens before writeTo returns.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
