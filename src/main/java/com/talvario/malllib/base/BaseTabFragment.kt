/*
 * Builds a second-level tab screen: subclasses supply the tab titles and one fragment per tab, and
 * the base class binds them into a ViewPager driven by a SlidingTabLayout. In initView the titles
 * and fragments are first wrapped in a state pager adapter, then the views are found in rootView,
 * the adapter is attached and the tab strip is linked and colored. Titles and fragments are handed
 * to the adapter side by side, so both lists are matched by position.
 */
package com.talvario.malllib.base

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View

import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R

/**
 * description ：二级tablayout抽象类
 */
abstract class BaseTabFragment : BaseFragment() {

    protected var mFragments: ArrayList<BaseFragment> = ArrayList()

    protected var mDivider: View? = null

    /**
     * 设计家二级Tab导航
     */
    protected var mTlProjectNavigate: SlidingTabLayout? = null
    /**
     *  设计家二级Tab内容
     */
    protected var mVpDesignerProject: ViewPager? = null

    protected var mPagerAdapter: CommonStatePagerAdapter? = null

    override fun initView() {
        // The adapter has to exist before the lookups below attach it to the ViewPager, or the
        // pager would be given a null adapter.
        initTabItemsTitleAndPageAdapter()

        mTlProjectNavigate = rootView.findViewById<SlidingTabLayout>(R.id.tab_home_navigate)
        mVpDesignerProject = rootView.findViewById<ViewPager>(R.id.vp_home_content)
        mDivider = rootView.findViewById(R.id.divider)
        mVpDesignerProject?.adapter = mPagerAdapter
        // Keeps two pages on each side of the current one alive, so moving between nearby tabs
        // does not rebuild their fragments.
        mVpDesignerProject?.offscreenPageLimit = 2
        mTlProjectNavigate?.setViewPager(mVpDesignerProject);
        mTlProjectNavigate?.setIndicatorColor(resources.getColor(R.color.c_2696c4));
        mTlProjectNavigate?.setTextSelectColor(resources.getColor(R.color.c_2696c4));
        mTlProjectNavigate?.setTextUnselectColor(resources.getColor(R.color.c_7a7b87));
        mTlProjectNavigate?.setBackgroundColor(ContextCompat.getColor(activity as Context, R.color.c_ffffff));
    }

    /**
     * @return tab的title
     */
    abstract fun getTitles(): Array<String>

    /**
     * @return tab对应的fragment
     */
    abstract fun <T : BaseFragment> getFragments(): ArrayList<T>

    /**
     * tab 标题 和 fragment 集合的初始化
     */
    private fun initTabItemsTitleAndPageAdapter() {
        var tabItems: Array<String> = getTitles()
        // Cleared first so that a repeated initView replaces the pages instead of appending
        // duplicates.
        mFragments.clear()
        mFragments.addAll(getFragments())
        mPagerAdapter = CommonStatePagerAdapter(childFragmentManager, mFragments, tabItems)
    }
}
