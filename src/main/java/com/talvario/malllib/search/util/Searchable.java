package com.talvario.malllib.search.util;

import java.util.List;

/**
 * A store of searched keywords, kept per search type.
 */
public interface Searchable<T> {
    void saveKey(String key, int searchType);

    List<T> getKeys(int searchType);

    void clear(int searchType);
}
