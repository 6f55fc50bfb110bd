/*
 * Keeps its own copy of the keyword list. addItems replaces that copy wholesale and clear empties
 * it, each followed by a full refresh. Every row is inflated from one layout and binds only the
 * keyword text. A row's click listener reads the keyword back from the list at the holder's
 * current position, so a tap always reports what the row shows now.
 */
package com.talvario.malllib.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: one row per keyword; a tap hands the keyword to the listener.
 */
public class SearchCommonAdapter extends RecyclerView.Adapter<SearchCommonAdapter.KeywordViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to them don't reach the
     * rows until addItems is called again.
     */
    private final List<SearchKeyItem> mItems = new ArrayList<>();
    private ItemClickListener mListener;

    public SearchCommonAdapter(Context context) {
        mContext = context;
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows these keywords instead of the ones shown before.
     */
    public void addItems(List<SearchKeyItem> items) {
        mItems.clear();
        // A null list leaves the history empty rather than failing.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_keyword, parent, false);
        return new KeywordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        holder.keyword.setText(mItems.get(position).getKey());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class KeywordViewHolder extends RecyclerView.ViewHolder {
        TextView keyword;

        KeywordViewHolder(View itemView) {
            super(itemView);
            keyword = (TextView) itemView.findViewById(R.id.text_keyword);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition is NO_POSITION (negative) while a row is being removed or
                    // rebound, and the list can shrink after a clear, so both bounds are checked
                    // before the lookup; without a listener a tap does nothing.
                    if (mListener != null && position >= 0 && position < mItems.size()) {
                        mListener.itemClick(mItems.get(position).getKey());
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void itemClick(String keyword);
    }
}
