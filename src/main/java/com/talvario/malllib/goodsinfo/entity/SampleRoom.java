package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * 样板间: a case that uses the goods, opened as a web page.
 */
public class SampleRoom implements Serializable {
    private static final long serialVersionUID = 1L;

    public String defaultImg;
    public String caseInformation;
    public String url;
}
