/*
 * Runs the search input page. It reads the catalog and category ids, a search type and a preset
 * keyword from its arguments, then asks MaterialSearchPresenter to load the saved keywords for
 * that type, which come back through showKeywords. Submitting from the keyboard's search action or
 * tapping a saved keyword stores or reorders it through the presenter and posts
 * CloseSearchResultArgs to close any open result page. It then starts the page chosen by
 * mSearchType and finishes the host activity. Because mSearchType is passed to every presenter
 * call, keyword history is kept separately per type.
 */
package com.talvario.malllib.search.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsSearchActivity;
import com.talvario.malllib.decoration.customerorder.activity.MyRecommendOrderSearchActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandSearchActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendSearchActivity;
import com.talvario.malllib.search.adapter.SearchCommonAdapter;
import com.talvario.malllib.search.contact.MaterialSearchContact;
import com.talvario.malllib.search.model.entity.CloseSearchResultArgs;
import com.talvario.malllib.search.model.entity.SearchKeyItem;
import com.talvario.malllib.search.present.MaterialSearchPresenter;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchResultActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaterialSearchFragment extends BaseToolbarFragment implements MaterialSearchContact.View, View.OnClickListener, SearchCommonAdapter.ItemClickListener {
    @BindView(R.id.image_back)
    ImageView mImgBack;
    @BindView(R.id.edit_keyword)
    EditText mEdtKeyword;
    @BindView(R.id.textview_cancel)
    TextView mTvCancel;
    @BindView(R.id.linear_keywords_container)
    LinearLayout mLlKeywordsContainer;
    @BindView(R.id.image_clear)
    FrameLayout mImgClearKeywords;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SearchCommonAdapter mSearchCommonAdapter;
    private MaterialSearchContact.Presenter mPresenter;

    private String mCatalogId;
    private String mCategoryId;
    //control operation by type
    private int mSearchType= 0;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // initData and initListener dereference mPresenter and mSearchCommonAdapter, so they rely
        // on both being created here first.
        mPresenter = new MaterialSearchPresenter();
        mPresenter.attachView(this);
        mSearchCommonAdapter = new SearchCommonAdapter(getContext());
        //hide back button
        mImgBack.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle=getArguments();
        if(bundle!=null){
            mCatalogId = bundle.getString("catalogId");
            mCategoryId = bundle.getString("categoryId");
            // Launches without a type, such as start(context, keyword), skip this and keep type 0.
            if(bundle.containsKey(MaterialSearchActivity.SEACH_KEY_TYPE_KEY)){
                mSearchType =bundle.getInt(MaterialSearchActivity.SEACH_KEY_TYPE_KEY);
            }
            String keyword=bundle.getString(MaterialSearchActivity.SEACH_KEYWORD_KEY);
            mEdtKeyword.setText(keyword);
        }
        // Called after mSearchType is settled, so the history loaded matches the type the page
        // will search.
        mPresenter.loadKeywords(getContext(), mSearchType);
        initSearchEditHint();
    }

    /**
     * search hint for edit text
     */
    private void initSearchEditHint(){
        // Types 1 and 4 share the recommend hint; 0 and unknown types use the general hint.
        switch (mSearchType){
            case 1:
            case 4:
                mEdtKeyword.setHint(getResources().getString(R.string.mall_string_recommend_search_hint));
                break;
            case 2:
                mEdtKeyword.setHint(getResources().getString(R.string.mall_string_myrecommend_search_hint));
                break;
            case 5:
                mEdtKeyword.setHint(getResources().getString(R.string.mall_string_cobrand_search_tip));
                break;
            default:
                mEdtKeyword.setHint(getResources().getString(R.string.string_search_key_hint));
                break;
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mEdtKeyword.setFocusable(true);
            mEdtKeyword.setFocusableInTouchMode(true);
            mEdtKeyword.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mEdtKeyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, so the keyboard is only requested when the manager
            // exists.
            if(inputManager!=null) {
                inputManager.showSoftInput(mEdtKeyword, 0);
            }
        }

    };

    @Override
    protected void initListener() {
        super.initListener();
        mImgBack.setOnClickListener(this);
        mImgClearKeywords.setOnClickListener(this);
        mEdtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; every other action falls through to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEdtKeyword.getText().toString();
                    // An empty keyword consumes the action and keeps this page and any open result
                    // page open.
                    if (StringUtils.isEmpty(keyword)) {
                        return true;
                    }
                    //close the open result page
                    EventBus.getDefault().post(new CloseSearchResultArgs());
                    mPresenter.saveKeyword(getContext(), keyword, mSearchType);
                    handleGotoWhatSearchPage(keyword);
                    // Finishing the input page means back from the new result page skips past it.
                    getActivity().finish();
                }
                // Returning false leaves further handling to the default behaviour, including
                // after a search was started.
                return false;
            }
        });
        mSearchCommonAdapter.setListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void showKeywords(List<SearchKeyItem> keywords) {
        // An empty list only hides the history container. Otherwise the layout manager and adapter
        // are set on each call before the items are added.
        if (keywords.size() == 0) {
            mLlKeywordsContainer.setVisibility(View.GONE);
        } else {
            mLlKeywordsContainer.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mSearchCommonAdapter);
            mSearchCommonAdapter.addItems(keywords);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts the cursor after any preset keyword, for example at index 4 for "tile".
        mEdtKeyword.setSelection(mEdtKeyword.getText().length());
        //Open soft keyboard automatically.
        hander.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here matches the attach in initView so the presenter stops holding this view.
        mPresenter.detachView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back) {
            getActivity().finish();
        } else if (id == R.id.image_clear) {//clear search records
            mPresenter.clearKeywords(getContext(), mSearchType);
            mSearchCommonAdapter.clear();
            mLlKeywordsContainer.setVisibility(View.GONE);
        } else if (id == R.id.textview_cancel) {
            getActivity().finish();
        }
    }

    /**
     * Record the position of the search term, and jump to the search page for the current type
     */
    @Override
    public void itemClick(String keyword) {
        // A tapped keyword already exists in history, so its sort position is updated instead of
        // saving it again.
        mPresenter.updateKeySort(getContext(), keyword, mSearchType);
        //close the open result page
        EventBus.getDefault().post(new CloseSearchResultArgs());
        handleGotoWhatSearchPage(keyword);
        getActivity().finish();
    }
    /**
     * Type 0 alone passes the catalog and category ids; the other types pass only the keyword, and
     * the default case starts nothing.
     */
    private void handleGotoWhatSearchPage(String keyword) {
        switch (mSearchType) {
            case 0:
                MaterialSearchResultActivity.start(getContext(), mCatalogId, mCategoryId, keyword);
                break;
            case 1:
                RecommendSearchActivity.start(getContext(), keyword);
                break;
            case 4:
                RecommendBrandSearchActivity.start(getContext(), keyword);
                break;
            case 2:
                MyRecommendOrderSearchActivity.start(getContext(), keyword);
                break;
            case 5:
                CoBrandsSearchActivity.start(getContext(), keyword);
                break;
            default:
                break;
        }
    }
}
