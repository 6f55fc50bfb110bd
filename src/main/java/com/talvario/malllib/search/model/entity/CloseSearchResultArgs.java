package com.talvario.malllib.search.model.entity;

/**
 * Posted when a new search starts: an open search result page closes.
 */
public class CloseSearchResultArgs {
}
