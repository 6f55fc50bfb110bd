/*
 * Exposes a zip4j ZipFile through this package's types. Each method passes through to the wrapped
 * object and rethrows zip4j's ZipException as this package's ZipException, keeping the original as
 * cause. Entry headers cross the boundary as wrappers: getFileHeaders wraps each one, and
 * getInputStream unwraps with raw(), as addFiles does for its parameters. For an encrypted
 * archive, setPassword must come before getInputStream or extractAll, which read entries with it.
 */
package com.melvitix.zip4j.core;

import com.melvitix.zip4j.exception.ZipException;
import com.melvitix.zip4j.model.FileHeader;
import com.melvitix.zip4j.model.ZipParameters;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读写（可加密的）zip 文件，交给 net.lingala.zip4j 1.3 的 ZipFile 完成
 */
public class ZipFile {
    private final net.lingala.zip4j.core.ZipFile zipFile;

    /**
     * A path zip4j refuses fails here as this package's ZipException, carrying zip4j's message and
     * cause.
     */
    public ZipFile(String zipFile) throws ZipException {
        try {
            this.zipFile = new net.lingala.zip4j.core.ZipFile(zipFile);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public ZipFile(File zipFile) throws ZipException {
        try {
            this.zipFile = new net.lingala.zip4j.core.ZipFile(zipFile);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public void setFileNameCharset(String charsetName) throws ZipException {
        try {
            zipFile.setFileNameCharset(charsetName);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public boolean isValidZipFile() {
        return zipFile.isValidZipFile();
    }

    public boolean isEncrypted() throws ZipException {
        try {
            return zipFile.isEncrypted();
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public void setPassword(char[] password) throws ZipException {
        try {
            zipFile.setPassword(password);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public void setPassword(String password) throws ZipException {
        // A null password is passed on as a null array instead of failing on toCharArray.
        setPassword(password == null ? null : password.toCharArray());
    }

    /**
     * 所有条目的头信息，元素类型为 {@link FileHeader}
     */
    public List getFileHeaders() throws ZipException {
        try {
            // The result is an untyped List of new FileHeader objects, built fresh on each call,
            // so two calls never share elements. A null list from zip4j becomes an empty one.
            List headers = zipFile.getFileHeaders();
            List<FileHeader> result = new ArrayList<>();
            if (headers != null) {
                for (Object o : headers) {
                    result.add(new FileHeader((net.lingala.zip4j.model.FileHeader) o));
                }
            }
            return result;
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public InputStream getInputStream(FileHeader fileHeader) throws ZipException {
        try {
            // raw() hands zip4j back its own header object. A null fileHeader throws
            // NullPointerException here, which is not converted to ZipException.
            return zipFile.getInputStream(fileHeader.raw());
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    /**
     * 添加文件，files 的元素为 {@link File}
     */
    public void addFiles(ArrayList files, ZipParameters parameters) throws ZipException {
        try {
            // The list goes to zip4j untouched, so its elements must be File objects. A null
            // parameters throws NullPointerException before zip4j is called.
            zipFile.addFiles(files, parameters.raw());
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public void extractAll(String destPath) throws ZipException {
        try {
            zipFile.extractAll(destPath);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            throw new ZipException(e);
        }
    }

    public File getFile() {
        return zipFile.getFile();
    }
}
