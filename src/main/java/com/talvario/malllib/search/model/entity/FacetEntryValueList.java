package com.talvario.malllib.search.model.entity;

/**
 * A value of a search facet (a catalog, a brand, a price range).
 */
public class FacetEntryValueList extends FacetBaseEntity {
}
