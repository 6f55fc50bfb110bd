/*
 * Turns each ProductAttributeValue into a tag TextView for a TagFlowLayout. The tag shows the
 * value's value field, and the view is enabled only when couldEdit is true. The context and layout
 * passed to the constructor are kept only for inflating these views.
 */
package com.talvario.mall.view.shoptag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvario.mall.R;
import com.talvario.malllib.goodsinfo.entity.ProductAttributeValue;

import java.util.ArrayList;

public class SimpleTagAdapter extends com.talvario.malllib.view.shoptag.TagAdapter<ProductAttributeValue> {
    private Context mContext;
    private com.talvario.malllib.view.shoptag.TagFlowLayout mTagFlowLayout;
    public SimpleTagAdapter(Context context, com.talvario.malllib.view.shoptag.TagFlowLayout layout, ArrayList<ProductAttributeValue> datas) {
        super(datas);
        mTagFlowLayout = layout;
        mContext=context;
    }
    @Override
    public View getView(com.talvario.malllib.view.shoptag.FlowLayout parent, int position, ProductAttributeValue tag) {
        // Inflated against the stored TagFlowLayout with attachToRoot false, so the view comes
        // back unattached but with layout params from that parent.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_goods_view,mTagFlowLayout,false);
        tv.setEnabled(tag.couldEdit);

        tv.setText(tag.value);
        return tv;
    }
}
