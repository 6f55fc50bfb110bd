/*
 * Shows three agreement texts, read from .txt assets and rendered as HTML, in an accordion where
 * tapping a header opens its text and hides the other two; the user is registered only after the
 * consent box is ticked. initWidgetReference reads the "type" and "phone" extras, preloads the
 * registration text and calls initEvent, which stops the parent NestedScrollView from taking drags
 * inside each text. The next button posts the phone, user id and token to UserRegist.do. If
 * checkResponse accepts the reply, it opens real-name authentication when type is "QBTZ" and
 * otherwise the first installment step, then closes this screen.
 */
package com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.framework.util.NetWorkUtil;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.ui.realnameauth.RealNameAuthActivity;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 开通居然分期付协议
 */

public class OpenJuRanInStallmentPaymentAgreementActivity extends IAPRootActivity implements View.OnClickListener {

    public TextView tvRegisterAgreement;   //注册协议
    public TextView tvSecurePlatformServiceProtocol;   //安心签平台服务协议
    public TextView tvPrivacyPolicy;   //隐私政策
    public LinearLayout llRegisterAgreement;
    public LinearLayout llSecurePlatformServiceProtocol;
    public LinearLayout llPrivacyPolicy;
    public ImageView ivArrow1, ivArrow2, ivArrow3;
    public CheckBox cbProtocol;
    public Button btnNext;
    public View viewLine1, viewLine2, viewLine3;
    public NestedScrollView scrollView;


    /**
     * Only compared with "QBTZ" in userRegist; null or any other value sends the user to
     * OpenJuRanInStallmentPaymentFirstActivity.
     */
    public String type;//是否来自钱报支持的分期，用于跳转实名认证
    /**
     * Sent unchanged as PhoneNo; it is null if the launching Intent has no "phone" extra.
     */
    public String phone;

    /**
     * Passed as the request tag to NetWorkUtil.requestPost.
     */
    private static final Object TAG = "OpenJuRanInStallmentPaymentAgreementActivity";

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_open_juran_installment_payment_agreement;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("开通居然金融");
        getTitleBarView().setLeftDrawable(R.drawable.back);
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initWidgetReference() {

        Intent intent = this.getIntent();
        type = intent.getStringExtra("type");//是否来自钱报支持的分期，用于跳转实名认证
        phone = intent.getStringExtra("phone");

        tvRegisterAgreement = (TextView) findViewById(R.id.tv_register_agreement);
        llRegisterAgreement = (LinearLayout) findViewById(R.id.ll_register_agreement);
        llRegisterAgreement.setOnClickListener(this);

        tvSecurePlatformServiceProtocol = (TextView) findViewById(R.id.tv_secure_platform_service_protocol);
        llSecurePlatformServiceProtocol = (LinearLayout) findViewById(R.id.ll_secure_platform_service_protocol);
        llSecurePlatformServiceProtocol.setOnClickListener(this);

        tvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        llPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);
        llPrivacyPolicy.setOnClickListener(this);

        ivArrow1 = (ImageView) findViewById(R.id.iv_arrow1);
        ivArrow2 = (ImageView) findViewById(R.id.iv_arrow2);
        ivArrow3 = (ImageView) findViewById(R.id.iv_arrow3);

        viewLine1 = findViewById(R.id.view_line1);
        viewLine2 = findViewById(R.id.view_line2);
        viewLine3 = findViewById(R.id.view_line3);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        cbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        // The registration section is filled here so that it has text before any header is tapped;
        // the other two texts are read only when their header is clicked. The scrolling movement
        // method lets the TextView scroll its own long content.
        tvRegisterAgreement.setText(Html.fromHtml(readAssetsTxt(this, "zhuce")));
        tvRegisterAgreement.setMovementMethod(ScrollingMovementMethod.getInstance());

        initEvent();
    }

    /**
     * The three touch listeners follow the same rule, so a change to one should be made to all
     * three.
     */
    private void initEvent() {

        //解决与父ScrollView的滑动冲突
        tvRegisterAgreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // For every action except ACTION_UP, the parent is asked not to intercept, so a
                // drag scrolls the text instead of the page; ACTION_UP gives interception back.
                // Returning false still passes the event on to the TextView's own scrolling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //将滑动事件事件还给父ScrollView
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    //阻止父控件ScrollView的其他滑动事件
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        tvSecurePlatformServiceProtocol.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        tvPrivacyPolicy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Each header click reads its asset file again and points its arrow down while the other two
     * point right. It shows only the matching text and divider line. Tapping the header that is
     * already open keeps it open rather than closing it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_register_agreement) {
            tvRegisterAgreement.setText(Html.fromHtml(readAssetsTxt(this, "zhuce")));
            tvRegisterAgreement.setMovementMethod(ScrollingMovementMethod.getInstance());

            ivArrow1.setImageResource(R.drawable.down);
            ivArrow2.setImageResource(R.drawable.right);
            ivArrow3.setImageResource(R.drawable.right);

            tvRegisterAgreement.setVisibility(View.VISIBLE);
            tvSecurePlatformServiceProtocol.setVisibility(View.GONE);
            tvPrivacyPolicy.setVisibility(View.GONE);

            viewLine1.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.GONE);
            viewLine3.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_secure_platform_service_protocol) {
            tvSecurePlatformServiceProtocol.setText(Html.fromHtml(readAssetsTxt(this, "anxinqian")));
            tvSecurePlatformServiceProtocol.setMovementMethod(ScrollingMovementMethod.getInstance());

            ivArrow1.setImageResource(R.drawable.right);
            ivArrow2.setImageResource(R.drawable.down);
            ivArrow3.setImageResource(R.drawable.right);

            tvRegisterAgreement.setVisibility(View.GONE);
            tvSecurePlatformServiceProtocol.setVisibility(View.VISIBLE);
            tvPrivacyPolicy.setVisibility(View.GONE);

            viewLine1.setVisibility(View.GONE);
            viewLine2.setVisibility(View.VISIBLE);
            viewLine3.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_privacy_policy) {
            tvPrivacyPolicy.setText(Html.fromHtml(readAssetsTxt(this, "yinsi")));
            tvPrivacyPolicy.setMovementMethod(ScrollingMovementMethod.getInstance());

            ivArrow1.setImageResource(R.drawable.right);
            ivArrow2.setImageResource(R.drawable.right);
            ivArrow3.setImageResource(R.drawable.down);

            tvRegisterAgreement.setVisibility(View.GONE);
            tvSecurePlatformServiceProtocol.setVisibility(View.GONE);
            tvPrivacyPolicy.setVisibility(View.VISIBLE);

            viewLine1.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
            viewLine3.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.btn_next) {
            // Registration starts only when the consent checkbox is ticked; otherwise a toast asks
            // the user to read and agree first.
            if (cbProtocol.isChecked()) {
                userRegist();
            } else {
                showToast("请您阅读并同意以上协议！");
            }
        }
    }

    //用户注册
    private void userRegist() {
        // The user id and token come from the current user bean in UserManager; phone goes in as
        // given by the Intent extra.
        final Map<String, String> params = new ArrayMap<String, String>();
        params.put("PhoneNo", phone);
        params.put("UId", UserManager.getInstance().getUserBean().getEzUid());
        params.put("XToken", UserManager.getInstance().getUserBean().getxToken());

        // The mask dialog stays up for the whole request and is hidden in both onSuccess and
        // onError.
        showMaskDialog();

        NetWorkUtil.getInstance(this).requestPost("UserRegist.do", TAG, params, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                hideMaskDialog();
                if (checkResponse(o)) {
                    JSONUtil.getJSONObject(o.toString());
                    // Example: opened with type "QBTZ", a successful reply goes to
                    // RealNameAuthActivity and passes "QBTZ" on; opened without the extra, it goes
                    // to OpenJuRanInStallmentPaymentFirstActivity.
                    if ("QBTZ".equals(type)) {//跳转去实名认证
                        Intent intent = new Intent(OpenJuRanInStallmentPaymentAgreementActivity.this, RealNameAuthActivity.class);
                        intent.putExtra("type", "QBTZ");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OpenJuRanInStallmentPaymentAgreementActivity.this, OpenJuRanInStallmentPaymentFirstActivity.class);
                        startActivity(intent);
                    }
                    // Finishing after the next screen starts means pressing back there does not
                    // return to this agreement.
                    finish();
                }
            }

            @Override
            public void onError(Object o) {
                // On error the screen only logs and stays open, so the user can tap next again.
                hideMaskDialog();
                LogUtil.i("TAG", o.toString());
            }
        });
    }

    //获取assets目录下的文件
    public String readAssetsTxt(Context context, String fileName) {
        // Appends ".txt" to the name, sizes the buffer from available(), reads it in one call and
        // decodes the bytes as UTF-8. On IOException it returns a fixed error message, which the
        // caller then shows as the agreement text.
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "读取错误，请检查文件名";
    }
}
