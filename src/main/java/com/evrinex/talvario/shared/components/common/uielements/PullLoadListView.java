/*
 * A ListView that asks its listener for the next page when scrolling stops on the last row, and
 * shows a footer with a progress bar and a hint text. The view is its own scroll listener.
 * onScroll records the first visible position and hides the footer when every row fits on screen.
 * onScrollStateChanged uses that position and the hasNext flag to decide whether to call
 * pullLoadData. Both scroll callbacks are then passed on to an optional OnScrollListenerNew.
 * setNotMoreData switches the footer to a "no more data" message, and setOnItemClick delivers item
 * clicks on content rows.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

/**
 * @Description: ListView控件，具有滑动到底部加载下一页的功能
 */

public class PullLoadListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    // 滑动到底部
    private TextView mPullLoadText;
    private ProgressBar progressBar;

    private OnPullLoadListener onPullLoadListener;
    private Context context;
    private View mFootView = null;


    private int mFirstVisibleItem;
    private boolean hasNext = true;

    public PullLoadListView(Context context) {
        super(context);
        this.context = context;
        initListView();
    }

    public PullLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListView();
    }

    public PullLoadListView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initListView();
    }

    /**
     * 初始化ListView
     */

    private void initListView() {
        // The view registers itself here, so other code that calls setOnScrollListener replaces it
        // and page loading stops; such code should use setOnScrollListenerNew instead.
        this.setOnScrollListener(this);
        this.setFooterDividersEnabled(false);//设置 listView 在最后子条目上没有分隔线
    }

    /*
     * 初始化底部加载显布局
	 */

    public void initBottomView() {
        // The null check makes the footer inflate only once, so calling setAdapter again does not
        // stack extra footers.
        if (mFootView == null) {
            mFootView = LayoutInflater.from(context).inflate(
                    R.layout.pull_to_load_footer, null);
            mPullLoadText = (TextView) mFootView.findViewById(R.id.pull_to_load_footer_hint_textview);
            progressBar = (ProgressBar)mFootView.findViewById(R.id.pull_to_load_footer_progressbar);
            this.addFooterView(mFootView);
        }
    }

    /**
     * The footer is created on the first adapter, so setNotMoreData has no footer to change until
     * this has run.
     */
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // 添加底部view
        initBottomView();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            // A load request fires when scrolling stops at the last row, the first visible position
            // is not 0 and more data is expected.
            if (mFirstVisibleItem != 0 && hasNext
                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                if (onPullLoadListener != null) {
                    // 发出加载下一页请求
                    onPullLoadListener.pullLoadData();
                }
            }
        }
        // Outside listeners get every scroll state change, whether or not a page load was
        // requested.
        if(listenerNew != null){
            listenerNew.onScrollStateChangedNew(view,scrollState);
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This value is kept for onScrollStateChanged, which refuses to load while position 0 is
        // the first visible row.
        mFirstVisibleItem = firstVisibleItem;

        // 滚动到底部
        if (mFootView != null) {
            // The footer counts as one of the items. For example, 5 rows plus the footer give
            // totalItemCount 6; if all 6 are visible, the footer is hidden.
            if (visibleItemCount == totalItemCount) {

                // 整个view高度小于listview，直接隐藏自己
                mFootView.setVisibility(View.GONE);
            } else {
                mFootView.setVisibility(View.VISIBLE);
            }
        }
        //提供给外界的方法
        if(listenerNew != null){
                listenerNew.onScrollNew(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
    }

    // 加载下一页
    public interface OnPullLoadListener {
        void pullLoadData();
    }

    // 接口
    public void setOnPullLoadListener(OnPullLoadListener onPullLoadListener) {
        this.onPullLoadListener = onPullLoadListener;
    }

    /**
     * Passing false only allows the next page to be requested again, and the footer is not changed
     * until setAdapter has created it.
     */
    public void setNotMoreData(boolean b) {
        hasNext = !b;
        // Passing true also sets hasNext to false, which blocks further pullLoadData calls, and
        // the progress bar gives way to the no-more-data text.
        if (b) {
            if (mFootView != null) {
                if (mPullLoadText != null) {
                    mFootView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    mPullLoadText.setText(R.string.string_no_more_data);
                }
            }
        }
    }
    private OnItemClick onItemClick;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果存在顶部加载  底部加载的尾巴，筛选掉
        if (onItemClick != null&&getAdapter().getCount()-1>position) {
            onItemClick.onItemClickListener(parent,view,position,id);
        }
    }

    public interface  OnItemClick {
        void onItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        // A null listener is ignored and the previous one stays in place; the view only becomes
        // the item click listener once a listener is supplied.
        if (onItemClick!= null) {
            this.onItemClick = onItemClick;
            setOnItemClickListener(this);
        }
    }


    /****************************提供给开发者的OnScroll事件*************************************************/

    /**
     * 功能：提供给开发者的事件
     */
    public interface OnScrollListenerNew{
        void onScrollNew(AbsListView view, int firstVisibleItem,
                   int visibleItemCount, int totalItemCount);

        void onScrollStateChangedNew(AbsListView view, int scrollState);
    }

    private OnScrollListenerNew listenerNew;

    public void setOnScrollListenerNew(OnScrollListenerNew listenerNew) {
        this.listenerNew = listenerNew;
    }
}
