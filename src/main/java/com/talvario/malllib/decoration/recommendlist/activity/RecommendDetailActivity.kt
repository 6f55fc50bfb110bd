/*
 * Open base activity for recommendation detail screens. initView sets the detail title and then
 * places the fragment returned by getFragment into fragment_container; subclasses override
 * getFragment to show a different detail fragment.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.view.Menu
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendDetailFragment

/**
 * 优品推荐详情
 */
open class RecommendDetailActivity : BaseActivity() {
    override fun getLayoutResId(): Int {

        return R.layout.activity_recommend_detail
    }

    override fun initView() {
        super<BaseActivity>.initView()
        setToolbarTitle(resources.getString(R.string.string_recommend_detail))
        initFragment()
    }

    private fun initFragment() {
        val fragmentManager = getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Skipping the add when the container already holds a fragment keeps the one restored
        // after recreation and avoids a duplicate.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentTransaction.add(R.id.fragment_container, getFragment())
        }
        fragmentTransaction.commit()
    }

    open fun getFragment(): BaseFragment {
        return RecommendDetailFragment()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Cleared before inflating so repeated prepare passes do not append the items again.
        menu?.clear()
        getMenuInflater().inflate(R.menu.menu_toolbar_case_library_detail, menu)
        return super.onPrepareOptionsMenu(menu)
    }

}
