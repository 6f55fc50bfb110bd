package com.evrinex.talvario.shared.components.common.entity;

/**
 * Login event: 3 logged in (with the member's JSON), 1 logged out, 9 login closed without login.
 */
public class RegSuccess {
    private int resultCode;
    private String message;

    public RegSuccess(int resultCode) {
        this.resultCode = resultCode;
    }

    public RegSuccess(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
