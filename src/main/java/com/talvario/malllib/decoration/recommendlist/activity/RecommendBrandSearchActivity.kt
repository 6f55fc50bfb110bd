/*
 * Runs a paged brand search for a keyword passed in by start() and shows the results in a
 * SwipeRecyclerView. The activity acts as the presenter's view: search() asks
 * RecommendBrandSearchPresenter for mLimit items starting at mOffset, and the presenter answers
 * through searchOk, searchError or searchNetworkError. Pull-to-refresh clears the offset and the
 * adapter before searching again, while load-more searches from the current offset. This means
 * mOffset has to match the number of items already in the adapter. Tapping a brand opens its
 * detail screen.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendBrandListAdapter
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendBrandListItemClickLisnter
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandSearchContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandSearchPresenter
import com.talvario.malllib.utils.start

/*
	方案库-品牌 搜索
 */
class RecommendBrandSearchActivity : BaseActivity(), RecommendBrandSearchContact.View, RefreshLoadMoreListener, RecommendBrandListItemClickLisnter {
    private var mKeyword: String? = null
    private val mPresenter = RecommendBrandSearchPresenter()
    /**
     * Count of items received since the last refresh; it is sent as the offset of the next
     * request.
     */
    private var mOffset: Int = 0
    /**
     * Page size sent with every request.
     */
    private val mLimit = 10
    private val mAdapter: RecommendBrandListAdapter = RecommendBrandListAdapter(this, null)
    /**
     * Created in initView; supplies the no-result and error views placed in the list's empty slot.
     */
    private var mEmptyView: EmptyView? = null
    override
    fun initView() {
        super<BaseActivity>.initView()
        // Attached here and detached in onDestroy, bracketing the activity's life as the
        // presenter's view.
        mPresenter.attach(this)
        mEmptyView = EmptyView(this)
        findViewById<LinearLayout>(R.id.searchBarContainer).setBackgroundColor(ContextCompat.getColor(this, R.color.c_ffffff))
        findViewById<SwipeRecyclerView>(R.id.recommendListView).initDefaultRecyclerView()
        // The cast lets the typed adapter be passed to setAdapter, which takes an adapter of plain
        // RecyclerView.ViewHolder.
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setRefreshLoadMoreListener(this)
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setLoadMoreEnable(true)
        // Same key that start() writes.
        mKeyword = intent.extras.getString("search_keyword_key")
        findViewById<EditText>(R.id.edit_keyword).setFocusable(false)
        findViewById<EditText>(R.id.edit_keyword).setText(mKeyword)
    }

    override
    fun initListener() {
        super<BaseActivity>.initListener()
        mAdapter.setItemClickListener(this@RecommendBrandSearchActivity)
        findViewById<ImageButton>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.textview_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }

    override
    fun initData() {
        super<BaseActivity>.initData()
        search()
    }

    override
    fun onDestroy() {
        super<BaseActivity>.onDestroy()
        mPresenter.detach()
    }

    override
    fun getLayoutResId(): Int {
        return R.layout.activity_recommend_search
    }

    override
    fun showLoading() {
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setRefreshing(true)
    }

    override
    fun hideLoading() {
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setRefreshing(false)
        findViewById<SwipeRecyclerView>(R.id.recommendListView).complete()
    }

    override
    fun searchOk(data: List<RecommendBrandItemEntity>?, haveMore: Boolean) {
        // Clears any earlier error or no-result view before the new items are shown.
        hideEmptyViews()
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setRefreshing(false)
        findViewById<SwipeRecyclerView>(R.id.recommendListView).complete()
        var imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.edit_keyword).getWindowToken(), 0)
        // Advances by the number of items actually returned, not by mLimit. For example, a first
        // page of 10 followed by a page of 3 leaves mOffset at 13.
        this.mOffset = mOffset.plus(data?.size ?: 0)
        mAdapter.addItems(data ?: emptyList())
        // Only an empty first page with nothing more counts as no result. An empty later page
        // leaves the items already shown and just ends paging below.
        if (this.mOffset == 0 && !haveMore) {
            findViewById<SwipeRecyclerView>(R.id.recommendListView).setEmptyView(mEmptyView?.showNoSearchResultView())
        }
        if (!haveMore) {
            // Marks the list as exhausted whenever haveMore is false, including after a full page.
            findViewById<SwipeRecyclerView>(R.id.recommendListView).onNoMore(null)
        }
    }

    override
    fun searchError() {
        // Retry calls search() with the unchanged mOffset, so the failed page is requested again
        // rather than the list restarting.
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setEmptyView(mEmptyView?.showLoadDataErrorView(object : View.OnClickListener {
            override fun onClick(v: View) {
                search()
            }
        }))
    }

    override
    fun searchNetworkError() {
        // Same retry rule as searchError, with the network error view.
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setEmptyView(mEmptyView?.showNetworkErrorView(object : View.OnClickListener {
            override fun onClick(v: View) {
                search()
            }
        }))
    }

    override
    fun onLoadMore() {
        findViewById<SwipeRecyclerView>(R.id.recommendListView).onLoadingMore()
        search()
    }

    override
    fun onRefresh() {
        findViewById<SwipeRecyclerView>(R.id.recommendListView).onRefreshing()
        // Offset and adapter are reset together before searching, which keeps mOffset equal to the
        // adapter's item count.
        mOffset = 0
        mAdapter.reset()
        search()
    }

    override fun onItemClick(item: RecommendBrandItemEntity, position: Int) {
        val bundle = Bundle()
        bundle.putString("baseId", item.recommendsBrandId)
        // Opens RecommendBrandDetailActivity with the brand id under "baseId".
        this.start(RecommendBrandDetailActivity::class.java, bundle)
    }

    private fun hideEmptyViews() {
        findViewById<SwipeRecyclerView>(R.id.recommendListView).setEmptyView(null)
        if (mEmptyView != null) {
            mEmptyView!!.hide()
        }
    }

    private fun search() {
        // With a null keyword no request is made, so none of the presenter callbacks follow.
        mKeyword?.let {
            mPresenter.search(it, mOffset, mLimit)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String) {
            var intent = Intent(context, RecommendBrandSearchActivity::class.java)
            intent.putExtra("search_keyword_key", keyword)
            context.startActivity(intent)
        }
    }
}
