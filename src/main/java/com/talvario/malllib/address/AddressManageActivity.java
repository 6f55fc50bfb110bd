/*
 * Hosts AddressManageFragment in the base container and sets the toolbar title. initView wires the
 * fragment to a new AddressManagePresenter through setPresenter before the transaction adds it.
 * initData builds a DistrictsDBHelper on this activity, keeps it in mDBHelper and calls
 * getDistricts on it.
 */
package com.talvario.malllib.address;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;

/**
 * 地址管理页面
 */

public class AddressManageActivity extends BaseActivity {
    private AddressManagePresenter mPresenter;
    private AddressManageFragment fragment;
    private static final String ADDRESS_MANAGE_USERID_KEY = "userId";
    private static final String ADDRESS_MANAGE_CITYCODE_KEY = "city_code";

    /**
     * Starts with no extras and not for a result, unlike the add/edit screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        fragment = new AddressManageFragment();
        mPresenter = new AddressManagePresenter(fragment);
        // The fragment is handed its presenter here, before it is attached, so it holds one once
        // the fragment's own setup runs.
        fragment.setPresenter(mPresenter);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.material_base_container, fragment);
        transaction.commit();
        setToolbarTitle(UIUtils.getString(R.string.string_manager_address_title));
    }

    @Override
    protected void initData() {
        mDBHelper = new DistrictsDBHelper(this);
        mDBHelper.getDistricts();
    }

    DistrictsDBHelper mDBHelper;
}
