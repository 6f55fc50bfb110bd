/*
 * Hosts the market screen. The start helper launches it, and initView sets the toolbar title,
 * places a LiWuMarketFragment in the layout container and builds a MarketPresenter over that
 * fragment. The presenter's constructor registers itself with the fragment, so the fragment's
 * loads and category taps go through it. The toolbar menu adds a search entry. The route
 * annotation lets the screen also be opened by path through ARouter.
 */
package com.talvario.malllib.productlist;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;

/**
 * @classname LiWuMarketActivity
 * @description 五金超市
 */
@Route(path = "/mall/market_hardware")
public class LiWuMarketActivity extends BaseActivity {

    @BindView(R.id.material_productlist_container)
    FrameLayout mFragmentContainer;
    private MarketPresenter mPresenter;

    /**
     * A plain launch with no extras: the screen needs no input, because the fragment fetches all
     * of its data itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiWuMarketActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_material_productlist;
    }

    @Override
    protected void initView() {
        super.initView();
        // Order matters here. The fragment is created and added first, then handed to the
        // presenter, whose constructor calls setPresenter on it.
        LiWuMarketFragment metalsListFragment = LiWuMarketFragment.newInstance();
        setToolbarTitle(UIUtils.getString(com.talvario.malllib.R.string.toolbar_title_metals_market));
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), metalsListFragment, com.talvario.malllib.R.id.material_productlist_container);
        //创建Presenter，同时跟View绑定
        mPresenter = new MarketPresenter(this, metalsListFragment);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds the shared toolbar search menu when the options menu does not already hold it.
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
            // Search opens with fixed arguments rather than anything taken from the item, and the
            // call still falls through to the base handling below.
            MaterialSearchActivity.start(this, "4", null);
        }
        return super.onOptionsItemSelected(item);
    }
}
