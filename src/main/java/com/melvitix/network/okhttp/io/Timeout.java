/*
 * Wraps an okio.Timeout. timeout sets a per-operation limit and deadline sets an end time measured
 * from now, both returning this for chaining, and blocking code calls throwIfReached to check the
 * deadline.
 */
package com.melvitix.network.okhttp.io;

import java.util.concurrent.TimeUnit;

/**
 * 读写操作的超时和截止时间，交给 okio 的 Timeout 完成
 */
public class Timeout {
    private final okio.Timeout timeout;

    public Timeout() {
        this(new okio.Timeout());
    }

    public Timeout(okio.Timeout timeout) {
        this.timeout = timeout;
    }

    public okio.Timeout raw() {
        return timeout;
    }

    public Timeout timeout(long timeout, TimeUnit unit) {
        this.timeout.timeout(timeout, unit);
        return this;
    }

    public long timeoutNanos() {
        return timeout.timeoutNanos();
    }

    public Timeout deadline(long duration, TimeUnit unit) {
        timeout.deadline(duration, unit);
        return this;
    }

    public boolean hasDeadline() {
        return timeout.hasDeadline();
    }

    /**
     * Throws an IOException once a set deadline has passed, so a long loop can call this between
     * steps and stop there.
     */
    public void throwIfReached() throws java.io.IOException {
        timeout.throwIfReached();
    }
}
