package com.talvario.malllib.search.model.entity;

/**
 * A keyword of the search history: the text, when it was last searched (ms) and its search type.
 */
public class SearchKeyItem {
    private String key;
    private long timespan;
    private int mSearchType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimespan() {
        return timespan;
    }

    public void setTimespan(long timespan) {
        this.timespan = timespan;
    }

    public int getmSearchType() {
        return mSearchType;
    }

    public void setmSearchType(int searchType) {
        this.mSearchType = searchType;
    }
}
