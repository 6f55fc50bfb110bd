/*
 * Shows a list of banks, each row with the bank name and a limit text, and hands the tapped bank
 * back to the hosting activity as a result. setData replaces the rows and addData appends; both
 * ignore null or empty lists, so setData cannot clear rows that are already shown. The list is
 * created lazily, so getItemCount reports 0 until the first non-empty list arrives.
 */
package com.evvenia.easyhomeplugin.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.bean.BankBean;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter {

    private List<BankBean.ListBean> data;

    public void setData(List<BankBean.ListBean> data) {
        if (data != null && data.size() != 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addData(List<BankBean.ListBean> data) {
        if (data != null && data.size() != 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_list, parent, false);
        BankViewHolder holder = new BankViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((BankViewHolder) holder).tvBankName.setText(data.get(position).getBankName());
        ((BankViewHolder) holder).tvLimit.setText(converterLimit(data.get(position).getSingleLimit(), data.get(position).getDailyLimit()));
        ((BankViewHolder) holder).llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's context must be an IAPRootActivity; the adapter is meant to be hosted
                // by one.
                IAPRootActivity activity = (IAPRootActivity) ((BankViewHolder) holder).llContainer.getContext();
                Intent intent = new Intent();
                // The chosen bean is sent under the "data" key and must be Parcelable for this
                // cast to succeed.
                intent.putExtra("data", (Parcelable) data.get(position));
                // Passes the result intent to setActivityResultCallback, then calls
                // finishWithAnim.
                activity.setActivityResultCallback(intent);
                activity.finishWithAnim();

            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 转换银行限额显示字符串
     *
     * @param singleLimit 单笔限额
     * @param dailyLimit  日限额
     * @return 限额字符串
     */
    private String converterLimit(String singleLimit, String dailyLimit) {
        // Result depends on which limits are non-empty: only "5000" single gives "(单笔限额:5000元)",
        // only "2万" daily gives the daily form, both give the combined form, and neither gives "".
        String limit = "";
        if (!TextUtils.isEmpty(singleLimit) || !TextUtils.isEmpty(dailyLimit)) {
            if (!TextUtils.isEmpty(singleLimit) && TextUtils.isEmpty(dailyLimit)) {
                limit = String.format("(单笔限额:%s元)", singleLimit);
            } else if (TextUtils.isEmpty(singleLimit) && !TextUtils.isEmpty(dailyLimit)) {
                limit = String.format("（日累积限额:%s元）", dailyLimit);
            } else {
                limit = String.format("(单笔限额:%s元,日累积限额:%s元)", singleLimit, dailyLimit);
            }
        }
        return limit;
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llContainer;
        public TextView tvBankName;
        public TextView tvLimit;

        public BankViewHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tvLimit = (TextView) itemView.findViewById(R.id.tv_limit);
        }
    }
}
