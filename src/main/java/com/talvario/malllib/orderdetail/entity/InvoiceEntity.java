package com.talvario.malllib.orderdetail.entity;

/**
 * A company invoice as the invoice detail page shows it.
 */
public class InvoiceEntity {
    public String invoiceId;
    /**
     * 0 ordinary, 1 VAT ordinary, 2 VAT special.
     */
    public int invoiceType;
    /**
     * 0 paper invoice.
     */
    public int type;
    public String companyName;
    public String taxpayerRegistrationNumber;
    public String companyAddress;
    public String companyMobile;
    public String companyBank;
    public String companyBankNumbers;
}
