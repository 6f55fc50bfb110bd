/*
 * Hosts the order-detail screen. start packs an order id and a start type into the launching
 * intent. initView reuses the fragment already in the container or creates one from those extras,
 * and pairs it with a new presenter. sendUpdateOrderListMessage posts an UpdateOrderListEntity on
 * the default EventBus for any subscriber.
 */
package com.talvario.malllib.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.entity.UpdateOrderListEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 订单详情Activity
 */

public class OrderDetailActivity extends BaseActivity {

    private OrderDetailContract.Presenter mPresenter;


    /**
     * The "orderId" and "startType" extras become the new fragment's arguments in initView.
     */
    public static void start(Context context, String orderId, int startType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }

    public static void sendUpdateOrderListMessage() {
        EventBus.getDefault().post(new UpdateOrderListEntity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    @Override
    protected void initView() {
        super.initView();

        FragmentManager fm = getSupportFragmentManager();
        // When a fragment is already in the container, it is reused, so a second copy is never
        // added. The presenter is still recreated and attached on every initView call.
        OrderDetailFragment restored = (OrderDetailFragment) fm.findFragmentById(R.id.material_base_container);
        OrderDetailFragment fragment = restored != null ? restored : new OrderDetailFragment();
        mPresenter = new OrderDetailPresenter(fragment);

        Intent intent = getIntent();
        // Only a newly created fragment gets the intent extras; a restored one keeps its existing
        // arguments.
        if (restored == null && intent != null) {
            fragment.setArguments(intent.getExtras());
        }

        if (restored == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.material_base_container, fragment);
            ft.commit();
        }

        setToolbarTitle(getString(R.string.order_detail));
    }

    @Override
    protected void initData() {

    }


}
