package com.talvario.malllib.shopcar;

import java.util.List;

/**
 * Reply of the spec update: the updated cart lines, in the shape they were sent
 * ({"cartItemBeans":[...]}).
 */
public class ItemBeans {

    private List<ShopCarNumber.CartItemBeans> cartItemBeans;
}
