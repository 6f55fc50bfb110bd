package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * A banner page: an image, or (isWebView) the 3D model page shown in a web view.
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imageUrl;
    public boolean isWebView;
}
