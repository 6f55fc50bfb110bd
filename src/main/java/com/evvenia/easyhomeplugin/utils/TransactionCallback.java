/*
 * Callback given the parsed JSON reply of a transaction; it may throw.
 */
package com.evvenia.easyhomeplugin.utils;

import org.json.JSONObject;

/**
 * 交易应答的回调，jsonObj 为解析后的应答
 */
public interface TransactionCallback {
    void execute(JSONObject jsonObj) throws Exception;
}
