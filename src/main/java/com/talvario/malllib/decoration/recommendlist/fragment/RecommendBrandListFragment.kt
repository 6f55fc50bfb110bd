/*
 * Shows a paged list of recommended brands and reloads it on pull-to-refresh, load-more, or an
 * UpdateRecommendListEntity event. initView registers with EventBus and attaches the presenter,
 * and onDestroy undoes both. Every load goes through loadData, which sends mOffset and mLimit to
 * the presenter. The presenter answers with loadOK, loadError or loadNetworkError. loadOK appends
 * the items and advances mOffset, so the next page starts where the last one ended. A reload first
 * sets mOffset back to 0 and clears the adapter.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandDetailActivity
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendBrandListAdapter
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendBrandListItemClickLisnter
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.entity.UpdateRecommendListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandListContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandListPresenter
import com.talvario.malllib.utils.start
import kotlinx.android.synthetic.main.activity_recommend_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendBrandListFragment : BaseFragment(), RecommendBrandListContact.View, RefreshLoadMoreListener, RecommendBrandListItemClickLisnter {
    private val mPresenter = RecommendBrandListPresenter()

    private var mEmptyView: EmptyView? = null

    private var mAdapter: RecommendBrandListAdapter? = null
    /**
     * Page size: after two full pages mOffset is 20, so the next request asks for items 20 to 29.
     */
    private val mLimit = 10
    /**
     * Counts the items already added to the adapter and is the offset of the next request.
     */
    private var mOffset = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_recommend_list
    }

    override fun initView() {
        super.initView()
        // Paired with the unregister in onDestroy; events arrive at updateOrderList.
        EventBus.getDefault().register(this)
        mPresenter.attach(this)

        mEmptyView = EmptyView(activity)
        mAdapter = RecommendBrandListAdapter(activity, null)

        recommendListView.initDefaultRecyclerView()
        recommendListView.setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        recommendListView.setRefreshLoadMoreListener(this)
        recommendListView.setLoadMoreEnable(true)
    }

    override fun initData() {
        super.initData()
        showLoading()
        loadData()
    }

    override fun initListener() {
        super.initListener()
        mAdapter?.setItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPresenter.detach()
    }

    override fun showLoading() {
        CustomProgress.show(activity, "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
        recommendListView.complete()
    }

    override fun loadOK(data: List<RecommendBrandItemEntity>?, haveMore: Boolean) {
        hideEmptyViews()

        recommendListView.setRefreshing(false)
        recommendListView.complete()

        // A null page counts as 0 items, so the offset is unchanged and nothing is appended.
        mOffset += data?.size ?: 0
        mAdapter?.addItems(data ?: emptyList())

        // The empty placeholder appears only when no items have been loaded at all and the server
        // reports no more pages.
        if (mOffset == 0 && !haveMore) {
            recommendListView.setEmptyView(mEmptyView?.showEmptyRecommendView(getString(R.string.load_data_no_recommend), R.drawable.menu_recommend_add))
        }

        // A last page of 4 after 10 items leaves mOffset at 14, shows the no-more footer and
        // disables load-more.
        if (!haveMore) {
            recommendListView.onNoMore(null)
            recommendListView.setLoadMoreEnable(false)
        } else {
            recommendListView.setLoadMoreEnable(true)
        }
    }

    override fun loadError() {
        // The retry keeps the current mOffset, so it requests the same page that failed.
        recommendListView.setEmptyView(mEmptyView?.showLoadDataErrorView(View.OnClickListener { loadData() }))
    }

    override fun loadNetworkError() {
        recommendListView.setEmptyView(mEmptyView?.showNetworkErrorView(View.OnClickListener { loadData() }))
    }

    override fun onLoadMore() {
        recommendListView.onLoadingMore()
        loadData()
    }

    override fun onRefresh() {
        recommendListView.onRefreshing()
        // Clearing the offset and adapter first makes the first page replace the list instead of
        // being appended to it.
        mOffset = 0
        mAdapter?.reset()
        loadData()
    }

    override fun onItemClick(item: RecommendBrandItemEntity, position: Int) {
        val bundle = Bundle()
        // The detail screen reads the brand id from this key.
        bundle.putString("baseId", item.recommendsBrandId)
        start(RecommendBrandDetailActivity::class.java, bundle)
    }

    /**
     * 隐藏列表的空视图
     */
    private fun hideEmptyViews() {
        recommendListView.setEmptyView(null)
        mEmptyView?.hide()
    }

    private fun loadData() {
        // Sends mLimit and mOffset to the presenter; the result comes back through loadOK or one
        // of the error callbacks.
        mPresenter.loadRecommendList("", mOffset, mLimit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateOrderList(event: UpdateRecommendListEntity) {
        recommendListView.onRefreshing()
        mOffset = 0
        mAdapter?.reset()
        loadData()
    }
}
