// Stand-in for the secure keyboard SDK's native request-encryption library (libPEJniLib). The
// native module cannot be had, so this stand-in has no cipher: telecomAesEncrypt answers "" and
// callers (NetWorkUtil) take their own plain-text path (IsEncrypt=N).
package com.melvitix.aesencryption;

public class PEJniLib {
    private static int keyFormat = 0;
    private static boolean keyFlag = false;

    /**
     * 设置加密公钥的格式
     */
    public static void setTelecomAesKeyFormat(int format, boolean flag) {
        keyFormat = format;
        keyFlag = flag;
    }

    public static int getTelecomAesKeyFormat() {
        return keyFormat;
    }

    /**
     * 用公钥加密请求报文；本替身没有加密能力，返回空字符串表示未加密
     */
    public String telecomAesEncrypt(String plain, String publicKey) {
        return "";
    }
}
