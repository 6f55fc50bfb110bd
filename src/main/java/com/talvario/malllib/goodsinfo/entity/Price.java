/*
 * Holds one price as a string; it is Serializable so it can travel inside Product.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

public class Price implements Serializable {
    private static final long serialVersionUID = 1L;

    public String value;
}
