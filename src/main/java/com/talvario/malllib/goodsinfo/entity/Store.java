package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * A store that sells the goods. latitude and longitude are numeric strings.
 */
public class Store implements Serializable {
    private static final long serialVersionUID = 1L;

    public String storeName;
    public String storeAddress;
    public String mobile;
    public String latitude;
    public String longitude;
    /** index of the store's marker on the store map */
    public int position;
}
