/*
 * Holds a pending order read from the server, split into per-store sub-orders with their items and
 * sku values, plus the checkout choices the screen writes back onto each sub-order. Most server
 * values have only getters. addressId, both payAmount fields and usedPointAmount also have
 * setters, so the screen can replace them. pendingOrderId, userPointAmount, the item counts and
 * discountAmount can only be read.
 */
package com.talvario.malllib.commitorder.entity;

import com.talvario.malllib.invoice.InvoiceBean;

import java.util.List;

/**
 * A pending order as the server answers it (addPendingOrder, addGeneral, addCustom,
 * getPendingOrder, usedDecorationFund): one sub-order per store. The dispatch date, protocol,
 * remark, invoice, coupon and store of each sub-order are filled in on the checkout screen.
 */
public class CommitOrderBean {

    /**
     * Filled from the reply; there is no setter.
     */
    private String pendingOrderId;
    /**
     * The only order-wide choice the checkout screen can change; the sub-orders carry the other
     * choices.
     */
    private String addressId;
    /**
     * What is left to pay for the whole order.
     */
    private double payAmount;
    /**
     * The fund (points) the member has.
     */
    private double userPointAmount;
    /**
     * The most fund this order can take.
     */
    private double usedPointAmount;
    /**
     * Item count of the whole order; each sub-order also has its own count.
     */
    private int itemQuantity;
    private double discountAmount;
    /**
     * Null until filled, so code reading the list must allow for its absence.
     */
    private List<PendingOrdersBean> pendingOrders;

    public String getPendingOrderId() {
        return pendingOrderId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    /**
     * Replaces the order-wide amount to pay; the sub-orders' own payAmount values are not touched.
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getUserPointAmount() {
        return userPointAmount;
    }

    public double getUsedPointAmount() {
        return usedPointAmount;
    }

    public void setUsedPointAmount(double usedPointAmount) {
        this.usedPointAmount = usedPointAmount;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public List<PendingOrdersBean> getPendingOrders() {
        return pendingOrders;
    }

    /**
     * One store's sub-order. orderType 0 is a service (deposit) order, 5 a pre-sale deposit
     * order, other values ordinary goods.
     */
    public static class PendingOrdersBean {
        /**
         * Fields from here to orderItems come from the reply; among them only payAmount can be
         * changed.
         */
        private String subOrderId;
        private int orderType;
        private String brandId;
        private String brandName;
        private String merchantMobile;
        /**
         * The earliest dispatch date, the first one the date picker offers.
         */
        private String leadTime;
        /**
         * Amount to pay for this store alone, separate from the order-wide payAmount.
         */
        private double payAmount;
        private double earnestAmount;
        private double earnestDiscountAmount;
        private double finalPayment;
        private double promotionAmount;
        private double vendorAmount;
        private int itemQuantity;
        private List<OrderItemsBean> orderItems;

        /**
         * These fields start as null or false until their setters are called, so a null or false
         * value means the user has not chosen yet.
         */
        private String dispatchTime;
        /**
         * Stays false until the protocol has been ticked for this sub-order.
         */
        private boolean selectProtocol;
        private String remark;
        /**
         * invoiceId, invoiceString and invoiceBean are set one at a time, so all three must be
         * updated together when the invoice changes.
         */
        private String invoiceId;
        private String invoiceString;
        private InvoiceBean invoiceBean;
        /**
         * couponString and couponID are separate fields for one coupon choice; setting one does
         * not change the other.
         */
        private String couponString;
        private String couponID;
        /**
         * storeId and storeName also have to be set as a pair.
         */
        private String storeId;
        private String storeName;

        public String getSubOrderId() {
            return subOrderId;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getMerchantMobile() {
            return merchantMobile;
        }

        public String getLeadTime() {
            return leadTime;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public double getEarnestAmount() {
            return earnestAmount;
        }

        public double getEarnestDiscountAmount() {
            return earnestDiscountAmount;
        }

        public double getFinalPayment() {
            return finalPayment;
        }

        public double getPromotionAmount() {
            return promotionAmount;
        }

        public double getVendorAmount() {
            return vendorAmount;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public String getDispatchTime() {
            return dispatchTime;
        }

        public void setDispatchTime(String dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public boolean isSelectProtocol() {
            return selectProtocol;
        }

        public void setSelectProtocol(boolean selectProtocol) {
            this.selectProtocol = selectProtocol;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getInvoiceString() {
            return invoiceString;
        }

        public void setInvoiceString(String invoiceString) {
            this.invoiceString = invoiceString;
        }

        public InvoiceBean getInvoiceBean() {
            return invoiceBean;
        }

        public void setInvoiceBean(InvoiceBean invoiceBean) {
            this.invoiceBean = invoiceBean;
        }

        public String getCouponString() {
            return couponString;
        }

        public void setCouponString(String couponString) {
            this.couponString = couponString;
        }

        public String getCouponID() {
            return couponID;
        }

        public void setCouponID(String couponID) {
            this.couponID = couponID;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * One item of a sub-order; itemType 1 is a gift.
         */
        public static class OrderItemsBean {
            /**
             * Item fields have getters only and keep the values from the reply.
             */
            private String itemImg;
            private String itemName;
            private double itemPrice;
            private int itemQuantity;
            private int itemType;
            /**
             * The item's chosen sku values, one string per entry.
             */
            private List<SkuListBean> skuList;

            public String getItemImg() {
                return itemImg;
            }

            public String getItemName() {
                return itemName;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public int getItemQuantity() {
                return itemQuantity;
            }

            public int getItemType() {
                return itemType;
            }

            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            /**
             * Only the value string of each sku entry is kept.
             */
            public static class SkuListBean {
                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
