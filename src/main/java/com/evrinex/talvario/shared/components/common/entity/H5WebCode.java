package com.evrinex.talvario.shared.components.common.entity;

/**
 * Event for the open web pages: code 0 sets the login cookies again and reloads the page.
 */
public class H5WebCode {
    public int code;

    public H5WebCode(int code) {
        this.code = code;
    }
}
