package com.evrinex.talvario.shared.components.common.entity;

/**
 * One province, city or district of the districts answer. levelType 1 is a province; parentId is
 * the id of the region it lies in.
 */
public class DistrictEntity {
    public int id;
    public String name;
    public String shortName;
    public String cityCode;
    public int parentId;
    public int levelType;
    public String pinyin;
    public String zipcode;
}
