package com.talvario.malllib.shopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;

/**
 * The cart as a screen of its own (from the Mine tab, goods detail and IMallService.showShopCar):
 * it hosts ShopCarFragment with "isshow", so the fragment's toolbar shows a back arrow.
 */
public class ShopCarActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_car;
    }

    @Override
    protected void initView() {
        super.initView();
        ShopCarFragment fragment = new ShopCarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isshow", true);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.shop_car_container, fragment)
                .commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toolbar belongs to the fragment, whose view exists once the activity has started;
        // its back arrow closes this screen.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
