/*
 * Wraps an immutable okio.ByteString. The factories build one from raw bytes or from a string
 * encoded as UTF-8, and every accessor passes through to the wrapped value.
 */
package com.melvitix.network.okhttp.io;

/**
 * 不可变的字节序列，交给 okio 的 ByteString 完成
 */
public final class ByteString {
    private final okio.ByteString byteString;

    public ByteString(okio.ByteString byteString) {
        this.byteString = byteString;
    }

    public static ByteString of(byte... data) {
        return new ByteString(okio.ByteString.of(data));
    }

    public static ByteString encodeUtf8(String s) {
        return new ByteString(okio.ByteString.encodeUtf8(s));
    }

    public okio.ByteString raw() {
        return byteString;
    }

    public int size() {
        return byteString.size();
    }

    public String utf8() {
        return byteString.utf8();
    }

    public String hex() {
        return byteString.hex();
    }

    public byte[] toByteArray() {
        return byteString.toByteArray();
    }

    @Override
    public boolean equals(Object o) {
        // Equality goes by the wrapped bytes, so two instances built separately from the same data
        // are equal. hashCode delegates the same way, which keeps the two consistent when
        // instances are used as map keys or set members.
        return o instanceof ByteString && ((ByteString) o).byteString.equals(byteString);
    }

    @Override
    public int hashCode() {
        return byteString.hashCode();
    }

    @Override
    public String toString() {
        return byteString.toString();
    }
}
