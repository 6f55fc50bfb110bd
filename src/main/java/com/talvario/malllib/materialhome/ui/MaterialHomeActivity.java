/*
 * Activity that only supplies its layout resource to BaseActivity; start launches it from any
 * given Context with an explicit intent.
 */
package com.talvario.malllib.materialhome.ui;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;

public class MaterialHomeActivity extends BaseActivity {

    public static void start(Context mContext) {
        android.content.Intent intent = new Intent(mContext, MaterialHomeActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_home;
    }
}
