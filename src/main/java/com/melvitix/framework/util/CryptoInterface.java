package com.melvitix.framework.util;

import org.json.JSONObject;

/**
 * @ClassName CryptoInterface
 * @Description 用于设置加密协议实现
 */
public interface CryptoInterface {


    /**
     * 通过TLK解密密文
     *
     * @param TLK    交易密钥
     * @param crypto 密文
     */
    String decryptResponse(String TLK, String crypto);

    /**
     * 加密请求参数
     *
     * @param TLK    交易密钥
     * @param Params 需要加密的参数
     * @return
     */
    JSONObject encryptRequest(String TLK, JSONObject Params);

}
