/*
 * Shows the confirmation screen after a payment. It reads the amount, a source code and an
 * optional project number from the launching intent, then adjusts the two button labels by that
 * code. On a click it sends the user to order or project screens through the home service. The
 * integer passed as from drives both initView and onClick, with 10 and with 11 to 13 handled apart
 * from every other value. The back key is swallowed, so the two buttons are the way out.
 */
package com.talvario.malllib.paysuccess.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.router.common.Service;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.talvario.malllib.R.id.tv_pay_money)
    TextView tv_pay_money;

    @BindView(com.talvario.malllib.R.id.tv_back_home)
    TextView tv_back_home;

    @BindView(com.talvario.malllib.R.id.tv_check_order)
    TextView tv_check_order;

    /**
     * Set from the intent in initView; it is 0 when the extra is absent, which takes the default
     * branches.
     */
    private int from;

    String pay_money;
    String projectNum = "";

    public static void start(Context context, String pay_money, int from, String projectNum) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("pay_money", pay_money);
        intent.putExtra("from", from);
        intent.putExtra("projectNum", projectNum);
        context.startActivity(intent);
    }

    /**
     * This overload leaves the projectNum extra unset, so initView reads null into projectNum.
     */
    public static void start(Context context, String pay_money, int from) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("pay_money", pay_money);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        super.initView();
        UmengUtils.umengPaySuccessEvent(this);
        // Without the pay_money extra the amount text is cleared to empty rather than left at the
        // layout's text.
        boolean hasPayMoney = getIntent().hasExtra("pay_money");
        projectNum = getIntent().getStringExtra("projectNum");
        from = getIntent().getIntExtra("from", 0);
        if (hasPayMoney) {
            pay_money = getIntent().getStringExtra("pay_money");
            tv_pay_money.setText(pay_money);
        } else {
            tv_pay_money.setText("");
        }
        // For 10 only the back-home label changes; for 11, 12 and 13 the check button also gets
        // the check-project text; any other value keeps both layout labels.
        if (from == 10) {
            tv_back_home.setText(getResources().getString(com.talvario.malllib.R.string.back_home));
        } else if (from == 13 || from == 11
                || from == 12) {
            tv_check_order.setText(UIUtils.getString(com.talvario.malllib.R.string.check_project));
            tv_back_home.setText(getResources().getString(com.talvario.malllib.R.string.back_home));
        }
        tv_back_home.setOnClickListener(this);
        tv_check_order.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setToolbarTitle("支付成功");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.talvario.malllib.R.id.tv_check_order) {
            if (from == 10) {
                // This local shadows the field and is read through SPUtils under the key
                // projectNum, so the intent's projectNum extra is not used in this branch.
                String projectNum = SPUtils.readString("projectNum");
                Service.getHomeService().showConstructionProject(this, projectNum);
            } else if (from == 13 || from == 11
                    || from == 12) {
                Service.getHomeService().showConsumerPayCallBack(mContext, true,from);
                finish();
            } else {
                OrderListActivity.start(this,0);
                finish();
            }
        } else if (i == com.talvario.malllib.R.id.tv_back_home) {
            if (from == 10) {
                Service.getHomeService().gotoOrder(this,0);
                finish();
            } else if (from == 13 || from == 11
                    || from == 12) {
                // Unlike the other branches this one does not call finish, so this activity is not
                // closed here.
                Service.getHomeService().gotoOrder(this,0);
            } else {
                // gotoOrder gets 0 inside the "com.talvario.mall" package and 3 in any other.
                if ("com.talvario.mall".equals(DeviceUtils.getPacageName())) {
                    Service.getHomeService().gotoOrder(this,0);
                } else {
                    Service.getHomeService().gotoOrder(this,3);
                }
                finish();
            }
        }
    }

    @Override
    protected void setShowHomeUp(boolean enable) {
        // Ignores the requested flag and always passes false to the base class.
        super.setShowHomeUp(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key, consuming it so the screen cannot be left that way;
        // other keys return false, and the superclass handler is never called.
        return (KeyEvent.KEYCODE_BACK == keyCode);
    }
}
