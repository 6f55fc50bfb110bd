package com.talvario.malllib.orderdetail.entity;

/**
 * The answer to "go to pay": {"data": {"payOrderId": ..., "loan": {...}}}.
 */
public class GotoPayResultEntity {
    public GotoPayExEntity data;
}
