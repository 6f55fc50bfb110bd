/*
 * Hosts the order-list tabs and can be reached through the router path as well as through start.
 * The caller's origin travels in the static sSource rather than in the intent, so start must set
 * it before launching. initView, the menu callbacks and OrderListFrameworkFragment all read it
 * later to choose the toolbar title, whether a search button appears, and the start type handed to
 * every tab. Back presses and non-search menu items leave through the home service's order screen
 * rather than a plain finish.
 */
package com.talvario.malllib.orderlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.router.common.Service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Route(path = "/mall/orderlist")
public class OrderListActivity extends BaseActivity {

    /**
     * 0,来自于IndexFragment中传入的空值。
     * 1MaterialActivity传入，既是跳转的新建过程中点击材料订单，也是来自于新建之前的抽屉中进去的
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderListStartType {
    }

    public static final int ORDER_LIST_FROM_DEFAULT = 0;
    public static final int ORDER_LIST_FROM_MATERIALHOME = 1;
    public static final int ORDER_LIST_FROM_RECOMMEND = 2;
    public static final int ORDER_LIST_FROM_RECOMMEND_SEARCH = 3;

    /**
     * Shared by every instance in the process. A launch through the route alone keeps whatever
     * value an earlier start stored.
     */
    public static int sSource = ORDER_LIST_FROM_DEFAULT;

    /**
     * @param context
     * @param source  传入OrderListActivity, 1MaterialActivity .传入，既是跳转的新建过程中点击材料订单。
     *                2，来自于新建之前的抽屉中进去的。来自于“我的”中进去的
     */

    public static void start(Context context, @OrderListStartType int source) {
        sSource = source;
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    @Override
    protected void initView() {
        super.initView();
        OrderListFrameworkFragment orderListFrameworkFragment = new OrderListFrameworkFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.material_base_container, orderListFrameworkFragment);
        transaction.commit();
        // Only the recommend source gets the recommended-order title. Every other source,
        // including recommend search, shows the decoration-order title.
        if (sSource != ORDER_LIST_FROM_RECOMMEND) {
            setToolbarTitle(getString(R.string.decoration_order));
        } else {
            setToolbarTitle(getString(R.string.string_my_recommend_order));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //来自于我的推荐的，需要展示搜索按钮。
        if (sSource == OrderListActivity.ORDER_LIST_FROM_RECOMMEND
                && menu.findItem(R.id.menu_toolbar_search) == null) {
            // The findItem check keeps the search item from being inflated twice when the menu is
            // prepared again.
            getMenuInflater().inflate(R.menu.menu_toolbar_search, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_toolbar_search) {
            MaterialSearchActivity.start(this, 2, "");

        } else { // 按了返回按钮
            // Any item other than search, such as the toolbar home arrow, is treated as back.
            Service.getHomeService().gotoOrder(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is consumed and redirected. Other keys return false without reaching the
        // superclass handler.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Service.getHomeService().gotoOrder(this);
            result = true;
        }
        return result;
    }
}
