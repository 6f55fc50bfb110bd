/*
 * Shows search results for a keyword passed in through the companion start helper. Each page is
 * fetched by RecommendSearchPresenter and appended to RecommendListAdapter. The presenter is
 * attached in initView and detached in onDestroy, and reports back through searchOk, searchError
 * or searchNetworkError. mOffset counts the items received so far and is sent as the next
 * request's offset. Pull to refresh zeroes it and clears the adapter before searching again, while
 * load-more searches from the current offset. Tapping an item opens RecommendDetailActivity with
 * that item's baseId.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListAdapter
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListItemClickLisnter
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendSearchContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendSearchPresenter
import com.talvario.malllib.utils.start
import kotlinx.android.synthetic.main.activity_recommend_search.*

class RecommendSearchActivity : BaseActivity(), RecommendSearchContact.View, RefreshLoadMoreListener, RecommendListItemClickLisnter {
    private val mPresenter: RecommendSearchPresenter = RecommendSearchPresenter()
    private var mEmptyView: EmptyView? = null
    private var mKeyword: String? = null
    // Sum of items received since the last refresh; e.g. after two full pages of 10 it is 20, so
    // the next request starts at offset 20.
    private var mOffset: Int = 0
    // Page size sent with every request.
    private val mLimit: Int = 10

    private val mAdapter = RecommendListAdapter(this, null)

    override fun initView() {
        super.initView()

        mPresenter.attach(this)
        mEmptyView = EmptyView(this)

        searchBarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.c_ffffff))

        recommendListView.initDefaultRecyclerView()
        recommendListView.setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)

        recommendListView.setRefreshLoadMoreListener(this)
        recommendListView.setLoadMoreEnable(true)


        val bundle = intent

        // Read from the extra written by the companion start; if the key is missing it stays null
        // and search does nothing.
        mKeyword = bundle.extras.getString(EXTRA_KEYWORD)

        // The keyword field only displays the searched text here, so it cannot take focus or be
        // edited.
        edit_keyword.setFocusable(false)
        edit_keyword.setText(mKeyword)
    }

    override fun initListener() {
        super.initListener()

        mAdapter.setItemClickListener(this)

        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }

        })

        textview_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }

        })

    }

    override fun initData() {
        super.initData()
        search()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_recommend_search
    }

    private fun hideEmptyViews() {
        recommendListView.setEmptyView(null)
        mEmptyView?.hide()
    }

    override fun showLoading() {
        recommendListView.setRefreshing(true)
    }

    override fun hideLoading() {
        recommendListView.setRefreshing(false)
        recommendListView.complete()
    }

    override fun searchOk(data: List<RecommendListEntity>?, haveMore: Boolean) {
        hideEmptyViews()
        recommendListView.setRefreshing(false)
        recommendListView.complete()

        // The soft keyboard is closed once results arrive.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edit_keyword.getWindowToken(), 0)

        // Null data counts as zero items, so the offset and the list stay unchanged.
        mOffset += data?.size ?: 0
        mAdapter.addItems(data ?: emptyList())

        // The no-result view appears only when nothing has been received since the last refresh
        // and no more pages exist; e.g. a first page of 0 items with haveMore false.
        if (mOffset == 0 && !haveMore) {
            recommendListView.setEmptyView(mEmptyView?.showNoSearchResultView())
        }
        // Whenever haveMore is false the list is told there are no more pages, even after earlier
        // results.
        if (!haveMore) {
            recommendListView.onNoMore(null)
        }
    }

    override fun searchError() {
        // The retry action reruns search with the unchanged offset, so the failed page is
        // requested again.
        recommendListView.setEmptyView(mEmptyView?.showLoadDataErrorView { v -> search() })
    }

    override fun searchNetworkError() {
        recommendListView.setEmptyView(mEmptyView?.showNetworkErrorView { v -> search() })
    }

    override fun onLoadMore() {
        recommendListView.onLoadingMore()
        search()
    }

    override fun onRefresh() {
        recommendListView.onRefreshing()
        // Offset and adapter are cleared before search so the first page replaces the old results
        // instead of being appended to them.
        mOffset = 0
        mAdapter.reset()
        search()
    }

    /**
     * search
     */
    private fun search() {
        // No request is made while the keyword is null.
        mKeyword?.let {
            mPresenter.search(it, mOffset, mLimit)
        }

    }

    override fun onItemClick(item: RecommendListEntity, position: Int) {
        val bundle = Bundle()
        // Only the tapped item's baseId is passed on to the detail screen.
        bundle.putString("baseId", item.baseId)
        this.start(RecommendDetailActivity::class.java, bundle)
    }

    companion object {
        private const val EXTRA_KEYWORD = "search_keyword_key"

        @JvmStatic
        fun start(context: Context, keyword: String) {
            // The keyword is stored under EXTRA_KEYWORD so initView can read it back.
            val intent = Intent(context, RecommendSearchActivity::class.java)
            intent.putExtra(EXTRA_KEYWORD, keyword)
            context.startActivity(intent)
        }
    }


}
