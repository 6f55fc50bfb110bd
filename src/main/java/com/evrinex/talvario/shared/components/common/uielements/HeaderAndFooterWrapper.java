/*
 * Adapts a wrapped RecyclerView adapter so that a list of fixed header views comes before its
 * items. Positions below the header count belong to headers, and every other position is passed to
 * the inner adapter after the header count is subtracted. Change notices from the inner adapter
 * are shifted up by the same count before they are forwarded. Grid and staggered-grid layouts are
 * adjusted so that each header spans the full width.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a RecyclerView adapter and shows fixed header views above its items, each across the
 * whole width. Changes the wrapped adapter announces reach the list, moved down by the headers.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types are 100000, 100001, and so on in the order the headers were added. These
     * numbers serve both as keys into mHeaderViews and as the view types that RecyclerView reports
     * back.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    /**
     * Maps a header's view type to its view. Keys increase as headers are added, and
     * SparseArrayCompat keeps its keys sorted, so keyAt(i) returns the header shown at position i.
     */
    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Registered once, in the constructor. Every inner position is offset by the current
        // header count; for example, with 2 headers, an insert at inner position 0 is announced at
        // position 2.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are not shifted; the whole list is refreshed instead.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds a header below the ones added before.
     */
    public void addHeaderView(View view) {
        // The new key is the base plus the current count; with two headers already added, the
        // third header gets type 100002.
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), view);
        notifyDataSetChanged();
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // With 2 headers, position 0 maps to type 100000 and position 1 to type 100001.
            return mHeaderViews.keyAt(position);
        }
        // With 2 headers, outer position 5 is inner position 3.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type found in mHeaderViews is a header; a null result means the type came from the
        // inner adapter.
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            // Only a header without layout params gets the full-width, wrap-content default.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // ViewHolder is abstract, so an empty anonymous subclass wraps the existing header
            // view.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Header views are fixed, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is replaced only when the layout manager is already a GridLayoutManager
        // at the time the adapter is attached.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so that inner items keep their own span sizes, queried
            // with their inner positions.
            final GridLayoutManager.SpanSizeLookup itemSpans = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position)) {
                        // A header takes every column.
                        return gridLayoutManager.getSpanCount();
                    }
                    return itemSpans.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Uses the holder's layout position to decide whether it is a header.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, a header is set to span all columns.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            // Only inner items are passed on; the inner adapter never sees a header holder.
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }
}
