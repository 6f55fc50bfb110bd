/*
 * Shows material search results inside a MaterialSearchResultFragment, which receives the launch
 * extras unchanged. The activity registers on the default EventBus in initView and unregisters in
 * onDestroy. While registered, any posted CloseSearchResultArgs finishes it; the search input page
 * posts this before opening a new result page, so an older result page does not remain underneath.
 * The back key first closes the fragment's open popups and only leaves the screen when none is
 * open.
 */
package com.talvario.malllib.search.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.search.model.entity.CloseSearchResultArgs;
import com.talvario.malllib.search.view.fragment.MaterialSearchResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialSearchResultActivity extends BaseActivity {
    /**
     * This key differs from the search activity's keyword key, so the result fragment must read
     * this constant.
     */
    public static final String MATERIAL_SEARCH_KEYWORD_KEY = "search_keyword_key";
    MaterialSearchResultFragment mFragment;

    /**
     * Puts the keyword unconditionally, so a null or empty value is still stored under the key.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, MaterialSearchResultActivity.class);
        intent.putExtra(MATERIAL_SEARCH_KEYWORD_KEY, keyword);
        context.startActivity(intent);
    }

    /**
     * Same extras as the search activity's four-argument start, except that the keyword goes under
     * this activity's own key.
     */
    public static void start(Context context, String catalogId, String categoryId, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, MaterialSearchResultActivity.class);
            intent.putExtra("catalogId", catalogId);
            intent.putExtra("categoryId", categoryId);
            if (!StringUtils.isEmpty(keyword)) {
                intent.putExtra(MATERIAL_SEARCH_KEYWORD_KEY, keyword);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_search_result;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration here is paired with unregister in onDestroy; the onEventHandler subscriber
        // only receives events between the two.
        EventBus.getDefault().register(this);
        mFragment = new MaterialSearchResultFragment();
        mFragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, mFragment);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // With a popup open, back only clears the check state and closes all popups, keeping the
        // activity; a second back then reaches super.
        if (mFragment != null && mFragment.haveOpenPopupWindow()) {
            mFragment.clearCheckState(null);
            mFragment.closeAllPopupWindows();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * MAIN thread mode makes finish run on the main thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandler(CloseSearchResultArgs args) {
        finish();
    }
}
