/*
 * Holds one invoice's type codes and company details as a serializable bean with getters and
 * setters. Nothing here checks the values. Any int is accepted for the three codes, and any string
 * field may be null or empty.
 */
package com.talvario.malllib.invoice;

import java.io.Serializable;

/**
 * An invoice choice, sent to createInvoice and kept in the member's history (getInvoiceList).
 * type: 0 an invoice, -1 none. invoiceHeadType: 0 personal, 1 company. invoiceType: 0 ordinary,
 * 2 special (VAT), which also needs the company's address, phone and bank.
 */
public class InvoiceBean implements Serializable {

    /**
     * The three int codes default to 0 when unset, so a fresh bean reads as an invoice with a
     * personal head and an ordinary type.
     */
    private int type;
    private int invoiceHeadType;
    private int invoiceType;
    private String invoiceTitle;
    /**
     * companyName and taxpayerRegistrationNumber are the two values HistoryInvoiceAdapter shows on
     * each history row.
     */
    private String companyName;
    private String taxpayerRegistrationNumber;
    private String companyAddress;
    private String companyMobile;
    private String companyBank;
    private String companyBankNumbers;
    /**
     * createInvoice returns the new id in its data field, as a string of the same form as this
     * field.
     */
    private String invoiceId;

    public int getType() {
        return type;
    }

    /**
     * Any int is stored. Only 0 and -1 carry a meaning in the codes above, so a caller must keep
     * to them.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getInvoiceHeadType() {
        return invoiceHeadType;
    }

    public void setInvoiceHeadType(int invoiceHeadType) {
        this.invoiceHeadType = invoiceHeadType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxpayerRegistrationNumber() {
        return taxpayerRegistrationNumber;
    }

    public void setTaxpayerRegistrationNumber(String taxpayerRegistrationNumber) {
        this.taxpayerRegistrationNumber = taxpayerRegistrationNumber;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyMobile() {
        return companyMobile;
    }

    public void setCompanyMobile(String companyMobile) {
        this.companyMobile = companyMobile;
    }

    public String getCompanyBank() {
        return companyBank;
    }

    public void setCompanyBank(String companyBank) {
        this.companyBank = companyBank;
    }

    public String getCompanyBankNumbers() {
        return companyBankNumbers;
    }

    public void setCompanyBankNumbers(String companyBankNumbers) {
        this.companyBankNumbers = companyBankNumbers;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
