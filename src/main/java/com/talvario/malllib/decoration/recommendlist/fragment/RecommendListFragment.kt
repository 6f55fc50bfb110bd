/*
 * Shows a paged list of recommended home designs in a SwipeRecyclerView that supports
 * pull-to-refresh and load-more, with a presenter fetching each page and calling back into this
 * view. An offset counts the items received so far, and each request asks for the next ten from
 * that position. A refresh clears the offset and the adapter before reloading, while load-more
 * only appends. Results, the empty state and error views are all shown on the same list, and
 * tapping an item opens the detail screen with its baseId.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.activity.RecommendDetailActivity
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListAdapter
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListItemClickLisnter
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendListContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendListPresenter
import com.talvario.malllib.utils.start

/**
 * 第一个子tab，家居设计推荐列表
 */
class RecommendListFragment : BaseFragment(), RecommendListContact.View, RefreshLoadMoreListener, RecommendListItemClickLisnter {

    private val mPresenter: RecommendListPresenter = RecommendListPresenter()
    private var mAdapter: RecommendListAdapter? = null
    private var mEmptyView: EmptyView? = null
    /**
     * Number of items already added to the adapter, sent as the start position of the next
     * request; only onRefresh sets it back to zero.
     */
    private var mOffset = 0
    /**
     * Page size sent with every request.
     */
    private val mLimit = 10

    override fun getLayoutResId(): Int {
        return R.layout.activity_recommend_list
    }

    override fun initView() {
        super.initView()
        // Attaching here lets the presenter deliver loadOK and the error callbacks to this view;
        // onDestroy detaches it again.
        mPresenter.attach(this)
        mEmptyView = EmptyView(activity)
        // Starts with no items; pages arrive through addItems in loadOK.
        mAdapter = RecommendListAdapter(activity, null)
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).initDefaultRecyclerView()
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setRefreshLoadMoreListener(this)
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setLoadMoreEnable(true)
    }

    override fun initData() {
        super.initData()
        this.showLoading()
        this.loadData()
    }

    override fun initListener() {
        super.initListener()
        mAdapter?.setItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    override fun showLoading() {
        CustomProgress.show(activity, "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
        // Besides closing the progress dialog, this also ends any refresh or load-more animation
        // on the list.
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).complete()
    }

    override fun loadOK(data: List<RecommendListEntity>?, haveMore: Boolean) {
        hideEmptyViews()
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setRefreshing(false)
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).complete()
        // Example: a first page of 10 items moves the offset from 0 to 10, so the next loadData
        // asks from position 10; a null list adds nothing.
        mOffset += data?.size ?: 0
        mAdapter?.addItems(data ?: emptyList())
        // Only a result that leaves the offset at zero and reports no more pages shows the empty
        // recommendation view.
        if (mOffset == 0 && !haveMore) {
            view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setEmptyView(mEmptyView?.showEmptyRecommendView())
        }
        // Load-more is turned off once no further pages are reported and on again otherwise, so a
        // later refresh that has more pages re-enables it.
        if (!haveMore) {
            view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).onNoMore(null)
            view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setLoadMoreEnable(false)
        } else {
            view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setLoadMoreEnable(true)
        }
    }

    override fun loadError() {
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setEmptyView(
                mEmptyView?.showLoadDataErrorView(
                        View.OnClickListener { loadData() }))
    }

    override fun loadNetworkError() {
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setEmptyView(
                mEmptyView?.showNetworkErrorView(
                        View.OnClickListener { loadData() }))
    }

    override fun onLoadMore() {
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).onLoadingMore()
        loadData()
    }

    override fun onRefresh() {
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).onRefreshing()
        // The offset and adapter are cleared before the request, so the first page replaces the
        // old items instead of being appended.
        mOffset = 0
        mAdapter?.reset()
        this.loadData()
    }

    override fun onItemClick(item: RecommendListEntity, position: Int) {
        val bundle = Bundle()
        // The detail screen receives only the item's baseId, under the key "baseId".
        bundle.putString("baseId", item.baseId)
        start(RecommendDetailActivity::class.java, bundle)
    }

    private fun hideEmptyViews() {
        view!!.findViewById<SwipeRecyclerView>(R.id.recommendListView).setEmptyView(null)
        if (null != mEmptyView) {
            mEmptyView?.hide()
        }
    }

    private fun loadData() {
        // The empty first argument is passed unchanged on every request.
        mPresenter.loadRecommendList("", mOffset, mLimit)
    }
}
