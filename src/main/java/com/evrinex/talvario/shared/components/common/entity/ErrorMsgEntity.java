package com.evrinex.talvario.shared.components.common.entity;

/**
 * An error answer with the quantity it concerns: {"msg": "...", "quantity": n}.
 */
public class ErrorMsgEntity {
    public String msg;
    public int quantity;
}
