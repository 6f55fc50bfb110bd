/*
 * Brand variant of the recommend detail screen, with its own fragment, menu and title.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.view.Menu
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendBrandDetailFragment

class RecommendBrandDetailActivity : RecommendDetailActivity() {

    override fun getFragment(): BaseFragment {
    return RecommendBrandDetailFragment()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Clearing first means each prepare pass rebuilds the menu once. Not calling super keeps
        // the parent's menu out.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_brand_recommend, menu)
        return true
    }

    override fun initView() {
        super.initView()
        setToolbarTitle(resources.getString(R.string.mall_recommend_brand_title))
    }

}
