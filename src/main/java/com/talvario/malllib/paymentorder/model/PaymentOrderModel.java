package com.talvario.malllib.paymentorder.model;

/**
 * The payment screen's model. The presenter calls MallHttpManager itself, so it has no members yet.
 */
public interface PaymentOrderModel {
}
