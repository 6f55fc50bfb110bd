/*
 * Binds each MetalsData category to an item_market_brands row, showing its image and name, and
 * passes taps on the row to an optional listener.
 */
package com.talvario.malllib.productlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.talvario.shared.components.common.adapter.CommonAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonViewHolder;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.productlist.entity.MetalsData;

import java.util.ArrayList;

public class MetalsGridAdapter extends CommonAdapter<MetalsData.CategoryBean> {

    private OnCategoryClickListener mListener;

    public MetalsGridAdapter(Context mContext, ArrayList<MetalsData.CategoryBean> datas, OnCategoryClickListener onCategoryJumpListner) {
        super(mContext, datas, R.layout.item_market_brands);
        mListener = onCategoryJumpListner;
    }

    @Override
    public void convert(CommonViewHolder holder, final MetalsData.CategoryBean category) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_commitment_logo);
        ImageUtils.loadSquareImage(imageView, HtmlUtils.getImageUrl(category.categoryImgurl, 1, 0));
        // The listener is checked on each tap rather than at bind time, so with a null listener
        // the rows simply do nothing.
        holder.setOnClickListener(R.id.ll_market_category, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCategoryClick(category);
                }
            }
        });
        holder.setText(R.id.tv_commitment_intro, category.categoryName);
    }

    /**
     * Implemented by the host to react to a tapped category; the adapter passes the bound item
     * itself.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(MetalsData.CategoryBean category);
    }

    /**
     * The refresh is skipped when CollectionUtils reports the new list empty, so the rows already
     * shown stay; only a non-empty list reaches CommonAdapter's notifyDataSetChanged.
     */
    public void setListData(ArrayList<MetalsData.CategoryBean> categorys) {
        if (!CollectionUtils.isEmpty(categorys)) {
            notifyDataSetChanged(categorys);
        }
    }
}
