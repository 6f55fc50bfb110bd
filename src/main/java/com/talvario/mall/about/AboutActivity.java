package com.talvario.mall.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.shared.components.common.appglobal.Constant;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tv_version;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onAfterSetContentLayout(Bundle savedInstanceState) {
        super.onAfterSetContentLayout(savedInstanceState);
        setToolbarTitle(UIUtils.getString(R.string.designer_home_about));//关于
        tv_version.setText(Constant.VERSION_NUMBER);
    }

    @OnClick(R.id.ll_about_designer_note)
    public void toIntroduce() {
        CopyrightActivity.start(this, false);
    }

    /*
    * 联系我们
    *
    * */
    @OnClick(2131755225)
    public void toContactUs() {

        // Starts ContactUsActivity directly with no extras; that screen builds its call dialog as
        // soon as its layout is set.
        Intent i = new Intent(AboutActivity.this, ContactUsActivity.class);
        startActivity(i);
    }

    /*
    * 知识产权
    *
    * */
    @OnClick(R.id.ll_about_designer_copyright)
    public void toCopyright() {
        CopyrightActivity.start(this, true);
    }
}
