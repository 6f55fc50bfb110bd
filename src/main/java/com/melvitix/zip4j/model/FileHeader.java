/*
 * Wraps one zip4j entry header and passes each getter through. raw() returns the wrapped header so
 * it can be given back to zip4j, as ZipFile.getInputStream does.
 */
package com.melvitix.zip4j.model;

/**
 * zip 中一个条目的头信息，交给 net.lingala.zip4j.model.FileHeader 完成
 */
public class FileHeader {
    private final net.lingala.zip4j.model.FileHeader header;

    /**
     * No null check is made, so an instance built around null fails on its first getter call.
     */
    public FileHeader(net.lingala.zip4j.model.FileHeader header) {
        this.header = header;
    }

    public net.lingala.zip4j.model.FileHeader raw() {
        return header;
    }

    public String getFileName() {
        return header.getFileName();
    }

    public boolean isDirectory() {
        return header.isDirectory();
    }

    public boolean isEncrypted() {
        return header.isEncrypted();
    }

    public long getUncompressedSize() {
        return header.getUncompressedSize();
    }

    public long getCompressedSize() {
        return header.getCompressedSize();
    }
}
