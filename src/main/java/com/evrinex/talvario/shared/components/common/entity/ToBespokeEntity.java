package com.evrinex.talvario.shared.components.common.entity;

/**
 * Event from a web page back to the order-taking / booking screen, with the page's type.
 */
public class ToBespokeEntity {
    private int status;
    private String pkgId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }
}
