/*
 * Hosts two tabbed child pages, the recommended design list and a brand list, using the tab
 * handling of BaseTabFragment. Page order in getFragments lines up with the titles array, and
 * selections on the sliding tab strip are forwarded to an optional listener.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.support.v4.content.ContextCompat
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.base.BaseTabFragment

/**
 *  主要包含两个子tab，
 *  第一个子tab，家居设计推荐列表
 *  第二个子tab，品牌专卖方案列表
 */
class RecommendListTabFragment(): BaseTabFragment(){

    override fun getLayoutResId(): Int {
        return R.layout.fragment_orderlist_framework
    }

    override fun initView() {
        super.initView()
        mTlProjectNavigate?.setBackgroundColor(ContextCompat.getColor(activity, R.color.c_fafafa))
    }

    override fun <T : BaseFragment> getFragments(): ArrayList<T> {
        // Index 0 is the design list and index 1 the brand list, and this order must match the
        // recommend_list_titles array.
        val fragments = ArrayList<BaseFragment>(2)
        fragments.add(0,RecommendListFragment())
        fragments.add(1,RecommendBrandListFragment())

        return fragments as ArrayList<T>
    }

    override fun getTitles(): Array<String> {
        return UIUtils.getStringArray(R.array.recommend_list_titles)
    }

    /**
     * The owner sets this to hear which tab index was selected; while it is null, selection
     * changes go nowhere.
     */
    var tabChangeListener: TabChangeListener? = null

    override fun initListener() {
        super.initListener()
        mTlProjectNavigate?.setTabSelectedChangedListener(object : SlidingTabLayout.TabSelectedChangedListener{
            override fun onTabSelectedChanged(it: Int) {
                tabChangeListener?.tabChanged(it)
            }
        })
    }

}
