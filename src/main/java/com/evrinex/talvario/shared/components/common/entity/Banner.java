package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;

/**
 * A banner of the mall home, the hardware market and the fitting room: its picture, and what a tap
 * opens (operation_type, with the target's data in extend_dic; see H5JumpUtils.start).
 */
public class Banner implements Serializable {
    private static final long serialVersionUID = 1L;

    public String image;
    public String operation_type;
    public Extend_dic extend_dic;

    public String getImage() {
        return image;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public Extend_dic getExtend_dic() {
        return extend_dic;
    }
}
