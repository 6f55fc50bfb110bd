package com.evrinex.talvario.shared.components.common.entity;

/**
 * Event asking the home screen for a part of the app: 0 fitting room, 1 case list, 2 designer
 * list, 3 mine, 4 new decoration order.
 */
public class HomeSendCode {
    public int code;

    public HomeSendCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
