/*
 * Supplies the tag views for a TagFlowLayout from a list of ProductAttributeValue items. The list
 * goes to the TagAdapter base, and getView inflates one TextView per item.
 */
package com.talvario.malllib.view.shoptag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.ProductAttributeValue;

import java.util.ArrayList;

/**
 * 简单的TagAdapter
 */
public class SimpleTagAdapter extends TagAdapter<ProductAttributeValue> {

    private Context mContext;
    private TagFlowLayout mTagFlowLayout;

    public SimpleTagAdapter(Context context, TagFlowLayout allShopFlowLayout, ArrayList<ProductAttributeValue> shopCategoryList) {
        super(shopCategoryList);
        this.mTagFlowLayout = allShopFlowLayout;
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductAttributeValue productAttributeValue) {

        // Inflating against the stored flow layout applies its layout params, and passing false
        // leaves adding the view to the caller.
        TextView childView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_goods_view,
                mTagFlowLayout, false);
        // Items whose couldEdit is false are shown disabled.
        childView.setEnabled(productAttributeValue.couldEdit);
        childView.setText(productAttributeValue.value);
        return childView;
    }
}
