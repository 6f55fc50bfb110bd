/*
 * Shows a list of facet labels in a RecyclerView and reports taps to a listener. Facets are
 * appended with addFacet, each row shows the entry's label, and a tap passes the tapped entry
 * together with the filter type set through setFilterType. The type is read when the tap happens,
 * so changing it later affects taps on rows that are already shown.
 */
package com.talvario.malllib.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.search.model.entity.FacetBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter<T extends FacetBaseEntity> extends RecyclerView.Adapter {

    /**
     * Only grows, because addFacet appends and nothing in this adapter removes entries.
     */
    List<T> mFacetItems;
    Context mContext;

    FilterItemClickListener mItemClickListener;
    /**
     * Not used when binding; it is only passed back to the listener on click.
     */
    int mType;

    public FilterItemAdapter(Context context) {
        this.mContext = context;
        mFacetItems = new ArrayList<>();
    }

    public void setItemClickListener(FilterItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_filter, parent, false);
        FilterItemViewHoler viewHoler = new FilterItemViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItemViewHoler vh = (FilterItemViewHoler) holder;
        vh.filter.setText(this.mFacetItems.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return mFacetItems.size();
    }

    /**
     * Adds to the existing items instead of replacing them, and refreshes the whole list; a null
     * list would make addAll throw.
     */
    public void addFacet(List<T> entries) {
        this.mFacetItems.addAll(entries);
        notifyDataSetChanged();
    }

    public void setFilterType(int filterType) {
        this.mType = filterType;
    }

    private class FilterItemViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView filter;

        public FilterItemViewHoler(View itemView) {
            super(itemView);
            filter = (TextView) itemView.findViewById(R.id.text_filter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION while the adapter's data is changing and the layout
            // has not yet caught up, so the tap is ignored in that case rather than indexing the
            // list with -1.
            int idx = getAdapterPosition();
            if (idx == RecyclerView.NO_POSITION) {
                return;
            }
            FacetBaseEntity facetEntry = FilterItemAdapter.this.mFacetItems.get(idx);
            // Without a listener a tap is silently dropped.
            if (FilterItemAdapter.this.mItemClickListener != null) {
                FilterItemAdapter.this.mItemClickListener.onItemClick(facetEntry, mType);
            }
        }
    }

    public interface FilterItemClickListener {
        void onItemClick(FacetBaseEntity entry, int type);
    }
}
