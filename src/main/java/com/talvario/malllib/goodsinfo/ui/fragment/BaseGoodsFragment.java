package com.talvario.malllib.goodsinfo.ui.fragment;

import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

/**
 * Base of the goods-detail pages (info, detail, config).
 */
public abstract class BaseGoodsFragment extends BaseFragment {
}
