/*
 * Provides a dialog fragment with a title, a message and a single button that closes it. The
 * setters can be called before the fragment is shown: they store the text and apply it right away
 * only when the views already exist, and onCreateView applies the stored text once the layout has
 * been inflated. In onStart the window is set to 80% of the screen width with a transparent
 * background.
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
 * @Description 通用提示对话框，只有一个确定按钮；用法同 ConfirmDialog
 */
public class HintDialog extends DialogFragment implements View.OnClickListener {

    private TextView dialogTitle;
    private TextView dialogMessage;
    private Button dialogButton;
    /**
     * The stored text allows a setTitle or setMessage call made before onCreateView to take effect
     * once the views exist.
     */
    private String mStringTitle;
    private String mStringMessage;

    public static HintDialog getInstance() {
        return new HintDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar, so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_hint_message_dialog, container, false);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
        dialogButton = (Button) view.findViewById(R.id.dialog_button);
        dialogButton.setOnClickListener(this);
        // Text set before the view existed is applied now.
        setTitle(mStringTitle);
        setMessage(mStringMessage);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Set in onStart because the dialog's window exists by then; the width is 80% of
        // ScreenUtil.screenWidth.
        layoutParams.width = (int) (ScreenUtil.screenWidth * 0.8);
        getDialog().getWindow().setAttributes(layoutParams);
        // A transparent window background lets the layout's own background and shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public HintDialog setTitle(String title) {
        this.mStringTitle = title;
        // The text is always stored, but the view is changed only when it exists and the text is
        // not empty; an empty title leaves the layout's default text in place.
        if (dialogTitle != null && !StringUtils.isEmpty(mStringTitle)) {
            dialogTitle.setText(title);
        }
        // Returns this so the calls can be chained, for example
        // getInstance().setTitle(t).setMessage(m).
        return this;
    }

    public HintDialog setMessage(String message) {
        this.mStringMessage = message;
        if (dialogMessage != null && !StringUtils.isEmpty(mStringMessage)) {
            dialogMessage.setText(message);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog's only button closes it; no result is passed back.
        if (v.getId() == R.id.dialog_button) {
            dismiss();
        }
    }
}
