/*
 * RecyclerView adapter that draws a three-column bank limit table from BankQuotaBean rows, with
 * position 0 fixed as the header. setData replaces the held rows and redraws the whole list.
 */
package com.evvenia.easyhomeplugin.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.bean.BankQuotaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行限额表：第一行为表头（银行、单笔限额、单日限额），其后每行一家银行
 */
public class BankQuotaListAdapter extends RecyclerView.Adapter<BankQuotaListAdapter.QuotaViewHolder> {
    /**
     * Filled by copying, so later changes to the caller's list are not seen until setData runs
     * again.
     */
    private final List<BankQuotaBean> data = new ArrayList<>();

    public void setData(List<BankQuotaBean> list) {
        data.clear();
        // A null list empties the table; with no rows the count is 0, so not even the header is
        // drawn.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public QuotaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evvenia_item_bank_quota, parent, false);
        return new QuotaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuotaViewHolder holder, int position) {
        // Position 0 shows the header whatever element 0 holds; other positions read the bean at
        // the same index, so a list of 4 gives the header plus beans 1 to 3.
        if (position == 0) {
            holder.tvBank.setText("银行");
            holder.tvSingle.setText("单笔限额");
            holder.tvDaily.setText("单日限额");
            // Both branches set the background because holders are recycled between header and
            // rows.
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            BankQuotaBean bean = data.get(position);
            holder.tvBank.setText(bean.getBank());
            holder.tvSingle.setText(bean.getaLimit());
            holder.tvDaily.setText(bean.getDayLimit());
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class QuotaViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBank;
        final TextView tvSingle;
        final TextView tvDaily;

        QuotaViewHolder(View itemView) {
            super(itemView);
            tvBank = (TextView) itemView.findViewById(R.id.tv_quota_bank);
            tvSingle = (TextView) itemView.findViewById(R.id.tv_quota_single);
            tvDaily = (TextView) itemView.findViewById(R.id.tv_quota_daily);
        }
    }
}
