/*
 * Shows order search results for a keyword passed in by start(). initView hosts an
 * OrderListFragment in fragment_container, set up for all orders and the recommend-search source,
 * and shows the keyword in the search field; initData hands that keyword to the fragment's search.
 * The back button and the cancel text both close the screen. The keyword travels only through the
 * "search_keyword_key" extra, so start() and initView must use the same key.
 */
package com.talvario.malllib.decoration.customerorder.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.orderlist.OrderListActivity
import com.talvario.malllib.orderlist.OrderListFragment
import com.talvario.malllib.orderlist.OrderListPresenter

/*
	我的方案-订单 搜索
 */
class MyRecommendOrderSearchActivity : BaseActivity() {
    private var mFragment: OrderListFragment? = null
    /**
     * Null when the launching intent carries no "search_keyword_key" extra.
     */
    private var mKeyword: String? = null
    override
    fun getLayoutResId(): Int {
        return R.layout.activity_my_recommend_order_search
    }

    override
    fun initView() {
        super.initView()
        mFragment = OrderListFragment(OrderListFragment.ORDER_TYPE_ALL, OrderListActivity.ORDER_LIST_FROM_RECOMMEND_SEARCH, OrderListPresenter())
        var ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, mFragment)
        ft.commit()
        mKeyword = intent.getStringExtra("search_keyword_key")
        // The field only displays the keyword; with focus disabled it cannot be typed into here.
        findViewById<EditText>(R.id.edit_keyword).setFocusable(false)
        findViewById<EditText>(R.id.edit_keyword).setText(mKeyword)
    }

    override
    fun initData() {
        super.initData()
        // commit() runs the fragment transaction later, so the search is posted to the field's
        // message queue to run on a later pass. The safe call makes it a no-op if the fragment was
        // never created.
        findViewById<EditText>(R.id.edit_keyword).post { mFragment?.search(mKeyword) }
    }

    override
    fun initListener() {
        super.initListener()
        findViewById<ImageButton>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.textview_cancel).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View) {
                finish()
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String) {
            var intent = Intent(context, MyRecommendOrderSearchActivity::class.java)
            intent.putExtra("search_keyword_key", keyword)
            context.startActivity(intent)
        }
    }
}
