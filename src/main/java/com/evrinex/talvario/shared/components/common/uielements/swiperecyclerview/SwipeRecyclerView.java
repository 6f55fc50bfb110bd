/*
 * Builds its own view tree in the constructor: a SwipeRefreshLayout holds one frame, and in that
 * frame the RecyclerView lies under an empty-view container. The RecyclerView's adapter is always
 * the inner FooterAdapter. It shows the caller's rows first and, while the footer state is not
 * hidden, one footer row after them. Pulls reach the listener through the SwipeRefreshLayout
 * callback, and downward scrolls run checkLoadMore. The caller's state calls change mFooterState,
 * mLoadingMore and mEmptyView; the load-more check, the footer adapter, the grid span lookup and
 * the spacing decoration all read them.
 */
package com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

/**
 * A RecyclerView under a pull-to-refresh, with a footer row for loading more and an empty view
 * (loading, empty or error pane) shown over the list instead of the items.
 * <p>
 * Pulling down calls the listener's onRefresh; scrolling to the last row while load-more is
 * enabled and nothing is loading calls onLoadMore. The caller tells the view what happens:
 * onRefreshing when a first page is asked for, onLoadingMore while a next page loads (footer
 * "loading"), onNoMore when the last page is in (footer "no more"), complete when a request ends.
 */
public class SwipeRecyclerView extends FrameLayout {

    /**
     * In the hidden state there is no footer row at all. Each of the other two states adds one row
     * after the caller's items.
     */
    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final SwipeRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final FrameLayout mEmptyContainer;
    private View mEmptyView;

    private RecyclerView.Adapter mAdapter;
    private final FooterAdapter mFooterAdapter = new FooterAdapter();
    private RecyclerView.ItemDecoration mGridSpacing;
    private RefreshLoadMoreListener mListener;

    private boolean mLoadMoreEnable = true;
    /**
     * Set as soon as onLoadMore is called, so further scrolling does not call it again.
     * onRefreshing, onNoMore and complete clear it.
     */
    private boolean mLoadingMore;
    private int mFooterState = FOOTER_HIDDEN;
    /**
     * Kept until the next onNoMore call; null means the default string is shown.
     */
    private String mNoMoreMessage;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout content = new FrameLayout(context);
        // SwipeRefreshLayout works on a single child, so the list and the empty container share
        // this frame. The container is added second, so it draws over the list.
        mRefreshLayout.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        content.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEmptyContainer = new FrameLayout(context);
        mEmptyContainer.setVisibility(GONE);
        content.addView(mEmptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The pull starts only when the list is at its top (or an empty view covers it).
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return mEmptyView == null && mRecyclerView.canScrollVertically(-1);
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener, nothing would ever call complete, so the spinner is stopped at
                // once.
                if (mListener != null) {
                    mListener.onRefresh();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls toward the end run the check. The call with dx and dy both 0 that
                // RecyclerView makes after a layout does not.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
        // The footer adapter is set here once. setAdapter only swaps the adapter inside it, and
        // getAdapter returns the caller's adapter.
        mRecyclerView.setAdapter(mFooterAdapter);
    }

    /**
     * One column, top to bottom.
     */
    public void initDefaultRecyclerView() {
        // Drops any grid spacing so it does not stay on the single-column list.
        removeGridSpacing();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * A grid of cards: columnCount columns with an even 16dp gap around and between the items.
     */
    public void initGridRecyclerView(int columnCount) {
        initGridRecyclerViewColumnCount(columnCount);
        // 16dp in pixels, rounded: at density 2.75 it is 44.
        final int space = Math.round(16 * getResources().getDisplayMetrics().density);
        // Setting up a grid again first removes the previous decoration through
        // initGridRecyclerViewColumnCount, so the gaps do not pile up.
        mGridSpacing = new GridSpacing(columnCount, space);
        mRecyclerView.addItemDecoration(mGridSpacing);
    }

    /**
     * A grid of columnCount columns; the items bring their own spacing.
     */
    public void initGridRecyclerViewColumnCount(int columnCount) {
        removeGridSpacing();
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer fills a whole row, while every other item takes one column. For
                // example, with 3 columns and 7 items, the footer at position 7 spans all 3
                // columns.
                return mFooterAdapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // The footer adapter re-registers on the new adapter and redraws every row.
        mFooterAdapter.setInnerAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
        mListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnabled(enable);
    }

    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Shows the pull-to-refresh spinner, as when the user pulls.
     */
    public void showRefreshing() {
        // Setting the refreshing state from code does not call the refresh listener, so onRefresh
        // is not called here.
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * A first page is being asked for: any "no more" footer of the last load goes.
     */
    public void onRefreshing() {
        // Clears the load-more flag so that a load replaced by this refresh does not block the
        // next one.
        mLoadingMore = false;
        setFooterState(FOOTER_HIDDEN);
    }

    /**
     * A next page is loading: the footer says so.
     */
    public void onLoadingMore() {
        mLoadingMore = true;
        setFooterState(FOOTER_LOADING);
    }

    /**
     * The last page is in: the footer says there is no more (message, or the default words).
     */
    public void onNoMore(String message) {
        mLoadingMore = false;
        mNoMoreMessage = message;
        setFooterState(FOOTER_NO_MORE);
    }

    /**
     * A request has ended: the spinner stops, a loading footer goes.
     */
    public void complete() {
        mLoadingMore = false;
        mRefreshLayout.setRefreshing(false);
        // Only a loading footer is removed. A no-more footer set by onNoMore stays, so calling
        // onNoMore and then complete keeps "no more" shown.
        if (mFooterState == FOOTER_LOADING) {
            setFooterState(FOOTER_HIDDEN);
        }
    }

    /**
     * Shows emptyView over the list; null shows the list again.
     */
    public void setEmptyView(View emptyView) {
        // The old empty view is always removed first, whatever comes next.
        mEmptyContainer.removeAllViews();
        mEmptyView = emptyView;
        if (emptyView == null) {
            mEmptyContainer.setVisibility(GONE);
            return;
        }
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is detached from its old parent first.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyContainer.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyContainer.setVisibility(VISIBLE);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void removeEmptyView() {
        setEmptyView(null);
    }

    private void checkLoadMore() {
        // Nothing is requested while load-more is disabled, a load is already running, a refresh
        // is in progress, there is no listener, an empty view covers the list, or the caller has
        // no items.
        if (!mLoadMoreEnable || mLoadingMore || mListener == null || mRefreshLayout.isRefreshing()
                || mEmptyView != null || mAdapter == null || mAdapter.getItemCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        int lastVisible = -1;
        // GridLayoutManager is a LinearLayoutManager, so grids are covered. Any other manager
        // leaves -1, which never reaches the last position because the count at this point is at
        // least 1.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Fires when the last row of the wrapped list is visible. With 20 items and the footer
        // hidden, it fires at position 19. With the footer shown there are 21 rows, and the footer
        // at position 20 must be visible.
        if (lastVisible >= mFooterAdapter.getItemCount() - 1) {
            mLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    /**
     * The new state is stored before notifying, so the footer adapter's count and isFooter already
     * reflect it when RecyclerView asks.
     */
    private void setFooterState(int state) {
        int old = mFooterState;
        mFooterState = state;
        // The footer sits right after the caller's rows, so its position equals their count.
        int footerPosition = mAdapter == null ? 0 : mAdapter.getItemCount();
        // Going from hidden to shown inserts the row, and shown to hidden removes it. Shown to
        // shown rebinds it, as when loading turns into no more and the text changes. Hidden to
        // hidden notifies nothing.
        if (old == FOOTER_HIDDEN && state != FOOTER_HIDDEN) {
            mFooterAdapter.notifyItemInserted(footerPosition);
        } else if (old != FOOTER_HIDDEN && state == FOOTER_HIDDEN) {
            mFooterAdapter.notifyItemRemoved(footerPosition);
        } else if (state != FOOTER_HIDDEN) {
            mFooterAdapter.notifyItemChanged(footerPosition);
        }
    }

    private void removeGridSpacing() {
        if (mGridSpacing != null) {
            mRecyclerView.removeItemDecoration(mGridSpacing);
            mGridSpacing = null;
        }
    }

    /**
     * The caller's adapter, plus the footer row while the footer has something to say.
     */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Inner adapters must not use this view type, or their rows would be built as footers.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
        private RecyclerView.Adapter mInner;
        /**
         * Inner positions are forwarded unchanged. This works because the caller's rows come first
         * and the footer follows them.
         */
        private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A RecyclerView.Adapter can announce a move of only one item at a time, so a
                // moved range refreshes everything.
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        void setInnerAdapter(RecyclerView.Adapter inner) {
            // Unregistering keeps changes in a replaced adapter from reaching this list.
            if (mInner != null) {
                mInner.unregisterAdapterDataObserver(mObserver);
            }
            mInner = inner;
            if (mInner != null) {
                mInner.registerAdapterDataObserver(mObserver);
            }
            notifyDataSetChanged();
        }

        private int innerCount() {
            return mInner == null ? 0 : mInner.getItemCount();
        }

        boolean isFooter(int position) {
            return mFooterState != FOOTER_HIDDEN && position == innerCount();
        }

        @Override
        public int getItemCount() {
            // The caller's count plus one while a footer shows: 10 items with a loading footer
            // give 11 rows.
            return innerCount() + (mFooterState != FOOTER_HIDDEN ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Non-footer positions need the inner adapter. With no inner adapter, the only
            // possible row is the footer.
            return isFooter(position) ? TYPE_FOOTER : mInner.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // Inflated against the parent without attaching, so it gets the parent's layout
                // params and RecyclerView adds it itself.
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.pull_to_load_footer, parent, false);
                // ViewHolder is abstract, hence the empty subclass.
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isFooter(position)) {
                // The footer layout must contain these two views. The loading state shows the
                // spinner, and the no-more state hides it.
                ProgressBar progressBar = (ProgressBar) holder.itemView.findViewById(R.id.pull_to_load_footer_progressbar);
                TextView hint = (TextView) holder.itemView.findViewById(R.id.pull_to_load_footer_hint_textview);
                if (mFooterState == FOOTER_LOADING) {
                    progressBar.setVisibility(VISIBLE);
                    hint.setText(R.string.swipe_recycler_loading_more);
                } else {
                    progressBar.setVisibility(GONE);
                    hint.setText(mNoMoreMessage != null ? mNoMoreMessage : getContext().getString(R.string.swipe_recycler_no_more));
                }
                return;
            }
            // Inner rows keep the positions the inner adapter gave them, so they are bound with
            // those positions.
            mInner.onBindViewHolder(holder, position);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // The inner adapter did not create the footer holders, so it is not told when they are
            // recycled.
            if (holder.getItemViewType() != TYPE_FOOTER && mInner != null) {
                mInner.onViewRecycled(holder);
            }
        }
    }

    /**
     * An even gap around and between the cells of a grid; the footer row keeps none.
     */
    private class GridSpacing extends RecyclerView.ItemDecoration {
        private final int mSpanCount;
        private final int mSpace;

        GridSpacing(int spanCount, int space) {
            mSpanCount = spanCount;
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Views no longer bound to a position, and the footer, get no offsets.
            if (position == RecyclerView.NO_POSITION || mFooterAdapter.isFooter(position)) {
                return;
            }
            // Assumes each item takes one column, which holds for every item but the footer.
            int column = position % mSpanCount;
            // Splits the gap so that every gap between neighbours is exactly space wide and the
            // columns get about the same total inset. Example with 3 columns and space 48: column
            // 0 gets left 48 and right 16, column 1 gets 32 and 32, and column 2 gets 16 and 48.
            outRect.left = mSpace - column * mSpace / mSpanCount;
            outRect.right = (column + 1) * mSpace / mSpanCount;
            // Only the first row gets a top gap. Every row gets one below, which makes the space
            // between rows.
            outRect.top = position < mSpanCount ? mSpace : 0;
            outRect.bottom = mSpace;
        }
    }
}
