/*
 * Shows a product's description attributes as a list of name and value rows on a goods detail
 * page. newInstance stores the product in the fragment's arguments. initView reads it back and, if
 * it is present, sets an adapter that fills each row's two text views. Empty names and values pass
 * through UIUtils.getNoStringIfEmpty.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.adapter.CommonAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonViewHolder;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.mall.R;
import com.talvario.malllib.goodsinfo.entity.AttributeSelectedValue;
import com.talvario.malllib.goodsinfo.entity.Product;

/**
 * Desc：商品详情-参数配置fragment
 */
public class GoodsConfigFragment extends BaseGoodsFragment {

    @BindView(R.id.lv_goods_config)
    public ListView mListView;
    private Product mProduct;

    public static GoodsConfigFragment newInstance(Product product) {
        GoodsConfigFragment fragment = new GoodsConfigFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("product", product);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.fragment_goods_config;
    }

    @Override
    protected void initView() {
        super.initView();
        // The product arrives only through the arguments set in newInstance, so a fragment built
        // with the plain constructor has null arguments here.
        mProduct = (Product) getArguments().getSerializable("product");
        if (mProduct != null) {
            onFetchGoodsConfig();
        }
    }

    public void onFetchGoodsConfig() {

        // mListView must already be bound and mProduct set before this runs. initView calls it
        // only after the null check.
        mListView.setAdapter(
                new CommonAdapter<AttributeSelectedValue>(activity, mProduct.descriptionAttributes, com.talvario.malllib.R.layout.item_goods_config) {
                    @Override
                    public void convert(CommonViewHolder holder, AttributeSelectedValue attribute) {
                        // A null entry is skipped, so its row keeps whatever text it last showed.
                        if (attribute != null) {
                            AutoSplitTextView keyView = (AutoSplitTextView) holder.getView(com.talvario.malllib.R.id.tv_goods_config_key);
                            AutoSplitTextView valueView = (AutoSplitTextView) holder.getView(com.talvario.malllib.R.id.tv_goods_config_value);
                            keyView.setAutoSplitText(UIUtils.getNoStringIfEmpty(attribute.name));
                            valueView.setAutoSplitText(UIUtils.getNoStringIfEmpty(attribute.value));
                        }
                    }
                }
        );
    }
}
