/*
 * Hosts the fund screen. It is opened either through the /mall/myfund route or through start(). It
 * inflates a layout with a container view, places a MyFundFragment in that container and sets the
 * toolbar title. It also adds a toolbar menu whose guide item opens a dialog.
 */
package com.talvario.malllib.fund.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.utility.DialogUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.view.fragment.MyFundFragment;

@Route(path = "/mall/myfund")
public class MyFundActivity extends BaseActivity {
    /**
     * Launches the activity with a bare intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyFundActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_myfund;
    }

    @Override
    protected void initView() {
        BaseFragment mFragment = new MyFundFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add places the fragment on top of whatever R.id.container already holds, and commit
        // schedules the transaction instead of running it at once.
        transaction.add(R.id.container, mFragment);
        transaction.commit();
        setToolbarTitle(getString(R.string.string_material_myfund_title));
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Inflating before calling super lets the base class see the myfund menu items as well.
        getMenuInflater().inflate(R.menu.menu_toolbar_myfund, menu);
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_guide) {
            // Title and message are both passed as null, so what the dialog shows is decided
            // entirely by DialogUtils.
            DialogUtils.showDialog(MyFundActivity.this, null, null);
        }
        // super still runs for the guide item, so the base class sees every selection.
        return super.onOptionsItemSelected(item);
    }
}
