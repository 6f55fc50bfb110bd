/*
 * Supplies one tag per coupon string to a flow layout. The constructor snapshots the list it is
 * given, and each position inflates a fresh tag view that shows that string.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.view.shoptag.FlowLayout;
import com.talvario.malllib.view.shoptag.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon texts of one coupon group, one tag each, for CouponsTagLayout.
 */
public class CouponsAdapter extends TagAdapter<String> {

    private Context mContext;

    public CouponsAdapter(Context context, List<String> coupons) {
        // Passing a copy means later changes to the caller's list do not reach the layout. A null
        // list becomes an empty one, which gives zero tags.
        super(coupons == null ? new ArrayList<String>() : new ArrayList<>(coupons));
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String coupon) {
        TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_goods_coupon, parent, false);
        tagView.setText(coupon);
        return tagView;
    }
}
