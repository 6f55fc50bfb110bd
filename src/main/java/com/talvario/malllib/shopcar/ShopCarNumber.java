/*
 * Built with setters only and serialized to JSON by the caller; each CartItemBeans names one cart
 * line, its SKU and the quantity wanted.
 */
package com.talvario.malllib.shopcar;

import java.util.List;

/**
 * Body of the quantity and spec updates: {"cartItemBeans":[{"cartItemId","sku","itemQuantity"}]}.
 */
public class ShopCarNumber {

    private List<CartItemBeans> cartItemBeans;

    public void setCartItemBeans(List<CartItemBeans> cartItemBeans) {
        this.cartItemBeans = cartItemBeans;
    }

    public static class CartItemBeans {
        private String cartItemId;
        private String sku;
        /**
         * A primitive int, so a line whose quantity is never set goes out as 0.
         */
        private int itemQuantity;

        public void setCartItemId(String cartItemId) {
            this.cartItemId = cartItemId;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setItemQuantity(int itemQuantity) {
            this.itemQuantity = itemQuantity;
        }
    }
}
