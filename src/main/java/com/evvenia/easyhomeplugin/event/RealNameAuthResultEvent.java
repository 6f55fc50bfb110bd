/*
 * Immutable value that carries the outcome of a real-name check. All three values are fixed in the
 * constructor and only read afterwards, so an instance can be passed between components without
 * being changed.
 */
package com.evvenia.easyhomeplugin.event;

/**
 * 实名认证结果：是否成功、姓名、证件号
 */
public class RealNameAuthResultEvent {
    private final boolean success;
    private final String name;
    private final String idNo;

    public RealNameAuthResultEvent(boolean success, String name, String idNo) {
        this.success = success;
        this.name = name;
        this.idNo = idNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getName() {
        return name;
    }

    public String getIdNo() {
        return idNo;
    }
}
