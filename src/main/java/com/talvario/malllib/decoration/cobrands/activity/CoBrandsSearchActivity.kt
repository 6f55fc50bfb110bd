/*
 * Shows a two-column grid of co-brand results for a keyword passed in the launching intent, and
 * loads them page by page through CoBrandsSearchPresenter. The presenter is attached in initView
 * and detached in onDestroy, and initData starts the first search. Results come back through
 * searchOk, searchError or searchNetworkError. mOffset counts the items received so far, so each
 * load-more request carries on where the last page ended. A refresh clears the offset and the
 * adapter before searching again. The keyword field only displays the keyword, and both back and
 * cancel close the screen.
 */
package com.talvario.malllib.decoration.cobrands.activity

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.inputmethod.InputMethodManager

import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.cobrands.adapter.CoBrandListAdapter
import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsSearchContact
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsSearchPresenter

import kotlinx.android.synthetic.main.activity_recommend_search.*

import kotlin.jvm.JvmStatic

class CoBrandsSearchActivity : BaseActivity(), CoBrandsSearchContact.View, RefreshLoadMoreListener {
    /**
     * 默认网格列数
     */
    private val DEFAULT_GRID_COLUMN_COUNT = 2

    private val mPresenter = CoBrandsSearchPresenter()

    /**
     * Number of items loaded so far, sent as the offset of the next request; only onRefresh sets
     * it back to 0.
     */
    private var mOffset: Int = 0

    /**
     * Page size sent with every request.
     */
    private val mLimit: Int = 10

    /**
     * While this is null, search() sends no request.
     */
    private var mKeyword: String? = null

    private var mEmptyView: EmptyView? = null

    private lateinit var mAdapter: CoBrandListAdapter

    override fun initView() {
        super.initView()
        mPresenter.attach(this)
        mEmptyView = EmptyView(this)
        mAdapter = CoBrandListAdapter(this)
        searchBarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.c_ffffff))
        recommendListView.initGridRecyclerView(DEFAULT_GRID_COLUMN_COUNT)
        recommendListView.adapter = mAdapter
        recommendListView.setRefreshLoadMoreListener(this)
        recommendListView.setLoadMoreEnable(true)
        recommendListView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        val intent = intent
        // The keyword comes from the extra put by start(); the field is made non-focusable so it
        // only shows the keyword.
        mKeyword =  intent.extras.getString(SEARCH_KEYWORD_KEY)
        edit_keyword.isFocusable = false
        edit_keyword.setText(mKeyword)

    }

    override fun initListener() {
        super.initListener()
        image_back.setOnClickListener {
            finish()
        }
        textview_cancel.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        search()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    override fun getLayoutResId(): Int = R.layout.activity_recommend_search

    override fun showLoading() {
        recommendListView.isRefreshing = true
    }

    override fun hideLoading() {
        recommendListView.isRefreshing = false
        recommendListView.complete()
    }

    override fun searchOk(data: MutableList<CoBrandItemEntity>?, haveMore: Boolean) {
        hideEmptyViews()
        recommendListView.isRefreshing = false
        recommendListView.complete()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edit_keyword.windowToken, 0)
        // For example, a first page of 10 items moves the offset from 0 to 10, so the next
        // load-more asks for offset 10. A null list adds 0.
        mOffset += (data?.size ?: 0)
        mAdapter.addItems(data ?: emptyList())
        // The no-result view appears only when nothing at all has been loaded and the server
        // reports no more, for example an empty first page with haveMore false.
        if (mOffset == 0 && !haveMore) {
            recommendListView.emptyView = mEmptyView?.showNoSearchResultView()
        }
        if (!haveMore) {
            // Marks the end of the list so that scrolling stops triggering onLoadMore.
            recommendListView.onNoMore(null)
        }
    }

    override fun searchError() {
        // The retry calls search() with the unchanged offset, so a failed load-more requests the
        // same page again.
        recommendListView.emptyView = mEmptyView?.showLoadDataErrorView { search() }
    }

    override fun searchNetworkError() {
        recommendListView.emptyView = mEmptyView?.showNetworkErrorView { search() }
    }

    override fun onLoadMore() {
        recommendListView.onLoadingMore()
        search()
    }

    override fun onRefresh() {
        recommendListView.onRefreshing()
        // Offset and adapter are cleared before searching so that the refreshed first page starts
        // at offset 0 and is not appended to the old items.
        mOffset = 0
        mAdapter.reset()
        mAdapter.notifyDataSetChanged()
        search()
    }

    /**
     * 隐藏空页面
     */
    private fun hideEmptyViews() {
        recommendListView.emptyView = null
        if (mEmptyView != null) {
            mEmptyView?.hide()
        }
    }

    /**
     * 搜索
     */
    private fun search() {
        // With a null keyword no request is made, and the refresh or load-more state set by the
        // caller is left as it is.
        mKeyword?.apply {
            mPresenter.search(this, mOffset, mLimit)
        }
    }

    companion object {
        /**
         * 搜索关键字
         */
        private const val SEARCH_KEYWORD_KEY = "search_keyword_key"
        /**
         * Lets Java callers invoke start directly on the class.
         */
        @JvmStatic
        fun start(context: Context, keyword: String) {
            val intent = Intent(context, CoBrandsSearchActivity::class.java)
            intent.putExtra(SEARCH_KEYWORD_KEY, keyword)
            context.startActivity(intent)
        }

    }
}
