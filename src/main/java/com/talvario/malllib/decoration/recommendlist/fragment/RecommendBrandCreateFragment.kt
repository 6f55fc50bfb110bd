package com.talvario.malllib.decoration.recommendlist.fragment

import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.activity.CreateBrandList

/**
 * 新建品牌: opens the brand-list editor in create mode (an empty id) and closes the host screen,
 * so back from the editor returns to the recommendation list.
 */
class RecommendBrandCreateFragment : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_recommend_brand_create
    }

    override fun initData() {
        super.initData()
        CreateBrandList.start(activity, "")
        activity.finish()
    }
}
