package com.evrinex.talvario.shared.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose layout comes from getLayoutResId. Views are bound with ButterKnife; once the
 * view is the fragment's, initView, initData and initListener run in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, set in onAttach; public so helpers in other packages can start screens
     * from it.
     */
    public Activity activity;
    protected View rootView;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutResId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * 打开LoadingDialog
     */
    public void showLoading() {
        LoadingDialog.show(activity);
    }

    /**
     * 关闭LoadingDialog
     */
    public void hideLoading() {
        LoadingDialog.hide(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
