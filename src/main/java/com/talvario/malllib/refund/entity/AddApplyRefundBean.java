/*
 * Holds the refund request that the page builds through setters. The top level has no getters, so
 * its content is read only by serializing the fields, and ItemListBean's id is written under the
 * orderItemId key. The amount and the refund type are strings, not numbers.
 */
package com.talvario.malllib.refund.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The refund request the apply-for-refund page submits as JSON.
 */
public class AddApplyRefundBean {
    private List<ItemListBean> itemList;
    /**
     * "1" refund only, "2" return goods and refund.
     */
    private String refundType;
    /**
     * A decimal amount kept as text, so it goes into the JSON as a string.
     */
    private String refundAmount;
    private String returnGoodsReason;
    private String userName;
    private String userMobile;

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setReturnGoodsReason(String returnGoodsReason) {
        this.returnGoodsReason = returnGoodsReason;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    /**
     * One order row to refund and how many of it.
     */
    public static class ItemListBean {
        /**
         * The JSON key stays orderItemId although the field and its accessors have the X suffix.
         * Renaming the field does not change the key; changing this annotation does.
         */
        @SerializedName("orderItemId")
        private String orderItemIdX;
        private int orderItemQuantity;

        public String getOrderItemIdX() {
            return orderItemIdX;
        }

        public void setOrderItemIdX(String orderItemIdX) {
            this.orderItemIdX = orderItemIdX;
        }

        public int getOrderItemQuantity() {
            return orderItemQuantity;
        }

        public void setOrderItemQuantity(int orderItemQuantity) {
            this.orderItemQuantity = orderItemQuantity;
        }
    }
}
