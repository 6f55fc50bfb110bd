package com.talvario.malllib.shopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.materialhome.entity.LocationCode;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart as a screen of its own (from the Mine tab, goods detail and IMallService.showShopCar):
 * it hosts ShopCarFragment with "isshow", so the fragment's toolbar shows a back arrow.
 */
public class ShopCarActivity extends BaseActivity {

    /** The request code LocationUtil asks for the location permissions with. */
    private static final int PERMISSION_REQUEST_CODE = 0;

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

    /**
     * The cart asks for the location permission on this activity; its answer goes to the cart,
     * which waits for it as it does in MainActivity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            EventBus.getDefault().post(LocationCode.of(grantResults));
        }
    }
}
