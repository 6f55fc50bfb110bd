/*
 * Shows the products of one category. start packs a category id, a catalog id and a title into the
 * intent. initView adds a ProductListFragment, gives it those extras as its arguments, wires a
 * ProductListPresenter to it and sets the title. The toolbar menu adds a search entry that opens
 * search with no arguments.
 */
package com.talvario.malllib.productlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;

/**
 * 品类商品列表
 */
public class ProductListActivity extends BaseActivity {

    private static final String PRODUCTLIST_TITLE_KEY = "productlist_title_key";


    @BindView(com.talvario.malllib.R.id.material_productlist_container)
    FrameLayout mFragmentContainer;

    private ProductListPresenter mPresenter;


    /**
     * An empty catalogId falls back to "1". For example, start(ctx, "", id, name) stores catalogId
     * "1", while MarketPresenter's call passes its own fixed value through unchanged.
     */
    public static void start(Context context, String catalogId,String categoryId, String categoryName) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("catalogId",  StringUtils.isEmpty(catalogId) ? "1" : catalogId);
        intent.putExtra(PRODUCTLIST_TITLE_KEY, categoryName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_material_productlist;
    }

    @Override
    protected void initView() {
        super.initView();
        ProductListFragment productlistFragment = new ProductListFragment();
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction ft = manger.beginTransaction();
        ft.add(com.talvario.malllib.R.id.material_productlist_container, productlistFragment);
        // commit() only schedules the transaction, so the arguments set a few lines below are in
        // place before the fragment reads them in initData.
        ft.commit();
        Intent intent = getIntent();
        // If there is no intent, the fragment gets neither arguments nor a presenter, and the
        // title stays unset.
        if (intent != null) {
            String listTitle = intent.getStringExtra(PRODUCTLIST_TITLE_KEY);
            Bundle extras = intent.getExtras();
            // The fragment receives every extra, and it reads categoryId and catalogId back under
            // the same keys used in start.
            productlistFragment.setArguments(extras);
            mPresenter = new ProductListPresenter();
            mPresenter.init(productlistFragment);
            setToolbarTitle(listTitle);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(com.talvario.malllib.R.id.menu_toolbar_search) == null) {
            this.getMenuInflater().inflate(com.talvario.malllib.R.menu.menu_toolbar_search, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == com.talvario.malllib.R.id.menu_toolbar_search) {
            MaterialSearchActivity.start(this);
        }
        return super.onOptionsItemSelected(item);
    }
}
