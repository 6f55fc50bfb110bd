package com.talvario.malllib.search.model;

/**
 * A chosen filter of the search: its text, its value and its facet type (1 catalog, 2 brand,
 * 3 price).
 */
public class FacetItemEntity {
    private String label;
    private String value;
    private int type;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
