/*
 * Hosts a tabbed pager of recommended-product fragments for one case library entry. start passes
 * the case id as an intent extra, and initData reads it and calls loadType. loadType fetches the
 * category list, parses it from the response message and builds one fragment and one tab title per
 * category. The content view stays hidden until a parse succeeds, while the empty layout shows
 * loading, error or network-error states, and its retry taps call loadType again.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.mall.R;
import com.talvario.malllib.net.MallHttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品列表
 */

public class RecommendCommodityActivity extends BaseActivity {

    @BindView(R.id.recommend_emptylayout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;

    @BindView(R.id.tab_home_navigate)
    SlidingTabLayout tabHomeNavigate;

    @BindView(R.id.vp_recommend_commodity)
    ViewPager vpRecommendCommodity;


    @BindView(R.id.content_view)
    LinearLayout mContentView;

    /**
     * Case id read from the intent extra in initData and copied into every fragment's arguments.
     */
    private String caseID;

    private String[] mTitle;

    private ArrayList<BaseFragment> mFragmentList;

    private CommonStatePagerAdapter mPagerAdapter;

    private RecommendTypeBean mTypeBean = null;

    private List<RecommendTypeBean.DataBean> mListType;

    //开启这个页面
    public static void start(Context context, String caselibraryID) {
        Intent intent = new Intent(context, RecommendCommodityActivity.class);
        // This key must match the one initData reads back.
        intent.putExtra("caselibraryID", caselibraryID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_recommend_commodity;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(com.talvario.malllib.R.string.string_recommend_title));
        // Hidden until loadSuccess runs, so only the empty layout shows during the first load.
        mContentView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both the error state and the empty state retry the same request.
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                loadType();
            }

            @Override
            public void onEmpty() {
                loadType();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        caseID = getIntent().getStringExtra("caselibraryID");
        // Created before loadType so that loadSuccess can clear and refill it on each retry.
        mFragmentList = new ArrayList<>();
        loadType();
    }

    private void loadType() {

        mEmptyLayout.setLoadingStart();

        MallHttpManager.getInstance().getRecommendType(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // Loading ends before parsing, so a parse failure below replaces the spinner with
                // the error state.
                mEmptyLayout.setLoadingEnd();
                if (networkOKResult != null) {
                    if (!StringUtils.isEmpty(networkOKResult.getMessage())) {
                        // Any exception thrown while parsing, or thrown from loadSuccess, is shown
                        // as a data error.
                        try {
                            mTypeBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), RecommendTypeBean.class);
                            loadSuccess();
                        } catch (Exception e) {
                            showFailure();
                        }
                    } else {
                        showFailure();
                    }
                }
            }

            @Override
            public void onFailure(String s, int i) {
                showFailure();
            }
            @Override
            public void onNetworkError(String s, int i) {
                // Network errors get their own message, separate from server and parse failures.
                showNewWorkError();
            }
        });
    }

    private void showFailure() {
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.img_no_network, getString(com.talvario.malllib.R.string.string_data_error), getString(com.talvario.malllib.R.string.refresh), true);
    }

    private void showNewWorkError(){
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.img_no_network, getString(com.talvario.malllib.R.string.string_network_error), getString(com.talvario.malllib.R.string.refresh), true);
    }

    private void loadSuccess() {
        mContentView.setVisibility(View.VISIBLE);

        // Without a data list the fragment list stays as it was, so the pager is built only when
        // categories arrived.
        if (mTypeBean != null && mTypeBean.getData() != null) {

            mListType = mTypeBean.getData();

            mFragmentList.clear();

            // Titles and fragments are built in the same order, so tab i shows category i; e.g.
            // three categories give three titles and three fragments.
            mTitle = new String[mTypeBean.getData().size()];

            for (int i = 0; i < mTypeBean.getData().size(); i++) {
                mTitle[i] = mTypeBean.getData().get(i).getCategoryName();

                Bundle bundle = new Bundle();
                bundle.putString("caselibraryID", caseID);
                // Each fragment reads these two keys in its initData, and the category id becomes
                // its recommendType.
                bundle.putString("recommendType", mTypeBean.getData().get(i).getCategoryId());

                RecommendCommodityFragment fragment = new RecommendCommodityFragment();
                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
        }
        // An empty category list skips creating the adapter, which leaves the visible content area
        // with no pages.
        if (mFragmentList.size() > 0 && mTitle != null) {

            mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitle);
            vpRecommendCommodity.setAdapter(mPagerAdapter);
            // Keeps two pages on each side of the current one alive, so their fragments are not
            // recreated when the user swipes between nearby tabs.
            vpRecommendCommodity.setOffscreenPageLimit(2);
            tabHomeNavigate.setViewPager(vpRecommendCommodity);
        }
    }
}
