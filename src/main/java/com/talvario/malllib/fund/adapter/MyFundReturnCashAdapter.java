/*
 * Binds fund list items to RecyclerView rows through MyFundListAdapter's mItems, mContext and
 * mViewLayoutRes. createHolder inflates the configured layout into a ReturnCashViewHolder, and
 * setHolder casts back to it, so the two must use the same holder class. Each row gets a title
 * picked by sub log type, the formatted pay amount, the created and pay times, and the op amount
 * with a plus sign.
 */
package com.talvario.malllib.fund.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.model.entity.FundListItem;

public class MyFundReturnCashAdapter<T extends FundListItem> extends MyFundListAdapter<T> {


    public MyFundReturnCashAdapter(Context context, @LayoutRes int viewLayoutRes) {
        super(context,viewLayoutRes);
    }

    @Override
    public void setHolder(RecyclerView.ViewHolder holder, int position) {
        ReturnCashViewHolder rvh = (ReturnCashViewHolder) holder;

        // With a null item list nothing is bound, and the row keeps its inflated or previously
        // bound text.
        if (null != mItems) {
            FundListItem item = mItems.get(position);
            // Types other than "10" and "11" show an empty title.
            if (item.getSubLogType().equals("10")) {
                rvh.title.setText(mContext.getString(R.string.string_material_myfund_order_return_title));
            } else if (item.getSubLogType().equals("11")) {
                rvh.title.setText(mContext.getString(R.string.string_material_myfund_cancel_order_return_title));
            } else {
                rvh.title.setText("");
            }
            //原价显示
            rvh.payCash.setText(CashUtils.formatPay(mContext, item.getPayAmount(), true));
            // Two different times are shown here: provideTime takes the item's created time and
            // payTime takes its pay time.
            rvh.provideTime.setText(item.getCreatedTime());
            // The plus sign is put in front of the unformatted op amount string, so "12.50" shows
            // as "+12.50".
            rvh.returnCash.setText("+" + item.getOpAmount());
            rvh.payTime.setText(item.getPayTime());

        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mViewLayoutRes, parent, false);
        return new ReturnCashViewHolder(view);
    }

    private class ReturnCashViewHolder extends RecyclerView.ViewHolder {
        TextView payCash;
        TextView payTime;
        TextView provideTime;
        TextView returnCash;
        TextView title;

        public ReturnCashViewHolder(View itemView) {
            super(itemView);
            payCash = (TextView) itemView.findViewById(R.id.tv_pay_cash);
            payTime = (TextView) itemView.findViewById(R.id.tv_pay_time);
            provideTime = (TextView) itemView.findViewById(R.id.tv_provide_time);
            returnCash = (TextView) itemView.findViewById(R.id.tv_return_cash);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
