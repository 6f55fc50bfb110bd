/*
 * Shows co-brand items in a two-column grid that loads more rows as the user scrolls, and appends
 * each page the presenter delivers to the adapter. The activity supplies the presenter through
 * setPresenter. initData shows the spinner and requests the first page. The presenter then answers
 * through showCoBrandList or through one of the empty, load-error and network-error callbacks. The
 * shared `offset` grows by the size of each delivered page, and onRefresh resets it to zero with a
 * new adapter. Load-more is switched off once a page reports no more rows, and only onRefresh
 * switches it back on.
 */
package com.talvario.malllib.decoration.cobrands.fragment

import android.support.v7.widget.RecyclerView

import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.cobrands.adapter.CoBrandListAdapter
import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsContract
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsPresenter

class CoBrandsFragment : BaseFragment(), RefreshLoadMoreListener, CoBrandsContract.View {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_material_productlist
    }

    override fun initView() {
        // The EmptyView is built only when a context is available, so each later use of it is
        // null-guarded; without it, the empty and error states show no placeholder.
        if (getContext() != null) {
            mEmptyView = EmptyView(getContext())
        }

        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .initGridRecyclerView(DEFAULT_GRID_COLUMN_COUNT)
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setLoadMoreEnable(true)
    }

    override fun initData() {
        mAdapter = CoBrandListAdapter(requireContext())
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        // The presenter is set by the activity before this view exists; page one is asked for here.
        showLoading()
        mPresenter?.getCoBrandList(LIMIT, offset)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setRefreshLoadMoreListener(this)
    }

    override fun setPresenter(presenter: CoBrandsPresenter) {
        mPresenter = presenter
    }

    override fun showCoBrandList(products: MutableList<CoBrandItemEntity>, haveMore: Boolean) {
        // An earlier empty or error placeholder is cleared before rows are added, so it does not
        // stay over a list that now has content.
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).setEmptyView(null)
        if (mEmptyView != null) {
            mEmptyView?.hide()
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setRefreshing(false)
        mAdapter.addItems(products)
        // The next request starts where this page ended: a first page of 20 rows moves offset from
        // 0 to 20, and a following page of 7 rows moves it to 27.
        offset += products.size
        // Once the presenter reports no more rows, the list shows its no-more footer and stops
        // asking for pages; only onRefresh turns load-more back on.
        if (!haveMore) {
            requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
                .onNoMore(null)
            requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
                .setLoadMoreEnable(false)
        }
    }

    override fun showEmtpyView() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setRefreshing(false)
        if (mEmptyView != null) {
            requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
                .setEmptyView(mEmptyView?.showEmptyView())
        }
    }

    override fun showLoadProductError() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setRefreshing(false)
        if (mEmptyView != null) {
            // The retry asks again at the current offset, so a failed later page retries that same
            // page rather than restarting from the first one.
            requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
                .setEmptyView(mEmptyView?.showLoadDataErrorView { showLoading();
                    if (mPresenter != null) {
                        mPresenter?.getCoBrandList(LIMIT, offset) } })
        }
    }

    override fun showNetworkError() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setRefreshing(false)
        // If mEmptyView was never created, the safe call yields null and setEmptyView receives
        // null, so no placeholder is shown.
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setEmptyView(mEmptyView?.showNetworkErrorView { view ->
                showLoading()
                if (mPresenter != null) {
                    mPresenter?.getCoBrandList(
                        LIMIT,
                        offset
                    )
                }
            })
    }

    public override fun onRefresh() {
        // Refresh restarts paging at zero with a fresh adapter, so rows already shown are dropped.
        offset = 0
        // A new adapter replaces the old one instead of clearing it, and load-more is turned back
        // on in case the previous pass reached the end.
        mAdapter = CoBrandListAdapter(requireContext())
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setLoadMoreEnable(true)
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .onRefreshing()
        if (mPresenter != null) {
            mPresenter?.getCoBrandList(LIMIT, offset)
        }
    }

    public override fun onLoadMore() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .onLoadingMore()
        if (mPresenter != null) {
            // The request uses the offset accumulated by showCoBrandList, so each scroll asks for
            // the rows after those already shown.
            mPresenter?.getCoBrandList(LIMIT, offset)
        }
    }

    public override fun showLoading() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setRefreshing(true)
    }

    public override fun hideLoading() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setRefreshing(false)
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the presenter stop calling back into this fragment once its views are
        // gone.
        if (mPresenter != null) {
            mPresenter?.detachView()
        }
    }

    /**
     * Must be assigned by initData before any page arrives, because showCoBrandList appends to it
     * directly.
     */
    internal lateinit var mAdapter: CoBrandListAdapter
    internal var mPresenter: CoBrandsPresenter? = null
    /**
     * Count of rows received since the last refresh, sent as the start position of the next
     * request.
     */
    private var offset = 0
    private val LIMIT = 20
    private var mEmptyView: EmptyView? = null
    private val DEFAULT_GRID_COLUMN_COUNT = 2
    // Support Fragment 28 has no requireView(); the root view is set before initView runs.
    private fun requireView() = rootView
}
