/*
 * Contact screen that offers a phone call: after the layout is set it builds a two-button alert,
 * tapping the contact row shows that alert, and the alert reports back through onItemClick, which
 * places the call or asks for the CALL_PHONE permission. The alert is kept in mAlertView so the
 * callback can tell its own dialog apart from any other source.
 */
package com.talvario.mall.about;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import butterknife.OnClick;

import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;

public class ContactUsActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Built once in onAfterSetContentLayout; toCall and onItemClick both rely on it already being
     * set.
     */
    private AlertView mAlertView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onAfterSetContentLayout(Bundle savedInstanceState) {
        super.onAfterSetContentLayout(savedInstanceState);
        setToolbarTitle(UIUtils.getString(R.string.contact));//联系我们
        showDialog();
    }

    /*
    *Contact us
    * */
    @OnClick(R.id.ll_about_designer_contact)
    public void toCall() {
        mAlertView.show();
        //进入打电话
    }

    /**
     * Despite its name this only constructs the alert, passing this activity as its item listener;
     * nothing appears until toCall shows it.
     */
    private void showDialog() {
        mAlertView = new AlertView(UIUtils.getString(R.string.tip), UIUtils.getString(R.string.call_number),
                UIUtils.getString(R.string.cancel), new String[]{UIUtils.getString(R.string.call_phone)}, null, ContactUsActivity.this, AlertView.Style.Alert, this).setCancelable(false);

    }

    @Override
    public void onItemClick(Object o, int position) {
        if (o == mAlertView) {

            // The alert has a single extra button, so any position other than cancel means the
            // call button was tapped.
            if (position != AlertView.CANCELPOSITION) {

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));

                // ACTION_CALL needs CALL_PHONE granted at run time. If it is not granted, the user
                // is asked for it and the tap ends without starting a call.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                    return;
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);

            }
        }
    }
}
