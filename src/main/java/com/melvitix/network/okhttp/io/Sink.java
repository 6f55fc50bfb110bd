package com.melvitix.network.okhttp.io;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Receives a stream of bytes. Use this interface to write data wherever it's
 * needed: to the network, storage, or a buffer in memory. Sinks may be layered
 * to transform received data, such as to compress, encrypt, throttle, or add
 * protocol framing.
 *
 * <p>Most application code shouldn't operate on a {@code Sink} directly, but
 * rather on a {@link BufferedSink} which is both more efficient and more
 * convenient.
 *
 * <p>Sinks are easy to test: just use a {@link Buffer} in your tests, and
 * read from it to confirm it received data as expected.
 *
 * <h3>Comparison with OutputStream</h3>
 * This interface is functionally equivalent to {@link java.io.OutputStream}.
 *
 * <p>{@code OutputStream} requires multiple layers when emitted data is heavily
 * buffered, is compressed or encrypted, or is written to a destination that
 * supports timeouts. The {@code Sink} interface makes it easy to use these
 * capabilities together, without layering.
 *
 * <p>{@code OutputStream} has a weak {@code Thread.interrupt()} contract for
 * canceling blocked writers. With {@code Sink}, callers can cancel blocked
 * writes and flushes without closing the underlying stream.
 */
public interface Sink extends Closeable, Flushable {

    /**
     * Removes {@code byteCount} bytes from {@code source} and appends them to
     * this.
     */
    void write(Buffer source, long byteCount) throws IOException;

    /** Pushes all buffered bytes to their final destination. */
    @Override void flush() throws IOException;

    /** Returns the timeout for this sink. */
    Timeout timeout();

    /**
     * Pushes all buffered bytes to their final destination and releases the
     * resources held by this sink. It is an error to write a closed sink. It is
     * safe to close a sink more than once.
     */
    @Override void close() throws IOException;
}
