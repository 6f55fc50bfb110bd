package com.talvario.malllib.shopcar;

import java.util.List;

/**
 * The cart as the server answers it (getCartItems, select, cancel): the items grouped by store,
 * with the totals of the selected items.
 */
public class ShopCarBean {

    private List<CartItemsBean> cartItems;
    /**
     * What the selected items cost after discounts.
     */
    private double realAmount;
    private double discountAmount;
    /**
     * What the selected items cost before discounts.
     */
    private double orderAmount;

    public List<CartItemsBean> getCartItems() {
        return cartItems;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    /**
     * One store's group of cart items. select and edit are the screen's own state: the store's
     * checkbox and whether its rows are in edit mode.
     */
    public static class CartItemsBean {
        private String brandId;
        private String brandName;
        private List<ItemsBean> items;
        private boolean select;
        private boolean edit;

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        /**
         * One cart line. status 0 is on sale, 1 no longer valid; chooseStatus 1 is selected, 0
         * not; regionId is the region the item is sold in.
         */
        public static class ItemsBean {
            private String cartItemId;
            private String itemId;
            private String itemName;
            private String itemImg;
            private double itemPrice;
            private int itemQuantity;
            private String sku;
            private int status;
            private String regionId;
            private int chooseStatus;
            private List<SkuListBean> skuList;
            private List<PromotionsBean> promotions;

            public String getCartItemId() {
                return cartItemId;
            }

            public String getItemId() {
                return itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemImg() {
                return itemImg;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public int getItemQuantity() {
                return itemQuantity;
            }

            public String getSku() {
                return sku;
            }

            public int getStatus() {
                return status;
            }

            public String getRegionId() {
                return regionId;
            }

            public int getChooseStatus() {
                return chooseStatus;
            }

            public void setChooseStatus(int chooseStatus) {
                this.chooseStatus = chooseStatus;
            }

            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            public List<PromotionsBean> getPromotions() {
                return promotions;
            }

            public void setPromotions(List<PromotionsBean> promotions) {
                this.promotions = promotions;
            }

            /**
             * One chosen attribute of the SKU: its name and value, with their ids.
             */
            public static class SkuListBean {
                private String name;
                private String nameId;
                private String value;
                private String valueId;

                public String getName() {
                    return name;
                }

                public String getNameId() {
                    return nameId;
                }

                public String getValue() {
                    return value;
                }

                public String getValueId() {
                    return valueId;
                }
            }

            /**
             * A promotion the item takes part in, with the gifts it brings.
             */
            public static class PromotionsBean {
                private String tagId;
                private String tagType;
                private String tagName;
                private List<RewardInfosBean> rewardInfos;

                public String getTagId() {
                    return tagId;
                }

                public String getTagType() {
                    return tagType;
                }

                public String getTagName() {
                    return tagName;
                }

                public List<RewardInfosBean> getRewardInfos() {
                    return rewardInfos;
                }

                /**
                 * A gift: objType 10 or 11 is a product whose page catentryId opens.
                 */
                public static class RewardInfosBean {
                    private String objName;
                    private int objQuantity;
                    private String catentryId;
                    private int objType;

                    public String getObjName() {
                        return objName;
                    }

                    public int getObjQuantity() {
                        return objQuantity;
                    }

                    public String getCatentryId() {
                        return catentryId;
                    }

                    public int getObjType() {
                        return objType;
                    }
                }
            }
        }
    }
}
