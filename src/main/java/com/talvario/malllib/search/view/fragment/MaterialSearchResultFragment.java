/*
 * Shows a paged grid of product search results under a filter bar whose check-box tabs open popup
 * lists for category, brand, price and sort, plus a row of chips for the chosen facets. Each query
 * goes through search(), which passes the presenter the keyword, a comma-joined facet string built
 * from the chips, the sort value and the running offset. The presenter answers through
 * showSearchResult, setFacetValues, setSortValues or one of the error views. offset is shared
 * state: a keyword change, refresh, reset, filter pick or chip removal sets it to 0 before
 * search(true), and each delivered page adds its size. Shown popups are tracked so they can all be
 * dismissed together.
 */
package com.talvario.malllib.search.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.search.adapter.FilterItemAdapter;
import com.talvario.malllib.search.adapter.SearchResultAdapter;
import com.talvario.malllib.search.contact.MaterialSearchResultContact;
import com.talvario.malllib.search.model.FacetItemEntity;
import com.talvario.malllib.search.model.entity.FacetBaseEntity;
import com.talvario.malllib.search.model.entity.FacetEntryValueList;
import com.talvario.malllib.search.model.entity.FacetList;
import com.talvario.malllib.search.model.entity.SortListItemEntity;
import com.talvario.malllib.search.present.MaterialSearchResultPresenter;
import com.talvario.malllib.search.ui.FacetItemView;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchResultFragment extends BaseFragment implements MaterialSearchResultContact.View, RefreshLoadMoreListener, View.OnClickListener, FilterItemAdapter.FilterItemClickListener {

    /**
     * Facet field names matched against FacetList.getFacetFieldName() in getFacetListData for
     * popup types 1, 2 and 3.
     */
    private static final String FILTER_TYPE_CATALOG_TEXT = "parentCatgroup_id_facet";
    private static final String FILTER_TYPE_BRAND_TEXT = "brand";
    private static final String FILTER_TYPE_PRICE_TEXT = "price";

    /**
     * The check is list.size() >= this value, so a list of exactly 8 items already gets the fixed
     * height.
     */
    private static final int MAX_POPUPWINDOW_ITEM_COUNT = 8;    // 显示的PopupWindow item个数,大于这个数字时,显示item RV 的高度定义

    /**
     * Page size sent to the presenter as the limit; offset then advances by the count actually
     * returned, not by this value.
     */
    private static final int PRODUCT_LIST_LIMIT = 20;
    private static final int DEFAULT_GRID_COLUMN_COUNT = 2;

    @BindView(com.talvario.malllib.R.id.material_productlist_view)
    SwipeRecyclerView mSwipeRecyclerView;

    @BindView(com.talvario.malllib.R.id.image_back)
    ImageView mImgBack;

    @BindView(com.talvario.malllib.R.id.edit_keyword)
    EditText mEdtKeyword;

    @BindView(com.talvario.malllib.R.id.textview_cancel)
    TextView mTvCancel;

    @BindView(com.talvario.malllib.R.id.space)
    View mSpace;

    @BindView(com.talvario.malllib.R.id.filter_container)
    LinearLayout mFilterContainer;

    @BindView(com.talvario.malllib.R.id.filter_tab_container)
    LinearLayout mFilterTabContainer;

    @BindView(com.talvario.malllib.R.id.facet_container)
    LinearLayout mFacetContainer;

    @BindView(com.talvario.malllib.R.id.facet_tab_container)
    LinearLayout mFacetTabContainer;

    @BindView(com.talvario.malllib.R.id.btn_reset)
    LinearLayout mBtnReset;

    private EmptyView mEmptyView;
    /**
     * Filled in initView and read by initFilterTabs in CheckBox order, so the array needs at least
     * as many entries as there are check boxes.
     */
    private String[] FilterTabTiltes;

    /**
     * Number of products already shown. When it is 0, the next result replaces the adapter
     * contents; otherwise the result is appended.
     */
    private int offset = 0;
    private String mKeyword;
    /**
     * Empty means no sort chosen. It is set from the sort popup's item value and cleared by reset
     * and by a keyword change.
     */
    private String mSort = "";
    SearchResultAdapter mAdapter;
    /**
     * Filled by presenter callbacks and read only when a popup is built, so a tab opened before
     * they arrive shows an empty list.
     */
    List<FacetList> mFacetList;
    List<SortListItemEntity> mSortItems;

    MaterialSearchResultContact.Model mModel;
    MaterialSearchResultContact.Presenter mPresenter;
    MaterialSearchResultContact.View mView;

    /**
     * Every popup shown is added here so closeAllPopupWindows and onDestroyView can dismiss them
     * all at once.
     */
    List<PopupWindow> mShownPopupWindows = new ArrayList<>();
    /**
     * Chip views for the chosen facets, kept in the same order as the children of
     * mFacetTabContainer (ascending type). onItemClick reuses an existing chip of the same type,
     * so there is at most one chip per type.
     */
    List<FacetItemView> mFacetItems = new ArrayList<>();

    /**
     * Read by showSearchResult to decide whether the filter bar shows; nothing in this class
     * changes it.
     */
    boolean showFilterView = true; //是否显示 筛选面板

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.fragment_material_search_result;
    }

    @Override
    protected void initView() {

        // EmptyView needs a Context; without one, mEmptyView stays null and the empty and error
        // views guarded on it are skipped.
        if (getContext() != null) {
            mEmptyView = new EmptyView(getContext());
        }
        FilterTabTiltes = getResources().getStringArray(com.talvario.malllib.R.array.material_search_feact_tabs);

        mSwipeRecyclerView.initGridRecyclerView(DEFAULT_GRID_COLUMN_COUNT);
        mSwipeRecyclerView.setLoadMoreEnable(true);

        // Not focusable, so a tap fires onClick and opens the search screen instead of editing the
        // text in place.
        mEdtKeyword.setFocusable(false);
        Bundle bundle = getArguments();
        String catalogId = null;
        String categoryId = null;
        if (bundle != null) {
            catalogId = bundle.getString("catalogId");
            categoryId = bundle.getString("categoryId");
        }
        // Catalog and category ids from the arguments are handed to the presenter; both stay null
        // when there is no bundle.
        mPresenter = new MaterialSearchResultPresenter(catalogId, categoryId);
        mPresenter.attachView(this);

        // Must run after FilterTabTiltes is loaded, because it reads the titles from it.
        initFilterTabs();

    }

    @Override
    protected void initData() {
        // The adapter is created here, so search(), which calls mAdapter.reset, can only run after
        // initData.
        mAdapter = new SearchResultAdapter(getContext());
        mSwipeRecyclerView.setAdapter(mAdapter);
        showLoading();
        mTvCancel.setVisibility(View.GONE);
        mSpace.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKeyword = bundle.getString("search_keyword_key");
            mEdtKeyword.setText(mKeyword);
        }
        // offset is still 0, so the first page replaces the adapter contents.
        search(true);
        mSwipeRecyclerView.onRefreshing();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mEdtKeyword.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
    }

    /**
     * Starts a fresh, unfiltered query for a new keyword by clearing the chips, hiding the chip
     * row and emptying the sort. If the views or the presenter are not ready yet, only the field
     * is stored and no search runs.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
        if (mEdtKeyword != null) {
            mEdtKeyword.setText(mKeyword);
            if (mPresenter != null) {
                offset = 0;
                mFacetItems.clear();
                mFacetTabContainer.removeAllViews();
                mFacetContainer.setVisibility(View.GONE);
                mSort = "";
                showLoading();
                search(true);
            }
        }

    }

    /**
     * 加载tabs
     */
    private void initFilterTabs() {
        // Assigns titles only to CheckBox children, counting them separately from other children.
        // The tab at check-box position n opens popup type n+1: 1 category, 2 brand, 3 price, 4
        // sort.
        if (mFilterTabContainer != null && mFilterTabContainer.getChildCount() > 0) {
            int checkBoxIndex = 0;
            for (int i = 0; i < mFilterTabContainer.getChildCount(); i++) {
                View tabView = mFilterTabContainer.getChildAt(i);
                if (tabView instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) tabView;
                    checkBox.setText(FilterTabTiltes[checkBoxIndex]);
                    // Copied into a local so the anonymous listener can capture a fixed value for
                    // this tab.
                    int index = checkBoxIndex;
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // By the time onClick runs the box has already toggled. Checking a box
                            // unchecks the other tabs and replaces any open popup; unchecking only
                            // closes the popups.
                            if (checkBox.isChecked()) {
                                clearCheckState(checkBox);
                                closeAllPopupWindows();
                                showCatalogPopupWindow(index + 1);
                            } else {
                                closeAllPopupWindows();
                            }
                        }
                    });
                    checkBoxIndex++;
                }
            }
        }
    }

    /**
     * 重置checkBox状态
     *
     * @param checkBox
     */
    public void clearCheckState(CheckBox checkBox) {
        // A null argument unchecks every tab; otherwise every tab except the given one is
        // unchecked.
        if (mFilterTabContainer != null && mFilterTabContainer.getChildCount() > 0) {
            for (int i = 0; i < mFilterTabContainer.getChildCount(); i++) {
                View tabView = mFilterTabContainer.getChildAt(i);
                if (tabView instanceof CheckBox) {
                    CheckBox childBox = (CheckBox) tabView;
                    if (checkBox != null) {
                        if (!childBox.equals(checkBox)) {
                            childBox.setChecked(false);
                        }
                    } else {
                        childBox.setChecked(false);
                    }

                }
            }
        }
    }

    @Override
    public void showSearchResult(List<ProductEntity> products, boolean haveMore) {

        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);

        // A null list leaves the adapter, offset and filter bar unchanged.
        if (products != null) {
            mFilterContainer.setVisibility(showFilterView ? View.VISIBLE : View.GONE);
            if (offset == 0) {
                mAdapter.reset(products);

            } else {
                mAdapter.update(products);
            }
            offset += products.size();
            if (!haveMore) {
                mSwipeRecyclerView.onNoMore(null);
                mSwipeRecyclerView.setLoadMoreEnable(false);
            }
        }

    }

    @Override
    public void setFacetValues(List<FacetList> facetValues) {
        mFacetList = facetValues;
    }

    @Override
    public void setSortValues(List<SortListItemEntity> sortValues) {
        mSortItems = sortValues;

    }

    @Override
    public void showEmtpyView() {
        // The filter bar stays while filters are chosen, so their chips and reset can undo them.
        mFilterContainer.setVisibility(mFacetContainer.getVisibility());
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null)
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView(getString(com.talvario.malllib.R.string.search_empty_message)));
    }

    @Override
    public void showSearchError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        if (mEmptyView != null)
            mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    search(true);
                }
            }));
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                search(true);
            }
        }));
    }

    @Override
    public void showTotalSearchResult(int total) {
        // The format string receives the total match count.
        ToastUtil.showBottomtoast(String.format(getString(com.talvario.malllib.R.string.string_search_count_message), total));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over from the first page and re-enables load-more, clearing an
        // earlier no-more state.
        offset = 0;
        mSwipeRecyclerView.setLoadMoreEnable(true);
        search(true);
        mSwipeRecyclerView.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        // Passing false keeps the current items so the next page is appended at offset.
        search(false);
    }

    @Override
    public void showLoading() {
        // A new EmptyView is made each time, separate from mEmptyView.
        mSwipeRecyclerView.setEmptyView(new EmptyView(getContext()).showLoading());
    }

    @Override
    public void hideLoading() {
        // Stops the loading animation only when the current empty view is an EmptyView, then
        // removes whatever empty view is set.
        View emptyView = mSwipeRecyclerView.getEmptyView();
        if (emptyView != null && emptyView instanceof EmptyView)
            ((EmptyView) emptyView).hideLoading();
        mSwipeRecyclerView.removeEmptyView();
    }


    @Override
    public void onDestroyView() {
        // Popups are dismissed before super so none outlive the fragment's views. Detaching the
        // presenter afterwards stops its later callbacks from reaching this view.
        closeAllPopupWindows();
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * needReset empties the adapter at once so old items vanish while loading. At offset 0,
     * load-more is turned back on.
     */
    private void search(boolean needReset) {
        if (needReset) {
            mAdapter.reset(null);
        }
        if (offset == 0) {
            mSwipeRecyclerView.setLoadMoreEnable(true);
        }
        mPresenter.search(mKeyword, getFacetString(), mSort, PRODUCT_LIST_LIMIT, offset);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.talvario.malllib.R.id.edit_keyword) {
            // Opens the keyword search screen prefilled with the current text.
            MaterialSearchActivity.start(getContext(), mEdtKeyword.getText().toString());
        } else if (id == com.talvario.malllib.R.id.image_back) {
            getActivity().finish();
        } else if (id == com.talvario.malllib.R.id.btn_reset) {  //重置
            // Reset drops all chips, the sort and the offset, then reloads; the tab check states
            // are not touched here.
            mFacetItems.clear();
            mFacetTabContainer.removeAllViews();
            mSort = "";
            offset = 0;
            mFacetContainer.setVisibility(View.GONE);
            showLoading();
            search(true);
        }
    }


    /**
     * type is 1 to 4, as in getPopupWindowContentView. The height set next is overwritten in both
     * branches below.
     */
    private void showCatalogPopupWindow(int type) {
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View contentView = getPopupWindowContentView(type);

        popupWindow.setWidth(ScreenUtil.getDisplayWidth());
        popupWindow.setHeight(ScreenUtil.getDisplayHeight() - 500);
        popupWindow.setContentView(contentView);
        // A tap on the content outside the list items unchecks every tab and closes the popups.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCheckState(null);
                closeAllPopupWindows();
            }
        });

        // Transparent background, so only the inflated content is drawn.
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));

        // Below API 24 the popup drops down from the filter bar at full display height. From API
        // 24 it is placed explicitly: top = the bar's window y + its measured height, and height =
        // display height − top. Example: a bar at y 200, 100 px tall, on a 1920 px display gives a
        // popup at y 300 with height 1620.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.setHeight(ScreenUtil.getDisplayHeight());
            popupWindow.showAsDropDown(mFilterContainer);
        } else {
            int[] location = new int[2];
            mFilterContainer.getLocationInWindow(location);
            int topHeight = location[1] + mFilterContainer.getMeasuredHeight();
            popupWindow.setHeight(ScreenUtil.getDisplayHeight() - topHeight);
            popupWindow.showAtLocation(mFilterContainer, Gravity.RIGHT | Gravity.TOP, location[0], topHeight);  //在  7.0版本以后生效
        }
        mShownPopupWindows.add(popupWindow);

    }

    /**
     * This is the only place the tracked list is emptied.
     */
    public void closeAllPopupWindows() {
        if (mShownPopupWindows != null && mShownPopupWindows.size() > 0) {
            for (PopupWindow popupWindow : mShownPopupWindows) {
                popupWindow.dismiss();
            }
            mShownPopupWindows.clear();
        }
    }

    /**
     * True while the tracked list is non-empty; a popup dismissed some other way still counts
     * until closeAllPopupWindows runs.
     */
    public boolean haveOpenPopupWindow() {
        return mShownPopupWindows.size() > 0;
    }

    /**
     * @param type 1:分类;2:品牌;3:价格;4:排序;
     * @return 不同类型 展示不同view
     */
    private View getPopupWindowContentView(int type) {
        // The same layout with a vertical list serves all four types.
        View view = LayoutInflater.from(getContext()).inflate(com.talvario.malllib.R.layout.view_material_catalog_popupwindow, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.talvario.malllib.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        switch (type) {
            case 1:
            case 2:
            case 3:
                // The type is passed to the adapter so a tap reports back through onItemClick with
                // it.
                FilterItemAdapter<FacetEntryValueList> adapter = new FilterItemAdapter<>(getContext());
                adapter.setFilterType(type);
                adapter.setItemClickListener(this);
                recyclerView.setAdapter(adapter);

                List<FacetEntryValueList> list = getFacetListData(type);
                if (list.size() >= MAX_POPUPWINDOW_ITEM_COUNT) {
                    //当大于最大显示个数时,重置PopupWindow显示的内容高度
                    ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                    lp.height = this.getResources().getDimensionPixelSize(com.talvario.malllib.R.dimen.size_315);
                    recyclerView.setLayoutParams(lp);
                }
                adapter.addFacet(list);
                adapter.setItemClickListener(this);
                break;
            case 4:
                // If sort values have not arrived, the list gets no adapter and the popup shows
                // only the empty layout.
                if (mSortItems != null) {
                    FilterItemAdapter<SortListItemEntity> adapter2 = new FilterItemAdapter<>(getContext());
                    adapter2.setFilterType(type);
                    adapter2.setItemClickListener(this);
                    recyclerView.setAdapter(adapter2);
                    adapter2.addFacet(mSortItems);
                    adapter2.setItemClickListener(this);
                }
                break;
        }

        return view;
    }

    /**
     * Returns an empty list when there are no facets or no name matches. If several FacetList
     * entries share the field name, the last one wins, because the loop keeps overwriting.
     */
    private List<FacetEntryValueList> getFacetListData(int type) {
        List<FacetEntryValueList> facetEntryValueLists = new ArrayList<>();
        if (mFacetList == null || mFacetList.size() == 0)
            return facetEntryValueLists;
        String typeString = "";
        switch (type) {
            case 1:
                typeString = FILTER_TYPE_CATALOG_TEXT;
                break;
            case 2:
                typeString = FILTER_TYPE_BRAND_TEXT;
                break;
            case 3:
                typeString = FILTER_TYPE_PRICE_TEXT;
                break;
        }
        for (FacetList facetList : mFacetList) {
            if (facetList.getFacetFieldName() != null && facetList.getFacetFieldName().equals(typeString))
                facetEntryValueLists = facetList.getFacetEntryValueList();
        }
        return facetEntryValueLists;
    }

    @Override
    public void onItemClick(FacetBaseEntity facet, final int type) {
        closeAllPopupWindows();
        clearCheckState(null);
        offset = 0;
        switch (type) {
            case 1:
            case 2:
            case 3:
                FacetItemEntity item = new FacetItemEntity();
                item.setLabel(facet.getLabel());
                item.setValue(facet.getValue());
                item.setType(type);
                // One chip per type: picking a second brand replaces the brand chip's value
                // instead of adding another chip.
                FacetItemView itemView = findFacetItem(type);
                if (itemView == null) {
                    itemView = new FacetItemView(getContext());
                    itemView.setFacetItem(item);
                    // Tapping a chip removes that type's filter, hides the chip row when no chips
                    // remain and reruns the query from offset 0.
                    itemView.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            offset = 0;
                            removeFacetItem(type);
                            if (mFacetItems == null || mFacetItems.size() == 0)
                                mFacetContainer.setVisibility(View.GONE);
                            showLoading();
                            search(true);
                        }
                    });
                    insertFacetTab(itemView);
                } else {
                    itemView.setFacetItem(item);
                }
                mFacetContainer.setVisibility(View.VISIBLE);
                break;
            case 4:
                mSort = facet.getValue();
                break;
        }
        showLoading();
        search(true);
    }

    /**
     * Keeps chips in ascending type order in both the container and mFacetItems, and only the
     * first chip hides its leading space. Example: inserting type 2 into [1,3] passes index 0 and
     * is inserted at index 1. Inserting type 1 into [2,3] goes to index 0, so the old first chip
     * shows its space again.
     */
    private void insertFacetTab(FacetItemView newTab) {

        if (mFacetItems.size() == 0) {
            mFacetTabContainer.addView(newTab);
            mFacetItems.add(newTab);
            newTab.hideSpace();
        } else {
            int index = 0;
            for (; index < mFacetTabContainer.getChildCount(); index++) {
                View chilView = mFacetTabContainer.getChildAt(index);
                if (chilView instanceof FacetItemView) {
                    if (newTab.getType() < ((FacetItemView) chilView).getType()) {
                        if (index == 0) {
                            newTab.hideSpace();
                            ((FacetItemView) chilView).showSpace();
                        }
                        mFacetTabContainer.addView(newTab, index);
                        mFacetItems.add(index, newTab);
                        return;
                    }
                    // Reached when the new type is not smaller than the last chip's type, so the
                    // chip is appended.
                    if (index == mFacetTabContainer.getChildCount() - 1) {
                        mFacetTabContainer.addView(newTab);
                        mFacetItems.add(newTab);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Returns the chip of the given type, or null when there is none.
     */
    private FacetItemView findFacetItem(int type) {
        if (mFacetItems == null || mFacetItems.size() == 0)
            return null;
        for (FacetItemView view : mFacetItems) {
            if (view.getType() == type)
                return view;
        }
        return null;
    }

    /**
     * After the removal, the chip that is now first hides its space so the row has no leading gap.
     */
    private void removeFacetItem(int type) {
        if (mFacetItems == null || mFacetItems.size() == 0)
            return;
        FacetItemView deleteView = null;
        for (FacetItemView view : mFacetItems) {
            if (view.getType() == type) {
                deleteView = view;
                break;
            }
        }
        if (deleteView != null) {
            mFacetItems.remove(deleteView);
            mFacetTabContainer.removeView(deleteView);
            View firstView = mFacetTabContainer.getChildAt(0);
            if (firstView != null && firstView instanceof FacetItemView)
                ((FacetItemView) firstView).hideSpace();
        }
    }

    /**
     * Joins the chip values with commas in chip order and drops the trailing comma. Example:
     * values "12" and "b7" give "12,b7"; no chips give "".
     */
    private String getFacetString() {
        String result = "";
        if (mFacetItems == null || mFacetItems.size() == 0)
            return result;
        for (FacetItemView view : mFacetItems) {
            result += view.getFacetItem().getValue() + ",";
        }
        result = result.substring(0, result.length() - 1);
        return result;
    }
}
