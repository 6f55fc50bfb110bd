/*
 * Renders CouponBean items in a RecyclerView. The type string ("1", "2" or "3") and the select
 * flag, both fixed at construction, decide each row's background, state icons and which clicks
 * reach the listener. Each bind first fills the row's text fields and then attaches fresh click
 * listeners. Those listeners forward a row click only for type "1" in select mode, and forward the
 * coupon's detail text when the rule button is tapped. The listener is optional and is attached
 * separately through setOnItemClickListener.
 */
package com.talvario.malllib.coupons.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.coupons.entity.CouponBean;

import java.util.List;

/**
 * Coupons List
 */

public class CouponsListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied; getItemCount and both click handlers read it live, so callers
     * that change it must notify the adapter.
     */
    private List<CouponBean> couponsList;
    private Activity context;
    private OnItemClickListener onItemClickListener;
    /**
     * Must not be null: the switch in setViewHolderData and the row click handler both dereference
     * it.
     */
    private String type;
    private boolean isSelectCoupon;

    public CouponsListAdapter(Activity context, List<CouponBean> couponsList, String type, boolean isSelectCoupon) {
        this.context = context;
        this.couponsList = couponsList;
        this.type = type;
        this.isSelectCoupon = isSelectCoupon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_coupon_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;

        setViewHolderData(viewHolder, position);
        // Listeners are replaced on every bind and capture the position from that bind.
        viewHolder.mItemCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row clicks are forwarded only when a listener is set, the list type is "1" and
                // the adapter is in select mode; in every other case the tap does nothing.
                if (null != onItemClickListener && type.equals("1") && isSelectCoupon) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.buttonRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    // Looks up the coupon by the position captured at bind time and passes its
                    // detail, which may be null or empty.
                    onItemClickListener.showCouponRule(couponsList.get(position).getDetail());
                }
            }
        });
    }

    private void setViewHolderData(ViewHolder viewHolder, int position) {
        CouponBean couponBean = couponsList.get(position);
        if (!StringUtils.isEmpty(couponBean.getTypeDesc())) {
            viewHolder.textCouponType.setText(couponBean.getTypeDesc());
        } else {
            viewHolder.textCouponType.setText("");
        }
        if (!StringUtils.isEmpty(couponBean.getDiscountAmount())) {
            viewHolder.textCouponValue.setText(couponBean.getDiscountAmount());
        } else {
            viewHolder.textCouponValue.setText("");
        }
        if (!StringUtils.isEmpty(couponBean.getDiscountInfo())) {
            viewHolder.textCouponEnableValue.setText(couponBean.getDiscountInfo());
        } else {
            viewHolder.textCouponEnableValue.setText("");
        }

        // Joins start and end with "至", substituting "" for a missing side. With start "A" and end
        // "B" this gives "A至B"; with no end it gives "A至".
        String time = (!StringUtils.isEmpty(couponBean.getStartDate()) ? couponBean.getStartDate() : "")
                + "至"
                + (!StringUtils.isEmpty(couponBean.getEndDate()) ? couponBean.getEndDate() : "");
        // The end-time label resource is prefixed to the range, so the result is the label
        // followed by "A至B".
        viewHolder.textCouponEndTime.setText(String.format("%s%s", context.getResources().getString(R.string.mall_string_coupons_endtime), time));

        if (!StringUtils.isEmpty(couponBean.getCode())) {
            viewHolder.textCouponCode.setText(String.format("%s%s", context.getResources().getString(R.string.mall_string_coupons_code), couponBean.getCode()));
        } else {
            // Without a code, only the label is shown, so recycled rows never keep an earlier
            // coupon's code.
            viewHolder.textCouponCode.setText(context.getResources().getString(R.string.mall_string_coupons_code));
        }
        viewHolder.textCouponName.setText(couponBean.getTypeName());
        if (!StringUtils.isEmpty(couponBean.getDetail())) {
            viewHolder.buttonRule.setClickable(true);
        } else {
            viewHolder.buttonRule.setClickable(false);
        }
        viewHolder.mItemCouponLayout.setClickable(false);//disabled
        // Types other than "1", "2" or "3" match no case, so the background and state icons keep
        // whatever a recycled holder last showed.
        switch (type) {
            case "1": //未使用
                if (isSelectCoupon) {
                    viewHolder.mItemCouponLayout.setClickable(true);//enabled
                } else {
                    viewHolder.mItemCouponLayout.setClickable(false);//disabled
                }
                viewHolder.couponBg.setImageResource(R.drawable.bg_coupon);
                // The checked flag on the bean controls the selection marker, so selection state
                // survives recycling.
                if (couponBean.isChecked()) {
                    viewHolder.imageSelectState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageSelectState.setVisibility(View.GONE);
                }
                viewHolder.imageEnableState.setVisibility(View.GONE);
                break;
            // In select mode, a type "2" row keeps the normal background and shows icon_disable in
            // the selection slot. Otherwise it gets the disabled background and the icon_use
            // stamp.
            case "2": //使用
                if (isSelectCoupon) {
                    viewHolder.couponBg.setImageResource(R.drawable.bg_coupon);
                    viewHolder.imageEnableState.setVisibility(View.GONE);
                    viewHolder.imageSelectState.setImageResource(R.drawable.icon_disable);
                    viewHolder.imageSelectState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.couponBg.setImageResource(R.drawable.bg_coupon_disable);
                    viewHolder.imageEnableState.setVisibility(View.VISIBLE);
                    viewHolder.imageEnableState.setImageResource(R.drawable.icon_use);
                    viewHolder.imageSelectState.setVisibility(View.GONE);
                }
                break;
            // Expired rows look the same in both modes.
            case "3": //过期
                viewHolder.couponBg.setImageResource(R.drawable.bg_coupon_disable);
                viewHolder.imageEnableState.setVisibility(View.VISIBLE);
                viewHolder.imageEnableState.setImageResource(R.drawable.icon_overdue);
                viewHolder.imageSelectState.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return couponsList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mItemCouponLayout;
        TextView textCouponType;
        TextView textCouponValue;
        TextView textCouponEnableValue;
        TextView textCouponEndTime;
        LinearLayout buttonRule;
        ImageView couponBg;
        ImageView imageEnableState;
        ImageView imageSelectState;
        TextView textCouponCode;
        TextView textCouponName;

        ViewHolder(View itemView) {
            super(itemView);
            mItemCouponLayout = (FrameLayout) itemView.findViewById(R.id.item_coupon_layout);

            textCouponType = (TextView) itemView.findViewById(R.id.text_coupon_type);
            textCouponValue = (TextView) itemView.findViewById(R.id.text_coupon_value);
            textCouponEnableValue = (TextView) itemView.findViewById(R.id.text_coupon_enable_value);
            textCouponEndTime = (TextView) itemView.findViewById(R.id.text_coupon_end_time);
            buttonRule = (LinearLayout) itemView.findViewById(R.id.button_rule);
            couponBg = (ImageView) itemView.findViewById(R.id.coupon_bg);

            // The field named imageEnableState is bound to the image_disable_state view; it is the
            // slot for the used and expired stamps.
            imageEnableState = (ImageView) itemView.findViewById(R.id.image_disable_state);
            imageSelectState = (ImageView) itemView.findViewById(R.id.image_select_state);

            textCouponCode = (TextView) itemView.findViewById(R.id.text_coupon_code);
            textCouponName = (TextView) itemView.findViewById(R.id.text_coupon_name);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; while it is null, taps on rows and rule buttons are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the row position for coupon selection and the detail text for showing rules.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void showCouponRule(String detail);
    }
}
