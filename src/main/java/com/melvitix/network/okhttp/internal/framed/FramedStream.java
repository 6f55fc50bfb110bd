/*
 * Tracks one stream's id and the error code it was closed with. A null errorCode means the stream
 * is open, and each access is synchronized so threads other than the closing one see the close.
 */
package com.melvitix.network.okhttp.internal.framed;

import java.io.IOException;

/**
 * 多路复用连接上的一条逻辑流，关闭时记录错误码
 */
public final class FramedStream {
    private final int id;
    private ErrorCode errorCode;

    public FramedStream(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public synchronized boolean isOpen() {
        return errorCode == null;
    }

    public synchronized ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * 以给定错误码关闭此流；已关闭的流再次关闭时抛出异常
     */
    public synchronized void close(ErrorCode rstStatusCode) throws IOException {
        // A second close fails instead of overwriting, so the recorded code stays the one from the
        // first close.
        if (errorCode != null) {
            throw new IOException("stream " + id + " already closed: " + errorCode);
        }
        errorCode = rstStatusCode;
    }
}
