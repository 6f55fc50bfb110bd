/*
 * A checked exception for zip operations, built from a message, a cause, or both.
 */
package com.melvitix.zip4j.exception;

/**
 * zip 文件操作失败，由 net.lingala.zip4j 的异常转换而来
 */
public class ZipException extends Exception {

    public ZipException(String msg) {
        super(msg);
    }

    public ZipException(Throwable cause) {
        // Takes the cause's message, or null when cause is null, so a converted zip4j error keeps
        // its text.
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public ZipException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
