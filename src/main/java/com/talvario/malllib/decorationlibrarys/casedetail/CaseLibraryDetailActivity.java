/*
 * Displays one case-library entry, whose detail page is a WebView and whose comments follow it in
 * a pull-to-load list, with product recommendations, commenting and sharing. onCreateOptionsMenu
 * starts two requests through CaseLibraryDetailPresenter: the detail request and the first comment
 * page. The presenter answers through the CaseLibraryDetailView callbacks. The WebView's
 * load-finished callback and the comment result both pass through setDataShow, which holds the
 * content back until both have arrived. page, mCommentBean and mCommentList are shared by paging,
 * reloading and rendering. An EventBus event or the empty-layout retry repeats only the detail
 * request.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.uielements.PullLoadListView;
import com.evrinex.talvario.shared.components.common.uielements.WXSharedPopWin;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.ShareUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;
import com.talvario.malllib.decorationlibrarys.recommend.RecommendCommodityActivity;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 案例详情（案例库）
 */

public class CaseLibraryDetailActivity extends BaseActivity
        implements CaseLibraryDetailView, View.OnClickListener,EmptyLayout.OnClickLayoutListener ,WbShareCallback{

    public static final int LIMIT = 10;

    /**
     * Created in initData; each load, comment, send and retry path checks it or relies on it.
     */
    private CaseLibraryDetailPresenter mDetailPresenter;

    /**
     * Latest detail response. sendMessage, share and followSuccess dereference it, so it is set
     * only after loadDataSuccess has accepted a response.
     */
    private CaseLibraryDetailBean mCaseLibraryDetailBean;

    /**
     * Header view inflated in initView but attached to caseListView only once, on the first
     * successful detail load.
     */
    private View mCaseLibraryDetail;

    /**
     * Container around the WebView. It gets a fixed pixel height while the page loads and
     * MATCH_PARENT once the page finishes.
     */
    private LinearLayout mCase_library_layout;

    private CaseLibraryWebView webView;

    private View mCaseLibraryHead;

    private View mCaseLibraryRecommend;

    TextView tvRecommendNum;

    TextView btAllCommodity;

    RecyclerView mRecommendListview;

    private View mCaseLibraryComment;

    TextView tvCommentNum;

    LinearLayout btComment;

    private ImageView mImageNoComment;

    private LinearLayout mLoadCommentFailed;

    private TextView mReloadComment;

    private LinearLayout mReloadProgress;

    @BindView(R.id.design_detail)
    LinearLayout designerDetail;

    @BindView(R.id.designer_image)
    PolygonImageView designerImage;

    @BindView(R.id.designer_name)
    TextView designerName;

    @BindView(R.id.button_follow)
    TextView buttonFollow;

    @BindView(R.id.button_subscribe)
    TextView buttonSubscribe;

    @BindView(R.id.case_list_view)
    PullLoadListView caseListView;

    @BindView(R.id.case_library_details)
    LinearLayout mCaseLibraryDetails;

    @BindView(R.id.case_library_footview)
    LinearLayout mCaseLibraryFootView;

    @BindView(R.id.case_library_emptylayout)
    EmptyLayout mEmptyLayout;

    @BindView(com.talvario.mall.R.id.toolbar)
    Toolbar toolbar;

    /**
     * 评论按钮
     */
    @BindView(R.id.comment_layout)
    LinearLayout mCommentLayout;

    /**
     * 输入评论消息的编辑器（外部）
     */
    @BindView(R.id.bt_comment_layout)
    LinearLayout mBtCommentLayout;

    /**
     * 输入评论消息的编辑器（内部）
     */
    @BindView(R.id.et_message_text)
    EditText mCommentMessage;

    /**
     * 发送评论消息
     */
    @BindView(R.id.tv_send_message)
    TextView mSendCommendMessage;

    @BindView(com.talvario.mall.R.id.tv_common_title)
    TextView tvCommonTitle;

    private CommentAdapter mCommentAdapter;

    /**
     * Null until onCreateOptionsMenu runs; loadDataSuccess, showError and showNewWorkError all
     * call setVisible on it.
     */
    private MenuItem mShare;

    /**
     * The same list instance is handed to CommentAdapter, so it is always changed in place and
     * then followed by notifyDataSetChanged.
     */
    private List<CommentBean.DataBean> mCommentList = new ArrayList<>();

    /**
     * Latest comment response. Its getCount() is the server total that pull-to-load compares
     * against mCommentList.size().
     */
    private CommentBean mCommentBean;

    /**
     * Comment page number, 1-based. It is reset to 1 by the reload button.
     */
    private int page = 1;

    /**
     * Gate for setDataShow. It becomes true on the first of the two load signals and never goes
     * back to false.
     */
    private boolean LOADFINISH = false;

    /**
     * Makes the one-time setup in loadDataSuccess run only once, even when later detail reloads
     * succeed.
     */
    private boolean isFirstLoad = true;

    private String caseID = "";

    /**
     * Holds "3d" or "2d" as written by start, and is passed on to the detail and comment requests.
     */
    private String caseType = "";

    private String caseBrandID;

    private String mSource;

    /**
     * 设计师是否绑定装修
     */
    private boolean mIsBindDecoration = false;

    private WXSharedPopWin mTakePhotoPopWin;

    private WbShareHandler mShareHandler;


    /**
     * The extra keys written here must match the ones initData reads. For example,
     * is3DCaseType=true is stored as caselibraryType "3d".
     */
    public static void start(Context context,String caseLibraryID, boolean is3DCaseType,String source, String brandId) {
        Intent intent = new Intent(context, CaseLibraryDetailActivity.class);
        intent.putExtra("caselibraryID", caseLibraryID);
        intent.putExtra("caselibraryType", is3DCaseType ? "3d" : "2d");
        intent.putExtra("source", source);
        intent.putExtra("brandID", brandId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // The keyboard starts hidden, and the window resizes when it opens so the comment editor
        // stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_case_library_detail_mall;
    }

    @Override
    protected void initView() {
        // The Weibo share handler is created and registered first, because onNewIntent and share()
        // both use mShareHandler.
        mShareHandler = new WbShareHandler(this);
        mShareHandler.registerApp();
        super.initView();
        EventBus.getDefault().register(this);
        // 隐藏评论小按钮
        mBtCommentLayout.setVisibility(View.GONE);

            // Built detached so it can later become the list header. The comment section and head
            // stay hidden until setDataShow opens the gate.
            mCaseLibraryDetail = View.inflate(this, R.layout.item_case_library_detail_layout, null);
            mCase_library_layout = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.case_library_layout);

            webView = (CaseLibraryWebView) mCaseLibraryDetail.findViewById(R.id.case_library_webview);

            mCaseLibraryHead = mCaseLibraryDetail.findViewById(R.id.case_library_head);
            mCaseLibraryHead.setVisibility(View.GONE);
            mCaseLibraryRecommend = mCaseLibraryDetail.findViewById(R.id.case_library_recommend);
            tvRecommendNum = (TextView) mCaseLibraryDetail.findViewById(R.id.tv_recommend_num);
            btAllCommodity = (TextView) mCaseLibraryDetail.findViewById(R.id.bt_all_commodity);
            mRecommendListview = (RecyclerView) mCaseLibraryDetail.findViewById(R.id.recommend_listview);
            mCaseLibraryComment = mCaseLibraryDetail.findViewById(R.id.case_library_comment);
            mCaseLibraryComment.setVisibility(View.GONE);
            tvCommentNum = (TextView) mCaseLibraryDetail.findViewById(R.id.tv_comment_num);
            btComment = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.bt_comment);
            mImageNoComment = (ImageView) mCaseLibraryDetail.findViewById(R.id.iv_no_comment);
            mLoadCommentFailed = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.ll_load_comment_failed);
            mReloadComment = (TextView) mCaseLibraryDetail.findViewById(R.id.tv_reload);
            mReloadProgress = (LinearLayout) mCaseLibraryDetail.findViewById(R.id.reload_progress);

            mImageNoComment.setVisibility(View.GONE);
            mLoadCommentFailed.setVisibility(View.GONE);
            mCaseLibraryFootView.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = mCase_library_layout.getLayoutParams();
            // Fills the visible area below the status bar and a 56dp bar. For example, with a 1920
            // px display, a 72 px status bar and density 3 (56dp = 168 px), the height is 1680 px.
            layoutParams.height = ScreenUtil.getDisplayHeight() - ScreenUtil.getStatusBarHeight(this) - DensityUtils.dp2px(this, 56.0F);
            mCase_library_layout.setLayoutParams(layoutParams);

            WebSettings settings = webView.getSettings();
            // JavaScript and wide-viewport overview mode are enabled so the page renders at device
            // width and can run its scripts.
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(true);
            webView.setSaveEnabled(true);

    }

    @Override
    protected void initData() {
        super.initData();
        mDetailPresenter = new CaseLibraryDetailPresenter(this);
        // These keys match those written by start(); any missing extra is read as null.
        caseID = getIntent().getStringExtra("caselibraryID");
        caseType = getIntent().getStringExtra("caselibraryType");
        caseBrandID = getIntent().getStringExtra("brandID");
        mSource = getIntent().getStringExtra("source");

    }

    @Override
    protected void initListener() {
        super.initListener();
        btAllCommodity.setOnClickListener(this);
        btComment.setOnClickListener(this);
        designerDetail.setOnClickListener(this);
        buttonFollow.setOnClickListener(this);
        buttonSubscribe.setOnClickListener(this);
        mEmptyLayout.setOnClickLayoutListener(this);
        mSendCommendMessage.setOnClickListener(this);
        mReloadComment.setOnClickListener(this);

        // The page finishing is one of the two signals setDataShow waits for; the comment result
        // is the other.
        webView.setLoadListener(new CaseLibraryWebView.LoadListener() {
            @Override
            public void loadFinish() {
               setDataShow();
            }
        });

        caseListView.setOnPullLoadListener(new PullLoadListView.OnPullLoadListener() {

            //加载更多评论
            @Override
            public void pullLoadData() {
                // The next page is requested only while the server total exceeds what is held
                // locally. For example, with count 25 and 20 comments held, page goes up and is
                // fetched; with 25 held, the list is told there is no more data.
                if (mCommentBean != null && mCommentList != null
                        && mCommentBean.getCount() > mCommentList.size()) {
                    // page is advanced before the request; loadCommentFailed moves it back if the
                    // request fails.
                    page++;
                    loadCommentData();
                }else{
                    caseListView.setNotMoreData(true);
                }
            }

        });

    }

    @Override
    public void loadDataSuccess(CaseLibraryDetailBean caseLibraryDetailBean) {
        // A response without a case URL is treated like a failed one, because the URL is the whole
        // detail page.
        if (caseLibraryDetailBean == null || StringUtils.isEmpty(caseLibraryDetailBean.getCaseUrl())){
            showError(getString(R.string.string_data_error));
        } else {
            mCaseLibraryDetailBean = caseLibraryDetailBean;
            if (mCaseLibraryDetailBean.getDesignerInfo() != null) {
                // Read on every successful load so the share warning reflects the latest response.
                mIsBindDecoration = mCaseLibraryDetailBean.getDesignerInfo().isBindDecoration();
            }

            // Adding the header, setting the WebViewClient or creating the adapter again on a
            // reload would repeat work that belongs to the first load only.
            if (isFirstLoad) {
                isFirstLoad = false;

                mShare.setVisible(true);
                mCaseLibraryDetails.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mCaseLibraryDetailBean.getCaseName())) {
                    tvCommonTitle.setText(mCaseLibraryDetailBean.getCaseName());
                }

                caseListView.addHeaderView(mCaseLibraryDetail);

                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean isDeal = true;
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {
                            H5JumpUtils.toJump(CaseLibraryDetailActivity.this, webView, url, mShareHandler);
                        } else if (url.contains("operationType") && url.contains("H5")) {
                            // Only the part before "??" is opened in BBSWebActivity. If the URL has
                            // no "??", it is still consumed and nothing is opened.
                            String[] split = url.split("\\?\\?");
                            if (split != null && split.length > 1) {
                                BBSWebActivity.start(CaseLibraryDetailActivity.this, "", true, split[0]);
                            }
                        } else {
                            // Ordinary http(s) links are left to the WebView.
                            isDeal = false;
                        }
                        return isDeal;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Once the page has loaded, the temporary fixed height from initView is
                        // replaced so the container wraps to its parent.
                        ViewGroup.LayoutParams layoutParams = mCase_library_layout.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mCase_library_layout.setLayoutParams(layoutParams);
                    }

                });

                // setDataShow may already have created the adapter if the comments and the page
                // both arrived before this point.
                if (mCommentAdapter == null) {
                    mCommentAdapter = new CommentAdapter(this, mCommentList);
                    caseListView.setAdapter(mCommentAdapter);
                } else {
                    mCommentAdapter.notifyDataSetChanged();
                }
            }

            webView.loadUrl(mCaseLibraryDetailBean.getCaseUrl() + "?resource=App");
            if (mCaseLibraryDetailBean.getProductList() != null
                    && mCaseLibraryDetailBean.getProductList().size() > 0) {
                mCaseLibraryRecommend.setVisibility(View.VISIBLE);

                // The title shows the product count, for example "推荐商品(3)" for three products.
                tvRecommendNum.setText("推荐商品(" + mCaseLibraryDetailBean.getProductList().size() + ")");

                // A new adapter and a horizontal layout manager are set on every successful load,
                // so a reload replaces the previous product row.
                RecommendAdapter recommendAdapter = new RecommendAdapter(this,
                        mCaseLibraryDetailBean.getProductList(), 1);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecommendListview.setLayoutManager(linearLayoutManager);
                mRecommendListview.setAdapter(recommendAdapter);
            } else {
                mCaseLibraryRecommend.setVisibility(View.GONE);
            }

        }
    }

    // 网页与评论都加载完成（第二次调用）后才展示内容
    private synchronized void setDataShow() {
        // Once LOADFINISH is true every later call renders directly, so later comment pages and
        // reloads appear immediately. The first call, from either the page or the comments, only
        // sets the flag.
        if (LOADFINISH) {
            mEmptyLayout.setLoadingEnd();
            if (mCommentBean != null && mCommentBean.getData() != null && mCommentBean.getData().size() > 0) {
                // Page 1 replaces the held comments and later pages append. A response with no
                // data leaves the list untouched. For example, a reload on page 1 with 10 items
                // clears the list and refills it with those 10.
                if (page == 1) {
                    mCommentList.clear();
                    mCommentList.addAll(mCommentBean.getData());
                } else {
                    mCommentList.addAll(mCommentBean.getData());
                }
            }
            if (mCommentAdapter == null) {
                mCommentAdapter = new CommentAdapter(this, mCommentList);
                caseListView.setAdapter(mCommentAdapter);
            } else {
                mCommentAdapter.notifyDataSetChanged();
            }
            if (mCommentBean != null) {
                // Shows the server total from getCount(), which can be larger than the number of
                // comments loaded so far.
                tvCommentNum.setText("评论数(" + mCommentBean.getCount() + ")");
                // With nothing held, the "no comment" image replaces the progress and reload
                // controls.
                if (mCommentList.size() <= 0) {
                    mReloadProgress.setVisibility(View.GONE);
                    mReloadComment.setVisibility(View.GONE);
                    mImageNoComment.setVisibility(View.VISIBLE);
                } else {
                    mReloadProgress.setVisibility(View.GONE);
                    mReloadComment.setVisibility(View.GONE);
                    mImageNoComment.setVisibility(View.GONE);
                }

            }

            mEmptyLayout.setLoadingEnd();
            mCaseLibraryHead.setVisibility(View.VISIBLE);
            mCaseLibraryComment.setVisibility(View.VISIBLE);
        } else {
            LOADFINISH = true;
        }
    }

    /**
     * Fills the designer row from the cached detail: the nickname and avatar, and the follow
     * button text and colour, which depend on getIsFollowing().
     */
    private void setDesigner() {
        if (!StringUtils.isEmpty(mCaseLibraryDetailBean.getDesignerInfo().getNickName())) {
            designerName.setText(mCaseLibraryDetailBean.getDesignerInfo().getNickName());
        }

        ImageUtils.loadMaterialSpuareImageIcon(designerImage, mCaseLibraryDetailBean.getDesignerInfo().getAvatar());
        if (mCaseLibraryDetailBean.getDesignerInfo() != null
                && mCaseLibraryDetailBean.getDesignerInfo().getIsFollowing()) {
            buttonFollow.setText("已关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_b3b3b3));
        } else {
            buttonFollow.setText("关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_2696c4));
        }
    }

    @Override
    public void showError(String message) {
        // Hides the share item and content and shows a full error page with a refresh action,
        // which leads to onError.
        mShare.setVisible(false);
        mCaseLibraryDetails.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.ic_no_data, message, "刷新", true);
    }

    @Override
    public void showNewWorkError() {
        // When comments are already on screen, a network error only raises a toast and keeps the
        // content visible.
        if (mCommentList != null && mCommentList.size() > 0) {
            ToastUtil.showCentertoast(getString(R.string.toast_network_error));
        } else {
            mShare.setVisible(false);
            mCaseLibraryDetails.setVisibility(View.GONE);
            mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.img_no_network, getString(R.string.string_network_error),getString(R.string.refresh), true);
        }
    }

    @Override
    public void loadCommentSuccess(CommentBean commentBean) {
        if (commentBean != null) {
            // The comment response is stored before the gate is passed so that setDataShow can
            // read it.
            mCommentBean = commentBean;
            setDataShow();
        } else {
            loadCommentFailed();
        }
    }

    @Override
    public void loadCommentFailed() {

        // A failed later page rolls back the increment made in pullLoadData. For example, if page
        // 3 fails, page returns to 2 and the next pull asks for page 3 again.
        boolean isMorePage = page > 1;
        if (isMorePage) {
            page--;
        }

        // With no comments held, the inline failure row with its reload link is shown; otherwise
        // only a toast appears and the held comments stay.
        if (mCommentList.size() <= 0) {
            mReloadProgress.setVisibility(View.GONE);
            mImageNoComment.setVisibility(View.GONE);
            mLoadCommentFailed.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showCentertoast(getString(R.string.toast_data_error));
        }
        // A failure on the first page still counts as one of the two signals, so the page content
        // is not held back forever waiting for comments.
        if (!isMorePage) {
            setDataShow();
        }
    }

    @Override
    public void sendThumbUpSuccess(LikeBean bean) {
        // Only the cached bean is updated; no view is refreshed here.
        mCaseLibraryDetailBean.setIsMemberLike(true);
        mCaseLibraryDetailBean.setLikeCount(mCaseLibraryDetailBean.getLikeCount() + 1);
    }

    @Override
    public void sendCommentSuccess(CommentBean.DataBean dataBean) {
        if (mCommentList != null && dataBean != null) {
            // The new comment goes to the top of the list. The count text is not changed here.
            mCommentList.add(0, dataBean);
            mImageNoComment.setVisibility(View.GONE);
            if (mCommentAdapter != null) {
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void followSuccess() {
        // Flips the cached follow state. The success toast appears only when going from not
        // following to following.
        boolean is_following = mCaseLibraryDetailBean.getDesignerInfo().getIsFollowing();
        if (!is_following) {
            ToastUtil.showCentertoast(getString(R.string.attention_success));
        }
        mCaseLibraryDetailBean.getDesignerInfo().setIsFollowing(!is_following);
        if (mCaseLibraryDetailBean.getDesignerInfo() != null
                && mCaseLibraryDetailBean.getDesignerInfo().getIsFollowing()) {
            buttonFollow.setText("已关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_b3b3b3));
        } else {
            buttonFollow.setText("关注");
            buttonFollow.setTextColor(ContextCompat.getColor(this, R.color.c_2696c4));
        }
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        // The loading state ends only once the gate is open, so the spinner covers the wait for
        // the second signal.
        if (LOADFINISH) {
            mEmptyLayout.setLoadingEnd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_case_library_detail, menu);
        // mShare is looked up and hidden before the requests start, because their callbacks toggle
        // its visibility.
        mShare = menu.findItem(R.id.menu_toolbar_share);
        mShare.setVisible(false);

        loadData();
        loadCommentData();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_toolbar_share) {

            // For a designer bound to decoration, a notice is shown first, and the share panel
            // still opens afterwards.
            if (mIsBindDecoration) {
                ToastUtil.showCentertoast(getResources().getString(R.string.string_is_bind_decoration), 1);
            }
            share();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void loadData() {
        // Only the detail request repeats; the comment list, page and LOADFINISH are left as they are.
        if (mDetailPresenter != null) {
            mDetailPresenter.loadData(caseID, caseType, mSource, caseBrandID);
        }
    }

    private void loadCommentData() {
        if (mDetailPresenter != null) {
            // Only page 1 shows the inline progress and clears the empty and failed states; later
            // pages leave those views alone.
            if (page == 1) {
                mReloadProgress.setVisibility(View.VISIBLE);
                mImageNoComment.setVisibility(View.GONE);
                mLoadCommentFailed.setVisibility(View.GONE);
            }
            mDetailPresenter.loadCommentData(caseID, page);
        }
    }

    @Override
    public void onError() {
        loadData();
    }


    @Override
    public void onEmpty() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_message:

                // Sending needs a logged-in account; otherwise the login flow starts and the text
                // stays in the editor.
                if (AccountManager.isLogin()) {
                    sendMessage();
                } else {
                    LoginUtils.doLogin(this);
                }

                break;
            case R.id.bt_all_commodity:
                RecommendCommodityActivity.start(this, caseID);
                break;
            case R.id.bt_comment:
                if (AccountManager.isLogin()) {
                    // Opens both editor containers and moves focus to the field so the keyboard
                    // can be shown for it.
                    mCommentLayout.setVisibility(View.VISIBLE);
                    mBtCommentLayout.setVisibility(View.VISIBLE);
                    mCommentMessage.setFocusable(true);
                    mCommentMessage.setFocusableInTouchMode(true);
                    mCommentMessage.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mCommentMessage, 0);
                } else {
                    LoginUtils.doLogin(this);
                }
                break;

            case R.id.tv_reload:
                // loadCommentData then shows the inline progress, because page is 1.
                page = 1;
                loadCommentData();
                break;
            default:
                break;
        }
    }

    private void sendMessage() {

        String commentText = mCommentMessage.getText().toString();

        if (!StringUtils.isEmpty(commentText)) {
            // Accepted length is 5 to 50 UTF-16 chars inclusive. For example, "nice!" (5) passes,
            // while "good" (4) gets the too-short toast.
            if (commentText.length() >= 5 && commentText.length() <= 50) {
                if (EmojiCheckUtils.containsEmoji(commentText)) {
                    ToastUtil.showCentertoast(getString(R.string.string_comment_text_error));
                } else {
                    // The keyboard is hidden and the editor cleared before the request is sent, so
                    // the text is not kept if sending fails.
                    hideSoftKey();
                    mCommentMessage.setText("");
                    mDetailPresenter.sendComment(commentText, caseID, mCaseLibraryDetailBean.getCaseName(), caseType);
                }
            } else {
                if (commentText.length() < 5) {
                    ToastUtil.showCentertoast("评论内容不足5个字符");
                } else if (commentText.length() > 50) {
                    ToastUtil.showCentertoast("评论内容不得超出50个字符");
                }
            }
        } else {
            ToastUtil.showCentertoast("评论内容不能为空");
        }
    }

    private void share() {
        CaseLibraryDetailBean.ShareInfoBean shareInfo = mCaseLibraryDetailBean.getShareInfo();
        // Share info comes from the detail response. Without it, a toast asks the user to wait and
        // share later.
        if (shareInfo != null) {

            ShareUtils shareUtils = new ShareUtils(CaseLibraryDetailActivity.this,getWindow().getDecorView(),shareInfo.getShareUrl(),shareInfo.getShareTitle(),
                    shareInfo.getShareContent(),shareInfo.getShareImg(),mShareHandler);
            shareUtils.showSharePopupWindow();

        } else {
            ToastUtil.showBottomtoast("正在获取数据，请稍后分享。。。");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The event is always passed on, so the touch still reaches
        // its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideSoftKey();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftKey() {
        // peekDecorView can return null before the window is set up, so the keyboard is hidden
        // only when a decor view exists. The comment containers are hidden in either case.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        mCommentLayout.setVisibility(View.GONE);
        mBtCommentLayout.setVisibility(View.GONE);
    }


    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        boolean result = false;
        // Only a focused EditText counts. The area tested is its grandparent's on-screen
        // rectangle, so touches on the send button inside that area keep the keyboard.
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            View view = (View) v.getParent().getParent();
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // for a container at y 1700 to 1860, a touch at y 1750 keeps the keyboard and one at y
            // 1600 hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusCaseLibrary bean) {
        // Only code 0 triggers a reload, and it repeats the detail request only; other codes are
        // ignored.
        if (bean.getCode() == 0) {
            loadData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The share result arrives as a new intent, and the handler turns it into one of the three
        // onWbShare callbacks below.
        mShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        //分享成功
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_success_string));
    }

    @Override
    public void onWbShareCancel() {
        //分享取消
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_cancel_string));
    }

    @Override
    public void onWbShareFail() {
        //分享失败
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_faile_string));
    }
}
