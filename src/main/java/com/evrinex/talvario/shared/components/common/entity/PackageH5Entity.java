package com.evrinex.talvario.shared.components.common.entity;

/**
 * Event carrying a web page's package request (name, mobile, uid, member id) to the package
 * screen.
 */
public class PackageH5Entity {
    private H5Entity h5Entity;
    private int status;

    public H5Entity getH5Entity() {
        return h5Entity;
    }

    public void setH5Entity(H5Entity h5Entity) {
        this.h5Entity = h5Entity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
