/*
 * A bottom-anchored, full-width dialog with a wheel for picking one item from a list. The caller
 * gets an instance from getInstance and sets an adapter and an OnItemClickListener. The adapter
 * may be set before the view exists, because onCreateView applies the stored adapter again after
 * it inflates and finds the views. On OK, the wheel's current index selects the item from the
 * adapter's list, which goes to the listener, and the dialog then closes.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.adapter.SingleWheelAdapter;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;

import java.util.List;

/**
 * 滚轮拾取对话框
 */
public class SingleWheelDialog<T> extends DialogFragment implements View.OnClickListener {

    /**
     * Text size given to the adapter each time it is applied to the wheel.
     */
    private static final int TEXT_SIZE=15;

    private WheelView mSingleWheelView;
    private List<T> mSingleList;
    private SingleWheelAdapter singleWheelAdapter;
    private View mView;
    private TextView mCancel,mOk;
    private OnItemClickListener listener;


    /**
     * Returns a new cancelable dialog each time.
     */
    public static SingleWheelDialog getInstance(Activity context){
        SingleWheelDialog singleWheelDialog = new SingleWheelDialog();
        singleWheelDialog.setCancelable(true);
        return singleWheelDialog;
    }

    /**
     * 创建对话框
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is placed at the bottom with the mystyle animations; its width is set to the
        // full display width and its height wraps the content.
        Dialog mDialog = new Dialog(getActivity(), R.style.ShareDialog);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(lp);
        return mDialog;
    }

    /**
     * 创建视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // onCreateDialog has already run at this point, so getDialog() is available; the title
        // feature is removed before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.select_service_shop_layout,container,false);
        // initView must run before setAdapter, which needs mSingleWheelView and mView to apply the
        // adapter.
        initView();
        initListener();
        // Applies an adapter that was passed in before the view existed; if no adapter was ever
        // set, nothing is applied.
        setAdapter(singleWheelAdapter);
        return mView;
    }

    public void setAdapter(SingleWheelAdapter singleWheelAdapter){
        this.singleWheelAdapter = singleWheelAdapter;
        // Before onCreateView the adapter is only stored; it is bound to the wheel once the view
        // exists.
        if (this.singleWheelAdapter!=null && mSingleWheelView!=null){
            // The selection list comes from the adapter, so OK reads from the same list the wheel
            // shows.
            mSingleList = this.singleWheelAdapter.getList();
            this.singleWheelAdapter.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.c_2d2d34));
            this.singleWheelAdapter.setTextSize(TEXT_SIZE);
            mSingleWheelView.setViewAdapter(this.singleWheelAdapter);
        }
    }

    /***
     * 定义监听方法
     */
    private void initListener() {
        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
    }

    private void initView() {
        mSingleWheelView = (WheelView) mView.findViewById(R.id.id_service_shop);
        // The wheel shows seven rows at a time.
        mSingleWheelView.setVisibleItems(7);
        mCancel = (TextView) mView.findViewById(R.id.text_cancel);
        mOk = (TextView) mView.findViewById(R.id.text_ok);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.text_cancel) {
            getDialog().dismiss();

        } else if (vId == R.id.text_ok) {
            if (listener!=null){
                // The wheel's current index is used directly into mSingleList. With a listener
                // set, an adapter must have been applied before OK is pressed.
                T object = mSingleList.get(mSingleWheelView.getCurrentItem());
                listener.onItemClick(object);
            }
            // The dialog closes after the listener runs, and it also closes when no listener is
            // set.
            getDialog().dismiss();
        }
    }

    /**
     * Receives the item chosen with OK; its type parameter is separate from the dialog's.
     */
    public interface OnItemClickListener<T>{
        public void onItemClick(T t);
    }

}
