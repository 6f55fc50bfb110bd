/*
 * Binds fund consumption records to RecyclerView rows, building on MyFundListAdapter's mItems,
 * mContext and mViewLayoutRes. createHolder inflates the configured layout into a
 * ConsumeViewHolder, and setHolder casts back to that type, so both must keep the same holder
 * class. setHolder picks titles, colour, order text and the lost-logo visibility from the item's
 * sub log type, then fills the amount and time. Tapping the order id opens order details only for
 * sub log type "20".
 */
package com.talvario.malllib.fund.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.model.entity.FundListItem;
import com.talvario.malllib.orderdetail.OrderDetailActivity;

public class MyFundConsumeAdapter<T extends FundListItem> extends MyFundListAdapter<T> {

    public MyFundConsumeAdapter(Context context, @LayoutRes int viewLayoutRes) {
        super(context, viewLayoutRes);
    }

    @Override
    public void setHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because createHolder below returns a ConsumeViewHolder, and any
        // other holder type would throw ClassCastException here.
        ConsumeViewHolder cvh = (ConsumeViewHolder) holder;

        if (null != mItems) {
            FundListItem item = mItems.get(position);
            // Sub log types are compared as strings. Values other than "20", "21" and "22" enter
            // no branch, and only the amount and time below are updated for them.
            if (item.getSubLogType().equals("20")) {
                cvh.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_title));
                cvh.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_title));
                cvh.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_title));
                //原价显示
                cvh.payCash.setText(CashUtils.formatPay(mContext, item.getPayAmount(), true));
                cvh.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_2696c4));
                // onClick later reads back the text set here and passes it to OrderDetailActivity,
                // so what this branch writes is what gets opened.
                String orderId = item.getOrderId();
                // Only a non-empty order id is underlined and set; otherwise the text is cleared.
                if (!StringUtils.isEmpty(orderId)) {
                    SpannableString ss = new SpannableString(orderId);
                    ss.setSpan(new UnderlineSpan(), 0, orderId.length(), 0);
                    cvh.orderId.setText(ss);
                } else {
                    cvh.orderId.setText("");
                }
                cvh.loseLogo.setVisibility(View.GONE);
            } else if (item.getSubLogType().equals("21")) {
                cvh.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_freeze_title));
                cvh.payCash.setText(CashUtils.formatPay(mContext, item.getPayAmount(), true));
                cvh.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_disable_title));
                cvh.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_disable_title));
                cvh.orderId.setText(item.getLogInfo());
                cvh.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_9b9b9b));
                cvh.loseLogo.setVisibility(View.VISIBLE);
            } else if (item.getSubLogType().equals("22")) {
                cvh.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_lose_title));
                cvh.payCash.setText(CashUtils.formatPay(mContext, item.getPayAmount(), true));
                cvh.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_disable_title));
                cvh.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_disable_title));
                cvh.orderId.setText(item.getLogInfo());
                cvh.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_9b9b9b));
                cvh.loseLogo.setVisibility(View.VISIBLE);
            }
            //减少的金额
            cvh.consumeCash.setText(item.getOpAmount());
            cvh.payTime.setText(item.getCreatedTime());

        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row layout params from
        // the RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(mViewLayoutRes, parent, false);
        return new ConsumeViewHolder(view);
    }

    private class ConsumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView payCash;
        TextView payTime;
        TextView orderId;
        TextView consumeCash;
        TextView title;
        TextView payTimeTitle;
        TextView orderIdTitle;
        ImageView loseLogo;

        public ConsumeViewHolder(View itemView) {
            super(itemView);
            payCash = (TextView) itemView.findViewById(R.id.tv_pay_cash);
            payTime = (TextView) itemView.findViewById(R.id.tv_pay_time);
            orderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            consumeCash = (TextView) itemView.findViewById(R.id.tv_return_cash);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            payTimeTitle = (TextView) itemView.findViewById(R.id.tv_pay_time_title);
            orderIdTitle = (TextView) itemView.findViewById(R.id.tv_order_id_title);
            loseLogo = (ImageView) itemView.findViewById(R.id.img_lost_logo);
            // Only the order id view is clickable, and the listener is this holder, so each click
            // finds its item through the holder's adapter position.
            orderId.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION comes back when the holder's item has been removed or a layout is
            // pending, so there is no item to look up and the click is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            FundListItem item = mItems.get(adapterPosition);
            if (item.getSubLogType().equals("20")) {
                // The id comes from the TextView rather than the item, so an empty order id is
                // passed as an empty string. The last argument is always 0.
                OrderDetailActivity.start(mContext, orderId.getText().toString(), 0);
            }

        }
    }

}
