/*
 * Carries the order loaded for the refund page: server fields with getters only, and on each goods
 * row two values that only the page uses, the picked quantity and the selection. Both are
 * transient, so Gson and Java serialization skip them, and a newly parsed row starts at 0 and
 * unselected.
 */
package com.talvario.malllib.refund.entity;

import java.util.List;

/**
 * An order as the apply-for-refund page needs it: its goods rows, the member's contact and the
 * shop's phone.
 */
public class ApplyRefundBean {
    private List<ItemListBean> itemList;
    private String name;
    private String mobile;
    /**
     * The shop's phone, kept apart from the member's own name and mobile.
     */
    private String merchantMobile;
    /**
     * 15 (partly paid) refunds every row whole.
     */
    private int orderStatus;
    /**
     * 0 deposit (service) order.
     */
    private int orderType;

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMerchantMobile() {
        return merchantMobile;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * One goods row of the order. Its server fields have no setters, so only parsing fills them.
     */
    public static class ItemListBean {
        private String orderItemId;
        /**
         * 1 marks a gift.
         */
        private int itemType;
        private String itemImg;
        private String itemName;
        private double itemPrice;
        private double payAmount;
        private int itemQuantity;
        private int returnedQuantity;
        /**
         * 1 the row can be refunded.
         */
        private int returnGoodsStatus;
        private List<SkuListBean> skuList;
        /**
         * The quantity the member picked to return; kept on the page only.
         */
        private transient int tempItemQuantity;
        /**
         * Whether the member ticked this row. It is transient like tempItemQuantity, so every
         * parse resets it to false.
         */
        private transient boolean select;

        public String getOrderItemId() {
            return orderItemId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public int getReturnedQuantity() {
            return returnedQuantity;
        }

        public int getReturnGoodsStatus() {
            return returnGoodsStatus;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public int getTempItemQuantity() {
            return tempItemQuantity;
        }

        /**
         * Only the page writes this; parsing never fills it, so it stays 0 until the page sets it.
         */
        public void setTempItemQuantity(int tempItemQuantity) {
            this.tempItemQuantity = tempItemQuantity;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * One SKU attribute as a name and value pair, unlike the plain display strings in
         * OrderItemEntity.skuList.
         */
        public static class SkuListBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
