/*
 * Shows one fitting-room category as a pull-to-zoom list: a header image and text chosen by the
 * position extra, then rows of cases loaded page by page through FittingRoomPresenter. type and
 * position come from the Intent built by start; initView sets up the views and presenter, initData
 * requests the first page, and the presenter calls back into the FittingRoomListView methods. page
 * holds the start offset of the last requested page and moves in steps of LIMIT, rolled back on
 * failures, while mFittingRoomList accumulates the rows and is shared with the adapter. The
 * toolbar switches between transparent over the header and opaque white, driven by scroll distance
 * and by setTitleState.
 */
package com.talvario.malllib.fittingroom.list;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.utility.StatusBarUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.talvario.malllib.fittingroom.home.FittingRoomPresenter;
import com.talvario.malllib.view.pulltozoomview.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

public class FittingRoomListActivity extends BaseActivity implements FittingRoomListView {


    /**
     * Page size for each list request and also the step by which page advances, so page is an item
     * offset (0, 10, 20...) rather than a page number.
     */
    public static int LIMIT = 10;
    @BindView(R.id.fitting_room_list_empty)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.fitting_room_list_view)
    PullToZoomListViewEx mPullToListView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;

    private FittingRoomListAdapter mAdapter;
    private List<Prototype.DataBean> mFittingRoomList = new ArrayList<>();
    /**
     * Header height still visible, recomputed on each scroll event.
     */
    private float overallYScroll = 0;
    private String type = "";
    /**
     * Header variant 0 to 2; -1 when the extra is missing, which hides the header.
     */
    private int position = -1;
    /**
     * Mutated back icon that every tint starts from; it is wrapped afresh for each tint change.
     */
    private Drawable navigationIcon;
    private Drawable mNavigationDrawable;
    private TextView mHeadTitle;
    private ImageView mHeadIcoin;
    private TextView mHeadContent;
    private ImageView mHeadZoomImage;
    private FittingRoomPresenter mPresenter;
    private int page = 0;
    /**
     * Last successful list response; its count, the total available, decides whether pull-to-load
     * asks for another page, and while it is null loading more does nothing.
     */
    private Prototype mPrototype;

    /**
     * 启动自己
     *
     * @param context
     */
    public static void start(Context context, String type, int position) {
        // These extra keys must match the ones read in initView.
        Intent starter = new Intent(context, FittingRoomListActivity.class);
        starter.putExtra("prototype", type);
        starter.putExtra("prototype_position", position);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_fitting_room_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
        super.initView();

        toolbar.setNavigationIcon(com.talvario.malllib.R.drawable.back_grey);
        // mutate gives this screen its own drawable state, so tinting it does not change the same
        // icon elsewhere.
        navigationIcon = toolbar.getNavigationIcon().mutate();
        // Starts transparent with a white icon, to be drawn over the header image.
        setTitleState(false);

        mPullToListView.setLoadMoreEnable(true);
        mPullToListView.setParallax(false);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        float zoomRatio = (float) 0.5;
        // The header is half as tall as the screen is wide, e.g. 540 px on a 1080 px wide display.
        mPullToListView.setHeaderViewSize(width, (int) (zoomRatio * width));
        View headView = mPullToListView.getHeaderView();
        mHeadTitle = (TextView) headView.findViewById(com.talvario.malllib.R.id.tv_head_fitting_room_title);
        mHeadIcoin = (ImageView) headView.findViewById(com.talvario.malllib.R.id.iv_head_fitting_room_icon);
        mHeadContent = (TextView) headView.findViewById(com.talvario.malllib.R.id.tv_head_fitting_room_content);
        View zoomView = mPullToListView.getZoomView();
        mHeadZoomImage = (ImageView) zoomView.findViewById(com.talvario.malllib.R.id.image_zoom_view);

        // initData requests data only when this is not empty; otherwise it shows the error state.
        type = getIntent().getStringExtra("prototype");
        position = getIntent().getIntExtra("prototype_position", -1);
        mPresenter = new FittingRoomPresenter(this);
        setToolBarTitle(position);
        // The list stays hidden behind the loading state until the first reply makes it visible or
        // leads to an empty or error state.
        mPullToListView.setVisibility(View.GONE);
        mEmptyLayout.setLoadingStart();

    }

    /**
     * Each known position sets the toolbar title (category title plus a fixed suffix), the zoom
     * image, the icon and the header text; any other value, including the -1 default, hides the
     * header and leaves the title unset.
     */
    private void setToolBarTitle(int position) {
        switch (position) {
            case 0:
                tvCommonTitle.setText(getString(com.talvario.malllib.R.string.fitting_room_first_title) + "试衣间");
                mHeadZoomImage.setImageResource(com.talvario.malllib.R.drawable.bg_living_room);
                mHeadTitle.setText(getString(com.talvario.malllib.R.string.fitting_room_first_title));
                mHeadIcoin.setImageResource(com.talvario.malllib.R.drawable.icon_living_room);
                mHeadContent.setText(getString(com.talvario.malllib.R.string.fitting_room_first_content));
                break;
            case 1:
                tvCommonTitle.setText(getString(com.talvario.malllib.R.string.fitting_room_two_title) + "试衣间");
                mHeadZoomImage.setImageResource(com.talvario.malllib.R.drawable.bg_bedroom);
                mHeadTitle.setText(getString(com.talvario.malllib.R.string.fitting_room_two_title));
                mHeadIcoin.setImageResource(com.talvario.malllib.R.drawable.icon_bedroom);
                mHeadContent.setText(getString(com.talvario.malllib.R.string.fitting_room_two_content));
                break;
            case 2:
                tvCommonTitle.setText(getString(com.talvario.malllib.R.string.fitting_room_three_title) + "试衣间");
                mHeadZoomImage.setImageResource(com.talvario.malllib.R.drawable.bg_room);
                mHeadTitle.setText(getString(com.talvario.malllib.R.string.fitting_room_three_title));
                mHeadIcoin.setImageResource(com.talvario.malllib.R.drawable.icon_room);
                mHeadContent.setText(getString(com.talvario.malllib.R.string.fitting_room_three_content));
                break;
            default:
                mPullToListView.setHideHeader(true);

                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (!StringUtils.isEmpty(type)) {
            // page is 0 here, so the presenter shows the loading state for this first request.
            mPresenter.loadFittingRoomListData(type, page);
        } else {
            showError(getString(com.talvario.malllib.R.string.canshuyichang));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPullToListView.setOnPullLoadListener(new PullToZoomListViewEx.OnPullLoadListener() {
            @Override
            public void pullLoadData() {
                if (mPrototype != null) {
                    // Asks for more only while the server's total exceeds the rows held; with
                    // count 25, 10 rows lead to offset 10, 20 rows to offset 20, and 25 rows to no
                    // more data.
                    if (mPrototype.count > mFittingRoomList.size()) {
                        page = page + LIMIT;
                        mPresenter.loadFittingRoomListData(type, page);
                    } else {
                        mPullToListView.setNotMoreData(true);
                    }
                }

            }
        });

        mPullToListView.setOnItemClickListener(new PullToZoomListViewEx.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks that the position is within the loaded rows before opening the case
                // detail with that row's caseId and brandId.
                if (mFittingRoomList != null && position < mFittingRoomList.size()) {
                    CaseLibraryDetailActivity.start(FittingRoomListActivity.this, mFittingRoomList.get(position).caseId, true, "", mFittingRoomList.get(position).brandId);
                }
            }
        });

        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                if (mPresenter != null) {
                    // Retry starts over from offset 0, so loadListSuccess replaces the rows and
                    // the loading state shows again, with the toolbar back to transparent over the
                    // header.
                    page = 0;
                    setTitleState(false);
                    mPresenter.loadFittingRoomListData(type, page);

                }
            }

            @Override
            public void onEmpty() {

            }
        });

        mPullToListView.setOnScrollListenerNew(new PullToZoomListViewEx.OnScrollListenerNew() {
            @Override
            public void onScrollChanged(int yDistance) {
                float maxScroll = mPullToListView.getHeaderView().getHeight();
                // Fades the toolbar in while the header scrolls away. With a 400 px header and
                // yDistance -100, overallYScroll is 300, ratio 0.25 and alpha 63. At exactly 0
                // the else branch keeps it transparent; at -400 it is fully opaque.
                if (yDistance <= 0 && Math.abs(yDistance) <= maxScroll) {
                    overallYScroll = maxScroll + yDistance;
                    if (overallYScroll >= 0 && overallYScroll < maxScroll) {
                        float ratio = 1.0F - overallYScroll / maxScroll;


                        float alpha = ratio * 255f;

                        toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        tvCommonTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        // The base icon is wrapped and set again each time so the new tint reaches
                        // the toolbar.
                        mNavigationDrawable = DrawableCompat.wrap(navigationIcon);
                        DrawableCompat.setTintList(mNavigationDrawable, ColorStateList.valueOf(Color.argb((int) alpha, 0, 0, 0)));
                        toolbar.setNavigationIcon(mNavigationDrawable);

                        // The status bar takes the same alpha as the toolbar so both fade
                        // together.
                        StatusBarUtil.setTranslucentColorForImageView(FittingRoomListActivity.this, (int) alpha, Color.argb((int) alpha, 117, 117, 117), toolbar);

                    } else {
                        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        tvCommonTitle.setTextColor(Color.argb(0, 0, 0, 0));
                        mNavigationDrawable = DrawableCompat.wrap(navigationIcon);
                        DrawableCompat.setTintList(mNavigationDrawable, ColorStateList.valueOf(Color.WHITE));
                        toolbar.setNavigationIcon(mNavigationDrawable);
                        StatusBarUtil.setTranslucentColorForImageView(FittingRoomListActivity.this, 0, Color.argb(0, 117, 117, 117), toolbar);

                    }
                } else {
                    // Scrolled past the whole header, or a positive yDistance, gives a fully
                    // opaque toolbar, title, icon and status bar.
                    overallYScroll = 0;
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvCommonTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    mNavigationDrawable = DrawableCompat.wrap(navigationIcon);
                    DrawableCompat.setTintList(mNavigationDrawable, ColorStateList.valueOf(Color.argb(255, 0, 0, 0)));
                    toolbar.setNavigationIcon(mNavigationDrawable);
                    StatusBarUtil.setTranslucentColorForImageView(FittingRoomListActivity.this, 255, Color.argb(255, 117, 117, 117), toolbar);
                }

            }
        });
    }


    @Override
    public void loadListSuccess(Prototype data) {
        // The list turns visible on any reply; showEmpty or showError hide it again only when no
        // rows are held.
        mPullToListView.setVisibility(View.VISIBLE);

        if (data != null) {
            // Kept even for an empty page so pull-to-load compares against the latest count.
            mPrototype = data;
            if (data.data != null && data.data.size() > 0) {

                // Offset 0 (first load or retry) replaces the rows; later offsets append.
                if (page == 0) {
                    mFittingRoomList.clear();
                    mFittingRoomList.addAll(data.data);

                } else {
                    mFittingRoomList.addAll(data.data);
                }

                // The adapter is built once around mFittingRoomList itself, so later changes to
                // that list need only notifyDataSetChanged.
                if (mAdapter == null) {
                    mAdapter = new FittingRoomListAdapter(this, mFittingRoomList);
                    mPullToListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

            } else {

                // An empty later page keeps the rows already shown, since showEmpty acts only when
                // none are held.
                showEmpty();
            }
        } else {
            showError(getString(com.talvario.malllib.R.string.string_data_error));
        }

    }

    @Override
    public void showEmpty() {
        // With rows already shown nothing changes; otherwise the no-data layout replaces the list
        // and the toolbar turns opaque, as the header is hidden with the list.
        if (mFittingRoomList.size() <= 0) {
            mPullToListView.setVisibility(View.GONE);
            mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR,
                    com.talvario.malllib.R.drawable.ic_no_data,
                    getString(com.talvario.malllib.R.string.no_data_title),
                    getString(com.talvario.malllib.R.string.refresh), false);
            setTitleState(true);
        }
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void showError(String message) {
        // Undoes the offset step of the failed pull so the next pull asks for the same offset:
        // failing at 20 sets page to 10, and the next pull returns it to 20.
        if (page > 0) {
            page = page - LIMIT;
        }
        // The error layout replaces the list only when no rows are held; otherwise the rows stay
        // and only page is rolled back.
        if (mFittingRoomList.size() <= 0) {
            mPullToListView.setVisibility(View.GONE);
            mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR,
                    com.talvario.malllib.R.drawable.ic_no_data,
                    message, getString(com.talvario.malllib.R.string.refresh), true);
            setTitleState(true);
        }

    }

    @Override
    public void showNewWorkError() {

        // Same offset rollback and empty-list rule as showError, with the no-network image and
        // text.
        if (page > 0) {
            page = page - LIMIT;
        }
        if (mFittingRoomList.size() <= 0) {
            mPullToListView.setVisibility(View.GONE);
            mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR,
                    com.talvario.malllib.R.drawable.img_no_network,
                    getString(com.talvario.malllib.R.string.string_network_error),
                    getString(com.talvario.malllib.R.string.refresh), true);
            setTitleState(true);
        }
    }

    /**
     * true gives an opaque white toolbar with black title and icon and a fully opaque status bar,
     * for states without the header; false gives a transparent toolbar and title with a white
     * icon, for drawing over the header image.
     */
    private void setTitleState(boolean flag) {
        if (flag) {

            mNavigationDrawable = DrawableCompat.wrap(navigationIcon);
            DrawableCompat.setTintList(mNavigationDrawable, ColorStateList.valueOf(Color.BLACK));
            toolbar.setNavigationIcon(mNavigationDrawable);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, com.talvario.malllib.R.color.white));
            tvCommonTitle.setTextColor(ContextCompat.getColor(this, com.talvario.malllib.R.color.black));
            StatusBarUtil.setTranslucentColorForImageView(FittingRoomListActivity.this, 255, Color.argb(255, 117, 117, 117), toolbar);

        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, com.talvario.malllib.R.color.transparent));
            tvCommonTitle.setTextColor(ContextCompat.getColor(this, com.talvario.malllib.R.color.transparent));
            mNavigationDrawable = DrawableCompat.wrap(navigationIcon);
            DrawableCompat.setTintList(mNavigationDrawable, ColorStateList.valueOf(Color.WHITE));
            toolbar.setNavigationIcon(mNavigationDrawable);
            StatusBarUtil.setTranslucentColorForImageView(FittingRoomListActivity.this, 0, Color.argb(0, 117, 117, 117), toolbar);
        }
    }

}
