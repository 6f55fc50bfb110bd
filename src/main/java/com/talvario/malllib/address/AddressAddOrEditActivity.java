/*
 * Hosts AddressAddOrEditFragment for adding or editing a delivery address. start packs the edit
 * flag, origin type and current address count into the intent, adds the address only for an edit,
 * and starts this activity for a result. initView forwards those extras unchanged as the
 * fragment's arguments and creates its presenter. initData picks the toolbar title from the same
 * edit flag.
 */
package com.talvario.malllib.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;

/**
 * 添加或者修改物流地址
 */

public class AddressAddOrEditActivity extends BaseActivity {
    /**
     * These package-private keys are shared with AddressAddOrEditFragment, which reads its
     * arguments with them.
     */
    static final String IS_EDIT_ADDRESS_KEY = "is_edit_address_key";
    static final String ADDRESS_DATA_KEY = "address_data_key";
    static final String ADDRESS_DATA_FROM_KEY = "address_data_from_key";
    static final String ADDRESS_COUNT_KEY = "address_count_key";
    public static final int ADDRESS_EDIT_ADD_REQUESTCODE = 300;
    public static final int ADDRESS_EDIT_ADD_RESULTCODE = 301;
    private boolean mIsEditAddress;

    public static void start(Activity context, AddressEntity editAddress, int from, int addressCount) {
        Intent starter = new Intent(context, AddressAddOrEditActivity.class);
        // Edit mode is inferred only from a non-null address, so passing null opens an empty add
        // form whatever the other arguments are.
        boolean isEdit = false;
        if (editAddress != null) {
            isEdit = true;
        }
        starter.putExtra(IS_EDIT_ADDRESS_KEY, isEdit);
        starter.putExtra(ADDRESS_DATA_FROM_KEY, from);
        starter.putExtra(ADDRESS_COUNT_KEY, addressCount);
        if (isEdit) {
            starter.putExtra(ADDRESS_DATA_KEY, editAddress);
        }
        // Request code 300 identifies this screen's result to the calling activity.
        context.startActivityForResult(starter, ADDRESS_EDIT_ADD_REQUESTCODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    AddressAddOrEditPresenter mPresenter;

    @Override
    protected void initView() {
        super.initView();
        AddressAddOrEditFragment fragment = new AddressAddOrEditFragment();
        // The fragment's initData reads this bundle directly, so it must carry the keys written by
        // start.
        fragment.setArguments(getIntent().getExtras());
        mPresenter = new AddressAddOrEditPresenter(fragment);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.material_base_container, fragment);
        transaction.commit();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as add mode and gets the add title.
            mIsEditAddress = intent.getBooleanExtra(IS_EDIT_ADDRESS_KEY, false);
            if (mIsEditAddress) {
                setToolbarTitle(UIUtils.getString(R.string.string_edit_address_title));
            } else {
                setToolbarTitle(UIUtils.getString(R.string.string_add_address_title));
            }

        }
    }


}
