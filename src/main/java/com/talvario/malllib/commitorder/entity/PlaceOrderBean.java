/*
 * Every field is private with only a setter, so no code reads it back. A caller fills one
 * PendingOrdersBean per sub-order, sets the list and the order-level ids, and turns the bean into
 * the JSON string given to CommitOrderPresenter.commitOrderData.
 */
package com.talvario.malllib.commitorder.entity;

import java.util.List;

/**
 * Body of placePendingOrderEx: the pending order with its address and, per sub-order, what the
 * checkout screen filled in. brandId is the single sub-order's store, or "0" for several.
 */
public class PlaceOrderBean {

    private String pendingOrderId;
    private String addressId;
    private String brandId;
    /**
     * Holds one entry per sub-order on the checkout screen. With more than one entry, brandId is
     * "0".
     */
    private List<PendingOrdersBean> pendingOrders;

    public void setPendingOrderId(String pendingOrderId) {
        this.pendingOrderId = pendingOrderId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setPendingOrders(List<PendingOrdersBean> pendingOrders) {
        this.pendingOrders = pendingOrders;
    }

    /**
     * Each of its fields is filled from one sub-order's section of the checkout screen; subOrderId
     * ties the entry to that sub-order.
     */
    public static class PendingOrdersBean {
        private String subOrderId;
        private String dispatchTime;
        private String invoiceId;
        private String remark;
        private String storeId;

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public void setDispatchTime(String dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
