package com.talvario.malllib.orderlist.entity;

/**
 * EventBus event: an order or refund changed, so every order list reloads from its first page.
 */
public class UpdateOrderListEntity {
}
