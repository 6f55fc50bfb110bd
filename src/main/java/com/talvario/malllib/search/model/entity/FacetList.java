package com.talvario.malllib.search.model.entity;

import java.util.List;

/**
 * A facet of the search results (parentCatgroup_id_facet, brand or price) and its values.
 */
public class FacetList {
    private String facetFieldName;
    private List<FacetEntryValueList> facetEntryValueList;

    public String getFacetFieldName() {
        return facetFieldName;
    }

    public List<FacetEntryValueList> getFacetEntryValueList() {
        return facetEntryValueList;
    }
}
