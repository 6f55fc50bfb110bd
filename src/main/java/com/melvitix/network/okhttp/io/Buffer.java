/*
 * Wraps an okio.Buffer and passes each call through to it. The write methods return this so calls
 * can be chained, and raw exposes the wrapped buffer for okio APIs.
 */
package com.melvitix.network.okhttp.io;

/**
 * 内存中的字节缓冲，交给 okio 的 Buffer 完成
 */
public final class Buffer {
    private final okio.Buffer buffer;

    public Buffer() {
        this(new okio.Buffer());
    }

    public Buffer(okio.Buffer buffer) {
        this.buffer = buffer;
    }

    public okio.Buffer raw() {
        return buffer;
    }

    public long size() {
        return buffer.size();
    }

    public Buffer write(byte[] source) {
        buffer.write(source);
        return this;
    }

    public Buffer writeUtf8(String string) {
        buffer.writeUtf8(string);
        return this;
    }

    /**
     * Reading consumes: after readByteArray or readUtf8 the buffer is empty and size() is 0.
     */
    public byte[] readByteArray() {
        return buffer.readByteArray();
    }

    public String readUtf8() {
        return buffer.readUtf8();
    }

    public void clear() {
        buffer.clear();
    }
}
