/*
 * Carries the settings for adding files to a zip. Each setter writes straight into a zip4j
 * ZipParameters, and ZipFile.addFiles unwraps it with raw(), so every setting made beforehand
 * applies to that add.
 */
package com.melvitix.zip4j.model;

/**
 * 向 zip 添加文件时的参数，交给 net.lingala.zip4j.model.ZipParameters 完成
 */
public class ZipParameters {
    /**
     * Created once per instance and never replaced, so the object raw() returns reflects every
     * setter call, including ones made after raw() was taken.
     */
    private final net.lingala.zip4j.model.ZipParameters parameters = new net.lingala.zip4j.model.ZipParameters();

    public net.lingala.zip4j.model.ZipParameters raw() {
        return parameters;
    }

    /**
     * 0: 仅存储，8: deflate
     */
    public void setCompressionMethod(int compressionMethod) {
        parameters.setCompressionMethod(compressionMethod);
    }

    /**
     * 压缩级别 0..9
     */
    public void setCompressionLevel(int compressionLevel) {
        parameters.setCompressionLevel(compressionLevel);
    }

    public void setEncryptFiles(boolean encryptFiles) {
        parameters.setEncryptFiles(encryptFiles);
    }

    public void setEncryptionMethod(int encryptionMethod) {
        parameters.setEncryptionMethod(encryptionMethod);
    }

    public void setPassword(String password) {
        parameters.setPassword(password);
    }
}
