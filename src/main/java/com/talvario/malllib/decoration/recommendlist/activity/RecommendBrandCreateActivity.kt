/*
 * Hosts RecommendBrandCreateFragment in the shared material_base_container layout, with the brand
 * creation title and a white toolbar.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendBrandCreateFragment

/*
	新建品牌
 */
class RecommendBrandCreateActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_material_base
    }

    override fun initView() {
        super.initView()
        var brandCreateFragment = RecommendBrandCreateFragment()
        var fragmentManager: FragmentTransaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager has already restored the earlier fragment into the
        // container. Adding only when the container is empty avoids stacking a second copy; the
        // new instance is then left unused.
        if (supportFragmentManager.findFragmentById(R.id.material_base_container) == null) {
            fragmentManager.add(R.id.material_base_container, brandCreateFragment)
        }
        fragmentManager.commit()
        setToolbarTitle(resources.getString(R.string.mall_string_recommend_create_brand))
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.c_ffffff))
    }
}
