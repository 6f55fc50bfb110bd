/*
 * Shows each product attribute as a row, with the attribute's values as selectable tags. A tap on
 * an enabled value records the selection through GoodsInfoUtils over the whole attribute list. The
 * selection is keyed by an IndexPath of row and value index, and the listener is then told of the
 * same path.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.ProductAttribute;
import com.talvario.malllib.goodsinfo.entity.ProductAttributeValue;
import com.talvario.malllib.goodsinfo.entity.ShopTagStatus;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.view.shoptag.FlowLayout;
import com.talvario.malllib.view.shoptag.SimpleTagAdapter;
import com.talvario.malllib.view.shoptag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopTagAdapter extends CommonRcyAdapter<ProductAttribute> {

    private List<ProductAttribute> availAttributes = new ArrayList<>();

    /**
     * section is the attribute's row and item is the value's index within it; e.g. the second
     * value of the third attribute is (2, 1).
     */
    public static class IndexPath {
        public int section;
        public int item;

        public IndexPath(int section, int item) {
            this.section = section;
            this.item = item;
        }
    }

    public interface onTagSelectedListener {
        void onTagSelected(ProductAttribute pAttribute, IndexPath indexPath);
    }

    private ArrayList<SimpleTagAdapter> mTagAdapters = new ArrayList<>();
    private onTagSelectedListener mTagClickListener;

    public ShopTagAdapter(Context context, int layoutId, List<ProductAttribute> datas, onTagSelectedListener onTagSelectedListener) {
        super(context, layoutId, datas);
        mTagClickListener = onTagSelectedListener;
        // availAttributes is the very list the adapter shows, so a selection update sees every
        // attribute, not only the tapped row.
        availAttributes = datas;
    }

    @Override
    public void convert(final CommonRcyViewHolder holder, final ProductAttribute productAttribute, final int itemPosition) {
        holder.setText(R.id.tv_goods_label_name, productAttribute.name);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_goods_label_value);
        // A new tag adapter is built over this attribute's values on each bind.
        SimpleTagAdapter mTagAdapter = new SimpleTagAdapter(mContext, tagFlowLayout, (ArrayList) productAttribute.values);
        tagFlowLayout.setAdapter((ArrayList) productAttribute.values, mTagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, boolean checked, FlowLayout parent) {
                ProductAttributeValue valueModel = productAttribute.values.get(position);
                // Values marked DisEnable are skipped, but the tap still returns true.
                if (valueModel.valueStatus != ShopTagStatus.DisEnable) {
                    GoodsInfoUtils.getInstance().updateSelectedSectionValues(new IndexPath(itemPosition, position), availAttributes);
                    if (mTagClickListener != null) {
                        mTagClickListener.onTagSelected(productAttribute, new IndexPath(itemPosition, position));
                    }
                }
                return true;
            }
        });
    }
}
