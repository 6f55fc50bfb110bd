/*
 * Shows a dialog with a title, a message, a confirm button and a cancel button. The text setters
 * can be called before the view exists: they store the strings, write them to the views only once
 * the views are bound, and onCreateView replays the stored strings after finding the views.
 * onStart sizes the window once it exists. Each button calls its optional listener and then
 * dismisses the dialog.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

/**
 * @Description 通用对话框， 有确定取消按钮
 *
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

    TextView dialogTitle;
    TextView dialogMessage;
    Button dialogButton;
    private View mView;
    private String mStringTitle;
    private String mStringMessage;
    private String mStringButton;
    private Button dialogCancelButton;

    /**
     * The dialog is made non-cancelable, so the back key and touches outside it do not close it.
     * Only the two buttons do.
     */
    public static ConfirmDialog getInstance() {

        ConfirmDialog hintDialog = new ConfirmDialog();
        hintDialog.setCancelable(false);

        return hintDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, and that
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.view_confirm_message_dialog, container, false);
        initView();
        // This replays text set before the view was created. For example,
        // getInstance().setTitle("Delete?") followed by showing the dialog gets its title applied
        // here.
        setTitle(mStringTitle);
        setMessage(mStringMessage);
        setButtonText(mStringButton);
        // Listeners are attached after initView because the button fields are null until then.
        initListener();
        return mView;
    }

    private void initView() {
        dialogTitle = (TextView) mView.findViewById(R.id.dialog_title);
        dialogMessage = (TextView) mView.findViewById(R.id.dialog_message);
        dialogButton = (Button) mView.findViewById(R.id.dialog_button);
        dialogCancelButton = (Button) mView.findViewById(R.id.dialog_cancel_button);
    }

    private void initListener() {
        dialogButton.setOnClickListener(this);
        dialogCancelButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // The window is 80% of ScreenUtil.screenWidth wide, so a width of 1080 gives 864 px. This
        // runs in onStart because the dialog window is ready by then.
        layoutParams.width = (int) (ScreenUtil.screenWidth * 0.8);
        getDialog().getWindow().setAttributes(layoutParams);
        // Replacing the default window background with a transparent one means only the inflated
        // layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ConfirmDialog setTitle(String title) {
        this.mStringTitle = title;
        // When StringUtils.isEmpty reports the title empty, the view keeps the layout's own text.
        // The method returns this so calls can be chained.
        if (dialogTitle != null && !StringUtils.isEmpty(mStringTitle)) {
            dialogTitle.setText(title);
        }

        return this;

    }

    public ConfirmDialog setMessage(String message) {

        this.mStringMessage = message;
        if (dialogMessage != null && !StringUtils.isEmpty(mStringMessage)) {
            dialogMessage.setText(message);
        }
        return this;

    }

    /**
     * Only the confirm button's text can be set; the cancel button keeps its layout text.
     */
    public ConfirmDialog setButtonText(String buttonText) {
        this.mStringButton = buttonText;
        if (dialogButton != null && !StringUtils.isEmpty(mStringButton)) {
            dialogButton.setText(buttonText);
        }
        return this;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.dialog_button) {
            // The listener runs before the dismiss. With no listener set, the click only dismisses
            // the dialog.
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirmClick();
            }
            getDialog().dismiss();
        } else if (id == R.id.dialog_cancel_button) {
            if (onCancelClickListener != null) {
                onCancelClickListener.onCancelClick();
            }
            getDialog().dismiss();
        }
    }


    private OnConfirmClickListener onConfirmClickListener;

    private OnCancelClickListener onCancelClickListener;


    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface OnCancelClickListener {
         void onCancelClick();
    }


    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
