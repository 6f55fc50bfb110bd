package com.melvitix.network.okhttp.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes. Use this interface to read data from wherever it
 * is needed: from the network, storage, or a buffer in memory. Sources may be
 * layered to transform supplied data, such as to decompress, decrypt, or remove
 * protocol framing.
 *
 * <p>Sources are easy to test: just use a {@link Buffer} in your tests, and
 * fill it with the data your application is to read.
 *
 * <h3>Comparison with InputStream</h3>
 * This interface is functionally equivalent to {@link java.io.InputStream}.
 *
 * <p>{@code InputStream} requires multiple layers when consumed data is
 * heavily buffered, is compressed or encrypted, or is processed with
 * buffering. The {@code Source} interface makes it easy to use these
 * capabilities together, without layering.
 *
 * <p>{@code InputStream} has a weak {@code Thread.interrupt()} contract for
 * canceling blocked reads. With {@code Source}, callers can cancel blocked
 * reads without closing the underlying stream.
 */
public interface Source extends Closeable {

    /**
     * Removes at least 1, and up to {@code byteCount} bytes from this source and
     * appends them to {@code sink}. Returns the number of bytes read, or -1 if
     * this source is exhausted.
     */
    long read(Buffer sink, long byteCount) throws IOException;

    /** Returns the timeout for this source. */
    Timeout timeout();

    /**
     * Closes this source and releases the resources held by this source. It is
     * an error to read a closed source. It is safe to close a source more than
     * once.
     */
    @Override void close() throws IOException;
}
