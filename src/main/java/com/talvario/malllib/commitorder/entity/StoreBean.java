package com.talvario.malllib.commitorder.entity;

/**
 * A store that can serve a sub-order (listStore).
 */
public class StoreBean {

    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }
}
