/*
 * Ties each entrance to the fixed code string that JuranPayBusinessParam.toMap sends under the
 * entrance key.
 */
package com.talvario.malllib.juranpay.entity;

/**
 * 进入居然分期插件的入口：钱包（QBTZ）或额度（EDTZ）
 */
public enum JuranPayEntranceType {
    Wallet("QBTZ"),
    Amount("EDTZ");

    private final String code;

    JuranPayEntranceType(String code) {
        this.code = code;
    }

    /**
     * 插件约定的入口代码
     */
    public String getCode() {
        return code;
    }
}
