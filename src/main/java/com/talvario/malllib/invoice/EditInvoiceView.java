package com.talvario.malllib.invoice;

/**
 * What EditInvoicePresenter asks of the invoice screen.
 */
public interface EditInvoiceView {

    void showLoading();

    void hideLoading();

    /**
     * The invoice was saved under invoiceID.
     */
    void createInvoiceSuccess(String invoiceID);

    void getInvoiceSuccess(InvoiceListBean invoiceListBean);

    void getInvoiceFailed();
}
