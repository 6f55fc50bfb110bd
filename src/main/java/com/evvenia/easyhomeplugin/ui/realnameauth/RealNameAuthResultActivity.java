/*
 * Shows that real-name verification succeeded and routes the user onward based on the "Type"
 * extra. When the type is "QBTZ", the title bar has no skip action, and the back arrow, the next
 * button and the hardware back key each open MyPackageActivity before closing this screen.
 * Otherwise the back arrow, skip and back key just close it, and the button opens
 * BindCardActivity. initView reads type, which initTitleBarView sets, so the title bar has to be
 * set up first.
 */
package com.evvenia.easyhomeplugin.ui.realnameauth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvitix.framework.util.NetWorkUtil;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.ui.bindcard.BindCardActivity;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.StringUtil;

import java.util.Map;

import org.json.JSONObject;

public class RealNameAuthResultActivity extends IAPRootActivity implements View.OnClickListener {
    /**
     * Passed as the request tag to requestPost.
     */
    private static final Object TAG = "RealNameAuthResultActivity";
    private TextView tvResult, tvResultPrompt;
    private Button btnNext,btCancle;
    /**
     * Null when the extra is absent, which follows the non-"QBTZ" path everywhere in this screen.
     */
    private String type;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_real_name_auth_result;
    }

    @Override
    protected void initTitleBarView() {
        // Read here rather than in initView, because deciding whether to show the skip action
        // already needs it.
        type = getIntent().getStringExtra("Type");
        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("实名认证");
        getTitleBarView().showCenterTitle();

        getTitleBarView().getBottomLine().setBackgroundColor(Color.TRANSPARENT);
        // The skip label gets a click listener only outside "QBTZ", so onClick's skip branch is
        // reached only in that case.
        if (!"QBTZ".equals(type)){
            getTitleBarView().setRightTitleText("跳过");
            getTitleBarView().setRightTitleOnClickListener(this);
        }

    }

    @Override
    protected void initWidgetReference() {
        initView();
    }

    private void initView() {

        tvResult = (TextView) findViewById(R.id.tv_result);
        tvResultPrompt = (TextView) findViewById(R.id.tv_result_prompt);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        tvResult.setText("实名认证成功");
        // The button label is chosen by type to match the destination onClick picks for it.
        if ("QBTZ".equals(type)) {
            btnNext.setText("完成");
        } else {
            btnNext.setText("去绑卡");
        }
    }

    /**
     * 查询额度
     */
    private void consumeActive() {
        Map<String, String> map = new ArrayMap<>();
        map.put("prodId", "3000");
        map.put("PWDType", "P");
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestPost("LN1102Qry.do", TAG, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideMaskDialog();
                if (checkResponse(result)) {
                    JSONObject jsonObject = JSONUtil.getJSONObject(result.toString());
                    String creditLimit = JSONUtil.getString(jsonObject, "creditLimit");
                    if (!TextUtils.isEmpty(creditLimit) && Double.valueOf(creditLimit) > 0) {
                        tvResult.setText("实名认证成功,您获得消费额度：" + StringUtil.formatNumStr(creditLimit));
                    } else {
                        tvResult.setText("实名认证成功");
                    }
                }

            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
                LogUtil.i("TAG", result.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow and skip share one path. In QBTZ this screen is finished when
        // MyPackageActivity opens.
        if (id == R.id.iv_left || id == R.id.tv_right_title) {//左上方返回按钮、右上方跳过
            if ("QBTZ".equals(type)) {
                startActivityWithAnim(new Intent(RealNameAuthResultActivity.this, MyPackageActivity.class));
                finishWithAnim();
            } else {
                finishWithAnim();
            }
        } else if (id == R.id.btn_next) {//按键
            // In "QBTZ" the button behaves the same way as the back arrow does.
            if ("QBTZ".equals(type)) {
                startActivityWithAnim(new Intent(RealNameAuthResultActivity.this, MyPackageActivity.class));
                finishWithAnim();
            } else {
                // Opens BindCardActivity with "jumptype" set to "0" in the extras, then closes
                // this screen.
                Intent bkIntent = new Intent(RealNameAuthResultActivity.this,BindCardActivity.class);
                Bundle bundleName = new Bundle();
                bundleName.putString("jumptype","0");
                bkIntent.putExtras(bundleName);
                startActivityWithAnim(bkIntent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is handled, and returning true consumes it so the default back
        // handling does not also finish the screen. Outside "QBTZ" the screen simply closes.
        // RealNameAuthActivity finished itself before opening this screen, so the user returns to
        // whatever was beneath it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ("QBTZ".equals(type)) {
                startActivityWithAnim(new Intent(RealNameAuthResultActivity.this, MyPackageActivity.class));
            }
            finishWithAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
