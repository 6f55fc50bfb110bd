/*
 * Binds each coupon group to a row: the group name goes in the title, and the group's coupons go
 * to a nested CouponsAdapter inside a tag layout.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.adapter.CommonAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonViewHolder;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Coupons;
import com.talvario.malllib.view.shoptag.CouponsTagLayout;

import java.util.List;

public class CouponsListAdapter extends CommonAdapter<Coupons> {
    public CouponsListAdapter(Context context, List<Coupons> datas) {
        super(context, datas, R.layout.item_promotion_coupons);
    }

    @Override
    public void convert(CommonViewHolder holder, Coupons coupons) {
        holder.setText(R.id.txt_coupons_list_title, coupons.name);
        CouponsTagLayout couponsTagLayout = (CouponsTagLayout) holder.getView(R.id.tag_coupons_list);
        // A new nested adapter is set on every bind, so a recycled row shows the current group's
        // coupons.
        couponsTagLayout.setAdapter(new CouponsAdapter(mContext,coupons.list));
    }
}
