/*
 * Keyword search screen for recommended brands. The start helper passes in the brands already
 * chosen and a map of selected brand IDs per catalog; the typed keyword goes to the presenter, and
 * results are shown in a two-column grid. The adapter gets the same result list, selection list,
 * catalog map and add button that this screen holds. Presenter callbacks either append results or
 * switch the empty layout to an empty, error or network-error state, and each callback ends the
 * swipe refresh. The presenter is created in initData and detached in onDestroy.
 */
package com.talvario.malllib.decoration.createbrandlist.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.adapter.AddRecommendBrandAdapter
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.decoration.createbrandlist.presenter.AddRecommendBrandContral
import com.talvario.malllib.decoration.createbrandlist.presenter.SearchRecommendBrandPresenter

class SearchRecommendBrandActivity : BaseActivity(), AddRecommendBrandContral.RecommendBrandView<Any>,
    View.OnClickListener {

    private var mAdapter: AddRecommendBrandAdapter? = null

    private var mPresenter: SearchRecommendBrandPresenter? = null

    /**
     * Results of the current search. The adapter holds this same list, so it is cleared before
     * each new request and appended to on success, each time followed by notifyDataSetChanged.
     */
    private val mBrandData: MutableList<RecommendBrandBean> = ArrayList()

    /**
     * Brands already chosen, seeded from the "selectBrand" extra. onClick casts it back to
     * ArrayList, so it must stay the ArrayList created here.
     */
    private val mSelectBrand: MutableList<RecommendBrandBean> = ArrayList()

    /** 目录下已选择的品牌ID */
    private val mCataLogSelectBarnd: MutableMap<String, MutableList<String>> = mutableMapOf()

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_recommend_brand
    }

    override fun initView() {
        super.initView()
        // The add button starts disabled. It is handed to the adapter in initData, and onClick
        // forwards the selections when it is tapped.
        findViewById<Button>(R.id.search_add_brand).isEnabled = false
        // Puts the empty layout in its non-loading state, so nothing shows as loading before the
        // first search.
        findViewById<EmptyLayout>(R.id.search_brand_empty).setLoadingEnd()
        // Load-more is off because onLoadMore is empty and each search result arrives in a single
        // success callback.
        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).initGridRecyclerViewColumnCount(2)
        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).setLoadMoreEnable(false)
    }

    override fun initData() {
        super.initData()
        // Both extras are always set by start. The casts to non-null types would throw if an extra
        // were missing.
        val selectBrand: ArrayList<RecommendBrandBean> =
            intent.getSerializableExtra("selectBrand") as ArrayList<RecommendBrandBean>
        if (selectBrand.isNotEmpty()) {
            mSelectBrand.addAll(selectBrand)//目录已经添加的品牌
        }
        // The entries are copied into a LinkedHashMap from mutableMapOf. That class extends
        // HashMap, so the HashMap cast in onClick succeeds.
        val catalogSelectBrand =
            intent.getSerializableExtra("catalogSelectBrand") as Map<String, ArrayList<String>>
        if (catalogSelectBrand.isNotEmpty()) {
            mCataLogSelectBarnd.putAll(catalogSelectBrand)
        }
        // The presenter must exist before any listener from initListener can call searchBrand or
        // onRefresh, because both use mPresenter!!.
        mPresenter = SearchRecommendBrandPresenter()
        mPresenter?.init(this)
        mAdapter = AddRecommendBrandAdapter(
            this,
            mBrandData,
            mSelectBrand,
            mCataLogSelectBarnd,
            findViewById(R.id.search_add_brand)
        )
        // The cast is needed because setAdapter takes an adapter typed to the base ViewHolder.
        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
    }

    override fun initListener() {
        super.initListener()
        var text = findViewById<EditText>(R.id.edit_keyword)
        text.setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action starts a query. Returning false leaves the
                    // event to the default editor handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchBrand()
                    }
                    return false
                }

            }
        )
        findViewById<ImageButton>(R.id.image_back).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.search_add_brand).setOnClickListener(this)
        // Retrying from either the empty or the error state reruns the search with whatever
        // keyword is currently typed.
        findViewById<EmptyLayout>(R.id.search_brand_empty).setOnClickLayoutListener(
            object : EmptyLayout.OnClickLayoutListener {
                override fun onEmpty() {
                    searchBrand()
                }

                override fun onError() {
                    searchBrand()
                }
            }
        )
        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).setRefreshLoadMoreListener(
            object : RefreshLoadMoreListener {

                // Pull-to-refresh repeats the search without showLoading, since the refresh
                // indicator already shows progress. With a blank keyword it only calls complete(),
                // so the spinner stops.
                override fun onRefresh() {
                    val text = findViewById<EditText>(R.id.edit_keyword)
                    val keyWord = text.text.toString()
                    if (!StringUtils.isEmpty(keyWord)) {
                        mBrandData.clear() //清空集合
                        mAdapter?.notifyDataSetChanged()
                        InputMethodUtil.hideSoftInput(
                            mContext,
                            findViewById<LinearLayout>(R.id.root_view).windowToken
                        )
                        mPresenter!!.searchRecommendBrand(keyWord)
                    } else {
                        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).complete()
                    }
                }

                override fun onLoadMore() {

                }
            }
        )
    }

    /**
     * Returns true only when the keyword is empty and no request was made, and false once a search
     * has been sent. The callers shown ignore this value.
     */
    private fun searchBrand(): Boolean {
        var needLoadAllCreated: Boolean
        val text = findViewById<EditText>(R.id.edit_keyword)
        val keyWord = text.text.toString()
        if (!StringUtils.isEmpty(keyWord)) {
            // Clearing first matters: loadRecommendBrandSuccess appends, so otherwise a second
            // search would add its brands below those of the first.
            mBrandData.clear()
            mAdapter?.notifyDataSetChanged()
            InputMethodUtil.hideSoftInput(
                mContext,
                findViewById<LinearLayout>(R.id.root_view).windowToken
            )
            // Shows the loading state before the request. The empty layout changes again only when
            // the empty, error, network-error or hideLoading callback arrives.
            showLoading()
            mPresenter!!.searchRecommendBrand(keyWord)
            needLoadAllCreated = false
        } else {
            needLoadAllCreated = true
        }
        return needLoadAllCreated
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_back -> finish()
            R.id.textview_cancel -> finish()
            // Forwards both selection collections to CreateBrandList under the same keys that
            // initData reads, then closes. This screen never calls setResult.
            R.id.search_add_brand -> {
                val intent = Intent(this, CreateBrandList::class.java)
                val bundle = Bundle()
                // Both casts hold because of how the fields were created: mSelectBrand as an
                // ArrayList, and mCataLogSelectBarnd as a LinkedHashMap whose values came from the
                // incoming extra.
                bundle.putSerializable("selectBrand", mSelectBrand as ArrayList<RecommendBrandBean>)
                bundle.putSerializable("catalogSelectBrand", mCataLogSelectBarnd as HashMap<String, ArrayList<String>>)
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Ends any pull-to-refresh, then appends the results. The list was already cleared when the
     * search started.
     */
    override fun loadRecommendBrandSuccess(brandData: List<RecommendBrandBean>) {
        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).complete()
        mBrandData.addAll(brandData)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * A search with no matches shows the no-search icon and message, plus a refresh label. Tapping
     * the layout in this state reruns searchBrand through onEmpty.
     */
    override fun loadRecommendBrandEmpty() {
        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).complete()
        findViewById<EmptyLayout>(R.id.search_brand_empty).setStateLayout(
            EmptyLayout.LOADING_EMPTY,
            R.drawable.ic_no_search,
            UIUtils.getString(R.string.mall_string_no_search_brand),
            getString(R.string.refresh),
            false
        )
    }

    /**
     * Shows the presenter's error message. Tapping the layout retries through onError.
     */
    override fun loadRecommendBrandError(errorMsg: String) {
        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).complete()
        findViewById<EmptyLayout>(R.id.search_brand_empty).setStateLayout(
            EmptyLayout.LOADING_ERROR,
            R.drawable.ic_no_data,
            errorMsg,
            getString(R.string.refresh),
            true
        )
    }

    /**
     * Uses the same error state as loadRecommendBrandError, but with the no-network image and the
     * network error string.
     */
    override fun showNetWorkError() {
        findViewById<SwipeRecyclerView>(R.id.recycler_search_brand).complete()
        findViewById<EmptyLayout>(R.id.search_brand_empty).setStateLayout(
            EmptyLayout.LOADING_ERROR,
            R.drawable.img_no_network,
            getString(R.string.string_network_error),
            getString(R.string.refresh),
            true
        )
    }

    override fun showLoading() {
        findViewById<EmptyLayout>(R.id.search_brand_empty).setLoadingStart()
    }

    override fun hideLoading() {
        findViewById<EmptyLayout>(R.id.search_brand_empty).setLoadingEnd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the init(this) call in initData. The null check covers an activity destroyed
        // before initData ran.
        if (mPresenter != null) {
            mPresenter?.detachView()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, selectBrand: ArrayList<RecommendBrandBean>, cataLogSelectBrand: HashMap<String, ArrayList<String>>) {
            val intent = Intent(context, SearchRecommendBrandActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("selectBrand", selectBrand)
            bundle.putSerializable("catalogSelectBrand", cataLogSelectBrand)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 300)
        }
    }
}
