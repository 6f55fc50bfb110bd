package com.talvario.malllib.search.model.entity;

/**
 * A choice of a search filter or sort: the text shown and the value sent back.
 */
public class FacetBaseEntity {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
