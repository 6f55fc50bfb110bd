package com.evrinex.talvario.shared.components.common.entity;

/**
 * Event asking for a page of the orders part: 1 the material orders.
 */
public class SendCode {
    public int code;

    public SendCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
