package com.talvario.malllib.invoice;

import java.util.List;

/**
 * The member's invoice history (getInvoiceList): the company ordinary and special invoices used
 * before.
 */
public class InvoiceListBean {

    private List<InvoiceBean> generalInvoices;
    private List<InvoiceBean> specialInvoices;

    public List<InvoiceBean> getGeneralInvoices() {
        return generalInvoices;
    }

    public List<InvoiceBean> getSpecialInvoices() {
        return specialInvoices;
    }
}
