/*
 * Entry screen of the recommendation library, reachable through its ARouter path and through
 * start(). It hosts RecommendListTabFragment and records the selected tab through a
 * TabChangeListener, so the search button can open MaterialSearchActivity with a type that matches
 * the visible tab. The add button opens an action sheet whose single item leads to
 * RecommendBrandCreateActivity.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.evrinex.talvario.shared.components.common.uielements.FlatActionSheetDialog
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.fragment.RecommendListTabFragment
import com.talvario.malllib.decoration.recommendlist.fragment.TabChangeListener
import com.talvario.malllib.search.view.activity.MaterialSearchActivity
import com.talvario.malllib.utils.start

/*
	方案库-方案，品牌 首页列表
 */
@Route(path = "/mall/recommend_list")
open class RecommendListActivity : BaseActivity() {
    /**
     * Index last reported by the tab fragment. It starts at 0, so the first tab's search type is
     * used until a change is reported.
     */
    private var mCurrentTabIndex = 0
    override
    fun getLayoutResId(): Int {
        return R.layout.activity_recommend_list_container
    }

    override
    fun initView() {
        super<BaseActivity>.initView()
        val tabFragment: RecommendListTabFragment = RecommendListTabFragment()
        // Set before the transaction is committed, so the fragment already holds the listener when
        // it is attached.
        tabFragment.tabChangeListener = object : TabChangeListener {
            override fun tabChanged(index: Int) {
                mCurrentTabIndex = index
            }
        }
        var fragmentManager: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentManager.add(R.id.material_base_container, tabFragment)
        fragmentManager.commit()
        setToolbarTitle(resources.getString(R.string.string_recommend_list))
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.c_fafafa))
    }

    override
    fun initListener() {
        super<BaseActivity>.initListener()
        findViewById<ImageView>(R.id.img_search).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View) {
                // Index 0 passes type 1 and index 1 passes type 4, each with an empty keyword; any
                // other index makes the button do nothing.
                when (mCurrentTabIndex) {
                    0 ->                         //1，查看全部搜索方案
                        MaterialSearchActivity.start(this@RecommendListActivity, 1, "")
                    1 ->                         //获取搜索品牌界面
                        MaterialSearchActivity.start(this@RecommendListActivity, 4, "")
                }
            }
        })
        findViewById<ImageView>(R.id.img_add).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View) {
                // The sheet holds one item, so the click index is not checked and any item click
                // opens the brand creation screen.
                FlatActionSheetDialog(this@RecommendListActivity)
                        .addSheetItem(getString(R.string.mall_string_recommend_create_brand), object : FlatActionSheetDialog.OnSheetItemClickListener {
                            override
                            fun onClick(index: Int) {
                                this@RecommendListActivity.start(RecommendBrandCreateActivity::class.java)
                            }
                        })
                        .setCancelText(getString(R.string.cancel))
                        .setDividerSize(0.5f)
                        .setDividerPadding(15, 15)
                        .setTextSize(13f)
                        .setCancelTextSize(13f)
                        .setDividerColor(ContextCompat.getColor(this@RecommendListActivity, R.color.c_d8d8d8))
                        .setTextColor(ContextCompat.getColor(this@RecommendListActivity, R.color.c_4a4a4a))
                        .setCancelTextColor(ContextCompat.getColor(this@RecommendListActivity, R.color.c_7a7b87))
                        .show()
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            var intent: Intent = Intent(context, RecommendListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
