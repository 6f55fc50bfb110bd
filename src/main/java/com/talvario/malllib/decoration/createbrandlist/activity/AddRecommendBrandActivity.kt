/*
 * Shows a two-column grid of recommended brands, filtered by a two-level catalog, and hands the
 * chosen brands back to the caller. The static start() launches it for a result with the caller's
 * current selection, which initData copies into mSelectBrand and mCataLogSelectBarnd and shares
 * with the grid adapter. loadData first fetches the catalog tree through the presenter; the
 * success callback then picks the first top-level catalog and loads its brands. The two filter
 * labels open one shared popup that changes currentSelectLevel and currentSelectCatId and reloads.
 * addBrand returns both selections under the same extra keys that start() and initData use.
 */
package com.talvario.malllib.decoration.createbrandlist.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.BaseAdapter
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.adapter.AddRecommendBrandAdapter
import com.talvario.malllib.decoration.createbrandlist.adapter.FilterACataLogAdapter
import com.talvario.malllib.decoration.createbrandlist.adapter.FilterBCataLogAdapter
import com.talvario.malllib.decoration.createbrandlist.entity.CataLogsBean
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.decoration.createbrandlist.presenter.AddRecommendBrandContral
import com.talvario.malllib.decoration.createbrandlist.presenter.AddRecommendBrandPresenter
import com.talvario.malllib.decoration.createbrandlist.ui.FilterPopupWindow
import kotlinx.android.synthetic.main.activity_add_recommend_brand.*
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 添加品牌（包括搜索出来的品牌）
 */
class AddRecommendBrandActivity : BaseActivity(), AddRecommendBrandContral.AddRecommendBarndView<Any>,
    View.OnClickListener {
    private var mPresenter: AddRecommendBrandPresenter? = null
    private var mAdapter: AddRecommendBrandAdapter? = null
    /**
     * Filled only by loadRecommendClassifySuccess; while it is empty, loadData fetches catalogs
     * instead of brands.
     */
    private val mCataLogsList: MutableList<CataLogsBean> = ArrayList()
    /**
     * Brands shown in the grid; every reload path clears it first, because
     * loadRecommendBrandSuccess only appends.
     */
    private val mBrandData: MutableList<RecommendBrandBean> = ArrayList()
    private var mFilterACataLogAdapter: FilterACataLogAdapter? = null
    private var mFilterBCataLogAdapter: FilterBCataLogAdapter? = null
    private val LEVELA = 1
    private val LEVELB = 2
    /**
     * Level ("1" or "2") and catalog id sent to loadRecommendBrand; both must be non-empty before
     * brands can be requested.
     */
    private var currentSelectLevel = ""
    private var currentSelectCatId = ""
    private var mFilterPopupWindow: FilterPopupWindow? = null
    /**
     * Index of the chosen top-level catalog, used to build the second-level adapter from that
     * catalog's subList.
     */
    private var mSelectACataLogPosition = 0
    /**
     * Same index, read when a second-level item is clicked; both fields are always assigned
     * together.
     */
    private var SELECT_LEVELA_POSITION = 0
    private val mSelectBrand: MutableList<RecommendBrandBean> = ArrayList()
    /**
     * Filled from the "catalogSelectBrand" extra and returned by addBrand; as a LinkedHashMap it
     * is also a HashMap, so the casts to HashMap succeed.
     */
    private val mCataLogSelectBarnd: MutableMap<String, MutableList<String>> = LinkedHashMap()

    private var mDataSelectBrand: ArrayList<RecommendBrandBean>? = null
    private var mDataCatalogSelectBrand: HashMap<String, ArrayList<String>>? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_recommend_brand
    }

    override fun initView() {
        super.initView()
        setToolbarTitle(UIUtils.getString(R.string.mall_string_add_recommend_brand_title))
        // The add button starts disabled and is only enabled in initData when preselected brands
        // exist; the adapter also receives this button.
        add_brand.setEnabled(false)
        view_filter.setVisibility(View.VISIBLE)
        // Filters stay disabled until the catalog tree arrives, since the popup needs
        // mCataLogsList.
        tv_filter_class_a.setEnabled(false)
        tv_filter_class_b.setEnabled(false)
        recycler_recommend_brand.initGridRecyclerViewColumnCount(2)
        // Pull-to-refresh is turned on once catalogs load; load-more is never enabled, so
        // onLoadMore is empty.
        recycler_recommend_brand.setRefreshEnable(false)
        recycler_recommend_brand.setLoadMoreEnable(false)
    }

    override fun initData() {
        super.initData()
        mDataSelectBrand =
            intent.getSerializableExtra("selectBrand") as ArrayList<RecommendBrandBean>
        mDataSelectBrand?.let {
            if(!it.isEmpty()) {
                mSelectBrand.addAll(it)
            }
        }

        mDataCatalogSelectBrand =
            intent.getSerializableExtra("catalogSelectBrand") as HashMap<String, ArrayList<String>>
        mDataCatalogSelectBrand?.let {
            if(!it.isEmpty()) {
                mCataLogSelectBarnd.putAll(mDataCatalogSelectBrand!!)
            }
        }

        mPresenter = AddRecommendBrandPresenter()
        mPresenter?.init(this)
        // The adapter gets the same list and map instances, so whatever they hold when addBrand
        // runs is what gets returned.
        mAdapter = AddRecommendBrandAdapter(
            this,
            mBrandData,
            mSelectBrand,
            mCataLogSelectBarnd,
            add_brand
        )
        recycler_recommend_brand.adapter = mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        if (mSelectBrand.size > 0) {
            add_brand.setEnabled(true)
        }
        loadData()
    }


    override fun initListener() {
        super.initListener()
        add_brand.setOnClickListener(this)
        tv_filter_class_a.setOnClickListener(this)
        tv_filter_class_b.setOnClickListener(this)
        // Retry from the empty or error layout reruns loadData, which fetches catalogs again if
        // they never loaded.
        recommend_brand_empty.setOnClickLayoutListener(object :
            EmptyLayout.OnClickLayoutListener {
            override fun onError() {
                loadData()
            }

            override fun onEmpty() {
                loadData()
            }
        })
        recycler_recommend_brand.setRefreshLoadMoreListener(object : RefreshLoadMoreListener {
            override fun onRefresh() {
                // Refresh can only reload once a catalog is selected; otherwise the refresh
                // indicator is just stopped.
                if (!StringUtils.isEmpty(currentSelectLevel) && !StringUtils.isEmpty(
                        currentSelectCatId
                    )
                ) {
                    // Clearing before the request keeps the appended result from duplicating the
                    // old rows.
                    mBrandData.clear()
                    mAdapter?.notifyDataSetChanged()
                    mPresenter?.loadRecommendBrand(currentSelectLevel, currentSelectCatId)
                } else {
                    recycler_recommend_brand.complete()
                }
            }

            override fun onLoadMore() {}
        })
    }

    /**
     * 加载分类数据和品牌数据
     */
    private fun loadData() {
        showLoading()
        if (mCataLogsList.isEmpty()) {
            mPresenter?.loadRecommendClassify()
        } else if (!StringUtils.isEmpty(currentSelectLevel) && !StringUtils.isEmpty(
                currentSelectCatId
            )
        ) {
            mPresenter?.loadRecommendBrand(currentSelectLevel, currentSelectCatId)
        } else {
            recycler_recommend_brand.complete()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // onPrepareOptionsMenu runs each time the menu is prepared, so the search item is inflated
        // only once.
        if (menu.findItem(R.id.menu_toolbar_search) == null) {
            menuInflater.inflate(R.menu.menu_toolbar_search, menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * 跳转到搜索品牌页面
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_toolbar_search) {
            // Passes the current selections to the search page; the casts hold because the fields
            // are an ArrayList and a LinkedHashMap.
            SearchRecommendBrandActivity.start(this, mSelectBrand as ArrayList<RecommendBrandBean>, mCataLogSelectBarnd as HashMap<String, ArrayList<String>>);
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 添加品牌按钮和分类筛选的点击处理
     */
    override fun onClick(v: View?) {

        when (v?.getId()) {
            R.id.add_brand -> {
                addBrand()
            }
            R.id.tv_filter_class_a -> {
                showCataLogsPopupWindow(LEVELA)
            }
            R.id.tv_filter_class_b -> {
                showCataLogsPopupWindow(LEVELB)
            }
        }
    }

    /**
     * 返回所选的品牌列表和所选品牌与所属分类的关系
     */
    private fun addBrand() {
        val i = Intent()
        val b = Bundle()
        b.putSerializable("selectBrand", mSelectBrand as ArrayList<RecommendBrandBean>)
        b.putSerializable("catalogSelectBrand", mCataLogSelectBarnd as HashMap<String, ArrayList<String>>)
        i.putExtras(b)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    /**
     * 成功加载分类信息
     *
     * @param cataLogsBeanList
     */
    override fun loadRecommendClassifySuccess(cataLogsBeanList: List<CataLogsBean>) {
        mCataLogsList.clear()
        mCataLogsList.addAll(cataLogsBeanList)
        tv_filter_class_a.setEnabled(true)
        tv_filter_class_b.setEnabled(true)
        if (mPresenter != null) {
            // Defaults to the first top-level catalog; the following loadData now takes the brand
            // branch, because mCataLogsList is no longer empty and level "1" and the id are set.
            currentSelectLevel = "1"
            currentSelectCatId = mCataLogsList[0].id
            // Refresh is allowed only now, because onRefresh needs a selected level and catalog
            // id.
            recycler_recommend_brand.setRefreshEnable(true)
            loadData()
        }
    }

    /**
     * 加载分类信息失败
     *
     * @param errorMsg
     */
    override fun loadRecommendClassifyFailed(errorMsg: String) {
        // Retry stays available here, and it reruns the catalog fetch because mCataLogsList is
        // still empty.
        recommend_brand_empty.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.ic_no_data, errorMsg, getString(R.string.refresh),true)
    }

    /**
     * 加载品牌信息成功
     *
     * @param brandData
     */
    override fun loadRecommendBrandSuccess(brandData: List<RecommendBrandBean>) {
        recycler_recommend_brand.complete()
        // Appends rather than replaces; callers clear mBrandData before each request.
        mBrandData.addAll(brandData)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 加载品牌信息为空
     */
    override fun loadRecommendBrandEmpty() {
        recycler_recommend_brand.complete()
        // The empty state tells the user that no brand matches the chosen filter.
        recommend_brand_empty.setStateLayout(EmptyLayout.LOADING_EMPTY, R.drawable.ic_no_data, UIUtils.getString(R.string.mall_string_no_filter_brand), getString(
            R.string.refresh),false)
    }

    /**
     * 加载品牌信息失败
     */
    override fun loadRecommendBrandError(errorMsg: String) {
        recycler_recommend_brand.complete()
        recommend_brand_empty.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.ic_no_data, errorMsg, getString(R.string.refresh),true)
    }

    /**
     * 显示没网络提示
     */
    override fun showNetWorkError() {
        recycler_recommend_brand.complete()
        recommend_brand_empty.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.img_no_network, getString(
            R.string.string_network_error), getString(R.string.refresh),true)
    }

    /**
     * 显示正在加载数据提示
     */
    override fun showLoading() {
        recommend_brand_empty.setLoadingStart()
    }

    /**
     * 隐藏加载数据提示
     */
    override fun hideLoading() {
        recommend_brand_empty.setLoadingEnd()
    }

    /**
     * 显示分类选择器
     *
     * @param catLevel 分类级别
     */
    fun showCataLogsPopupWindow(catLevel: Int) {
        if (mFilterPopupWindow == null) {
            mFilterPopupWindow = FilterPopupWindow.getInstance(this)
            mFilterPopupWindow?.setFilterClickListener(object : FilterPopupWindow.FilterItemClick {
                override fun onFilterItemClick(adapter: BaseAdapter, position: Int) {
                    // Choosing a top-level catalog resets the second-level label and filters
                    // brands at level "1" by that catalog's id.
                    if (adapter is FilterACataLogAdapter) {
                        //清除原来的品牌的全部信息
                        mBrandData.clear()
                        mAdapter?.notifyDataSetChanged()
                        SELECT_LEVELA_POSITION = position
                        // 二级分类列表需按新选的一级分类重建
                        mSelectACataLogPosition = position
                        // Dropping the cached second-level adapter makes the next level-B popup
                        // rebuild it from the new catalog's subList.
                        mFilterBCataLogAdapter = null
                        tv_filter_class_a.setText(mCataLogsList[position].name)
                        tv_filter_class_b.setText("类型")
                        currentSelectLevel = "1"
                        currentSelectCatId = mCataLogsList[position].id
                        loadData()
                    } else if (adapter is FilterBCataLogAdapter) {
                        //清除原来的品牌的全部信息
                        mBrandData.clear()
                        mAdapter?.notifyDataSetChanged()
                        tv_filter_class_b.setText(
                            mCataLogsList[SELECT_LEVELA_POSITION].subList.get(position).name
                        )
                        currentSelectLevel = "2"
                        currentSelectCatId =
                            mCataLogsList[SELECT_LEVELA_POSITION].subList[position].id
                        loadData()
                    }
                }
            })
        }
        // Nothing opens until the catalog tree has loaded.
        if (!mCataLogsList.isEmpty()) {
            if (catLevel == LEVELA) {
                // The top-level adapter is built once over mCataLogsList, which is only refilled
                // in place, so the adapter keeps seeing current data.
                if (mFilterACataLogAdapter == null) {
                    mFilterACataLogAdapter = FilterACataLogAdapter(this, mCataLogsList)
                }
                mFilterPopupWindow?.setData(mFilterACataLogAdapter!!)
                mFilterPopupWindow?.showAsDropDown(view_filter, 0, 0)
            } else if (catLevel == LEVELB && mCataLogsList.size > mSelectACataLogPosition - 1) {
                if (mFilterBCataLogAdapter == null) {
                    mFilterBCataLogAdapter =
                        FilterBCataLogAdapter(this, mCataLogsList.get(mSelectACataLogPosition).subList)
                }
                mFilterPopupWindow?.setData(mFilterBCataLogAdapter!!)
                mFilterPopupWindow?.showAsDropDown(view_filter, 0, 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view from the presenter so later callbacks no longer reach this destroyed
        // activity.
        mPresenter?.detachView()
    }



    companion object {
        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun start(context: Activity, selectBrand: List<RecommendBrandBean>, cataLogSelectBrand: Map<String, List<String>>) {

            var intent = Intent(context, AddRecommendBrandActivity::class.java)
            var b = Bundle()
            b.putSerializable("selectBrand", selectBrand as ArrayList<RecommendBrandBean>)
            // The caller must pass an ArrayList and a HashMap, because these unchecked casts fail
            // on other List or Map types.
            b.putSerializable("catalogSelectBrand", cataLogSelectBrand as HashMap<String, List<String>>)
            intent.putExtras(b)
            // Request code 300 identifies this screen's result in the caller's onActivityResult.
            context.startActivityForResult(intent,300)
        }

    }

}
