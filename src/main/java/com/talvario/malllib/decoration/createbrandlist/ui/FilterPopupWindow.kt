/*
 * Shows a full-width popup listing filter options from an adapter the caller supplies; it closes
 * when the mask view is tapped or an item is chosen. The Activity constructor inflates the layout,
 * finds the list and mask views, and then wires listeners to them. After that, setData gives the
 * list its adapter and sizes it, and setFilterClickListener registers the callback that receives
 * the chosen item.
 */
package com.talvario.malllib.decoration.createbrandlist.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil
import com.talvario.malllib.R

class FilterPopupWindow : PopupWindow, View.OnClickListener, AdapterView.OnItemClickListener {
    private var activity: Activity? = null
    private var mView: View? = null
    private var mListView: ListView? = null
    private var adapter: BaseAdapter? = null
    private var mMaskView: View? = null
    private var mFilterItemClick: FilterItemClick? = null

    /**
     * This constructor sets no content view, list or listeners; only the Activity constructor
     * does.
     */
    constructor() : super()

    constructor(activity: Activity) : this() {
        this.activity = activity
        adapter = adapter
        mView = View.inflate(activity, R.layout.layout_filter_catalog, null)
        contentView = mView
        // initView must come after mView is assigned, because it looks up the list and mask inside
        // it.
        initView()
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.popwindow_anim_style
        // Runs after initView because it needs the views found there; if the list id is not found,
        // item clicks are not wired.
        initListener()
    }

    fun initView() {
        mListView = mView?.findViewById<View>(R.id.listview_filter_catalog) as ListView?
        mMaskView = mView?.findViewById<View>(R.id.mask_view)
    }

    fun initListener() {
        if (mListView != null) {
            mListView!!.onItemClickListener = this
        }
        mMaskView?.setOnClickListener(this)
    }


    /**
     * The list height is the first row's measured height times the item count. For example, 10
     * rows of 120px give 1200; on a 2000px screen that exceeds 1000, so the list is fixed at 1000
     * and scrolls. With 5 rows, 600 stays under the cap and wrap_content is used.
     */
    fun setData(adapter: BaseAdapter) {

        if (mListView != null) {
            mListView!!.adapter = adapter
            // Row 0 stands in for every row, so rows are taken to share one height; measure(0, 0)
            // passes unspecified specs, so the row reports its natural size.
            val listItem = adapter.getView(0, null, mListView)
            listItem.measure(0, 0)
            val itemHeight = listItem.measuredHeight
            val layoutParams = mListView!!.layoutParams
            // Cap the list height at half of the screen
            if (adapter.count * itemHeight > ScreenUtil.getDisplayHeight() / 2) {
                layoutParams?.height = ScreenUtil.getDisplayHeight() / 2
                mListView!!.layoutParams = layoutParams
            } else {
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mListView!!.layoutParams = layoutParams
            }
        }

    }

    /**
     * Only a tap on the mask view dismisses; other clicks are ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.mask_view) {
            dismiss()
        }
    }

    /**
     * With no listener set, a tap on an item neither forwards the choice nor dismisses the popup.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (mFilterItemClick != null) {
            mFilterItemClick!!.onFilterItemClick(mListView?.adapter as BaseAdapter, position)
            this.dismiss()
        }
    }

    fun setFilterClickListener(filterItemClick: FilterItemClick) {
        mFilterItemClick = filterItemClick
    }

    interface FilterItemClick {
        fun onFilterItemClick(adapter: BaseAdapter, position: Int)
    }

    /**
     * Builds a new popup on each call; no instance is shared.
     */
    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): FilterPopupWindow {
            return FilterPopupWindow(activity)
        }
    }

}
