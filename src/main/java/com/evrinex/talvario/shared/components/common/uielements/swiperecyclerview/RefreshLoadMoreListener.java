package com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview;

/**
 * Told when the user pulls a SwipeRecyclerView down to refresh, and when the list is scrolled to
 * its end while more may be loaded.
 */
public interface RefreshLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
