package com.talvario.malllib.goodsinfo.entity;

/**
 * State of an attribute value's tag: chosen, choosable, or not available with the current choice.
 */
public enum ShopTagStatus {
    EnableSelected,
    EnableDisSelected,
    DisEnable
}
