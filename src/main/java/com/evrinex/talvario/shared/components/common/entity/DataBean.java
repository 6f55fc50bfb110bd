package com.evrinex.talvario.shared.components.common.entity;

/**
 * An error answer: {"msg": "..."}.
 */
public class DataBean {
    public String msg;
    public String data;
}
