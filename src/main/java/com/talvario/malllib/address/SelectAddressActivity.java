/*
 * Hosts SelectAddressFragment as a picker that another activity opens for a result through start.
 * The intent extras, including the passed address, become the fragment's arguments. The presenter
 * is created with the fragment before the fragment is added, so setPresenter has already run when
 * the fragment loads its data. The fragment writes the chosen address back with result code
 * SELECT_ADDRESS_RESULT_CODE under SELECT_ADDRESS_KEY.
 */
package com.talvario.malllib.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;

public class SelectAddressActivity extends BaseActivity {


    /**
     * Request code used by start; callers match it in their own onActivityResult.
     */
    public static final int SELECT_ADDRESS_RESULT = 100;
    public static final int SELECT_ADDRESS_RESULT_CODE = 1000;
    public static final String SELECT_PASSED_ADDRESS_KEY = "passed_address";
    public static final String SELECT_ADDRESS_KEY = "selected_address";

    private SelectAddressContract.Presenter mPresenter;
    private SelectAddressFragment fragment;

    /**
     * address may be null. It is stored as an extra under SELECT_PASSED_ADDRESS_KEY, and the
     * fragment reads it back from its arguments.
     */
    public static void start(Activity context, AddressEntity address) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra(SELECT_PASSED_ADDRESS_KEY, address);
        context.startActivityForResult(intent, SELECT_ADDRESS_RESULT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_select_address;
    }

    @Override
    protected void initView() {
        super.initView();
        fragment = new SelectAddressFragment();
        fragment.setArguments(getIntent().getExtras());
        mPresenter = new SelectAddressPresenter(fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.material_select_address_container, fragment);
        ft.commit();
        setToolbarTitle(UIUtils.getString(R.string.string_material_select_address_title));
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Inflates the toolbar menu that contains the entry for the address management screen.
        getMenuInflater().inflate(R.menu.menu_toolbar_select_address, menu);
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.menu_material_select_address_manage) {
            AddressManageActivity.start(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the address management screen
            case AddressAddOrEditActivity.ADDRESS_EDIT_ADD_REQUESTCODE:
                // Only a result code of ADDRESS_EDIT_ADD_RESULTCODE reloads the list; any other
                // result code leaves the list as it is.
                if (resultCode == AddressAddOrEditActivity.ADDRESS_EDIT_ADD_RESULTCODE) {
                    fragment.onRefresh();
                }
                break;
        }
    }
}
