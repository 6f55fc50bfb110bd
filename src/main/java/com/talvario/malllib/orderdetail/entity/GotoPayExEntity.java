package com.talvario.malllib.orderdetail.entity;

/**
 * The payment order to pay and the member's installment (loan) state for it.
 */
public class GotoPayExEntity {
    public String payOrderId;
    public LoanEntity loan;
}
