package com.talvario.malllib.search.model.entity;

/**
 * An order the search results can be sorted in.
 */
public class SortListItemEntity extends FacetBaseEntity {
}
