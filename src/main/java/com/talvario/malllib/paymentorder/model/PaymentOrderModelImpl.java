/*
 * Implements PaymentOrderModel with no members, so it has no state and no behaviour.
 */
package com.talvario.malllib.paymentorder.model;

public class PaymentOrderModelImpl implements PaymentOrderModel {
}
