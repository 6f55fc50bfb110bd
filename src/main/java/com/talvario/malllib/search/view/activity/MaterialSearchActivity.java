/*
 * Opens the search input screen by hosting a MaterialSearchFragment. The static start overloads
 * put catalog and category ids, a search type and an optional keyword into Intent extras. initView
 * then passes every extra to the fragment as its arguments, so the keys used here must match the
 * ones the fragment reads in initData. The route annotation also lets the screen be opened by path
 * through ARouter.
 */
package com.talvario.malllib.search.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.search.view.fragment.MaterialSearchFragment;

@Route(path = "/mall/materialsearchactivity")
public class MaterialSearchActivity extends BaseActivity {
    /**
     * Extra key for the preset keyword; the fragment reads it back with the same constant.
     */
    public static final String SEACH_KEYWORD_KEY = "search_keyword";
    /**
     * Extra key for the int search type; when it is absent the fragment keeps its default type 0.
     */
    public static final String SEACH_KEY_TYPE_KEY = "key_type";

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * A null or empty keyword is never put, so the extra is simply absent, and a null context
     * makes the call do nothing.
     */
    public static void start(Context context, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, MaterialSearchActivity.class);
            if (!StringUtils.isEmpty(keyword)) {
                intent.putExtra(SEACH_KEYWORD_KEY, keyword);
            }
            context.startActivity(intent);
        }
    }

    public static void start(Context context, String catalogId, String categoryId) {
        start(context, catalogId, categoryId, null);
    }

    public static void start(Context context, String catalogId, String categoryId, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, MaterialSearchActivity.class);
            // Both ids are put even when null; the fragment reads them with getString and uses
            // them only for type 0 navigation.
            intent.putExtra("catalogId", catalogId);
            intent.putExtra("categoryId", categoryId);
            if (!StringUtils.isEmpty(keyword)) {
                intent.putExtra(SEACH_KEYWORD_KEY, keyword);
            }
            context.startActivity(intent);
        }
    }

    /***
     * @param searchType {@link com.talvario.malllib.search.view.fragment.MaterialSearchFragment#mSearchType }
     */
    public static void start(Context context,int searchType,String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, MaterialSearchActivity.class);
            // Stored as an int, so the fragment's containsKey check sees it and overrides its
            // default type.
            intent.putExtra(SEACH_KEY_TYPE_KEY,searchType);
            if (!StringUtils.isEmpty(keyword)) {
                intent.putExtra(SEACH_KEYWORD_KEY, keyword);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_search;
    }

    @Override
    protected void initView() {
        super.initView();
        MaterialSearchFragment fragment = new MaterialSearchFragment();
        // The whole extras bundle becomes the fragment arguments; without a bundle the fragment
        // keeps its defaults.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, fragment);
        ft.commit();
    }
}
