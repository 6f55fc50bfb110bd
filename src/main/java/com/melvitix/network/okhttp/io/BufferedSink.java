package com.melvitix.network.okhttp.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A sink that keeps a buffer internally so that callers can do large writes
 * without a large number of system calls.
 */
public interface BufferedSink extends Sink {
    /** Returns this sink's internal buffer. */
    Buffer buffer();

    BufferedSink write(ByteString byteString) throws IOException;

    BufferedSink write(byte[] source) throws IOException;

    BufferedSink write(byte[] source, int offset, int byteCount) throws IOException;

    BufferedSink writeUtf8(String string) throws IOException;

    BufferedSink writeUtf8(String string, int beginIndex, int endIndex)
            throws IOException;

    BufferedSink writeUtf8CodePoint(int codePoint) throws IOException;

    BufferedSink writeString(String string, Charset charset) throws IOException;

    BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset)
            throws IOException;

    BufferedSink write(Source source, long byteCount) throws IOException;

    /** Removes all bytes from {@code source} and appends them to this sink. */
    long writeAll(Source source) throws IOException;

    BufferedSink writeByte(int b) throws IOException;

    BufferedSink writeShort(int s) throws IOException;

    BufferedSink writeShortLe(int s) throws IOException;

    BufferedSink writeInt(int i) throws IOException;

    BufferedSink writeIntLe(int i) throws IOException;

    BufferedSink writeLong(long v) throws IOException;

    BufferedSink writeLongLe(long v) throws IOException;

    BufferedSink writeDecimalLong(long v) throws IOException;

    BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException;

    /**
     * Writes all buffered data to the underlying sink, if one exists. Like
     * {@link #flush}, this pushes buffered data towards its final destination.
     * Unlike {@link #flush}, this only <strong>recommends</strong> that data
     * moves; implementations may retain buffered data if, for example, it would
     * improve utilization.
     */
    BufferedSink emit() throws IOException;

    /**
     * Writes complete segments to the underlying sink, if one exists. Like
     * {@link #flush}, but weaker. Use this to limit the memory held in the
     * buffer to a single segment. Typically application code will not need to
     * call this: it is only necessary when application code writes directly to
     * {@linkplain #buffer() the buffer's} contents.
     */
    BufferedSink emitCompleteSegments() throws IOException;

    /** Returns an output stream that writes to this sink. */
    OutputStream outputStream();
}
