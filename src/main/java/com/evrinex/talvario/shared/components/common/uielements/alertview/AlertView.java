/*
 * Builds an iOS-style dialog entirely in code, without a layout file. The constructor merges the
 * destructive and other button titles into one list, so a button's index in that list is the
 * position reported to the listener. It then builds either a centred alert or a bottom action
 * sheet and sizes the window to match. Every button closes the dialog before it calls the
 * listener. show(), dismiss() and isShowing() all act on the same Dialog created in the
 * constructor.
 */
package com.evrinex.talvario.shared.components.common.uielements.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An iOS-style dialog: Style.Alert is a box in the middle of the screen with a title, a message
 * and its buttons; Style.ActionSheet rises from the bottom with the buttons in a list and cancel
 * apart below them. Destructive buttons are red. Each tap closes the dialog and tells the
 * listener the button's position (cancel is CANCELPOSITION).
 */
public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * The position reported for the cancel button, distinct from every list index, which starts at
     * 0.
     */
    public static final int CANCELPOSITION = -1;

    private static final int COLOR_TITLE = Color.parseColor("#333333");
    private static final int COLOR_MESSAGE = Color.parseColor("#666666");
    private static final int COLOR_BUTTON = Color.parseColor("#037BFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_DIVIDER = Color.parseColor("#DDDDDD");

    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    /**
     * Created once in the constructor and reused by show(), dismiss() and setCancelable().
     */
    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        // A null style falls back to Alert.
        this.style = style == null ? Style.Alert : style;
        this.onItemClickListener = onItemClickListener;

        // Destructive titles come first, then the others. For example, destructive {"Delete"} and
        // others {"Edit"} give Delete position 0 and Edit position 1.
        List<String> items = new ArrayList<>();
        int destructiveCount = 0;
        if (destructive != null) {
            for (String item : destructive) {
                items.add(item);
            }
            // The first destructiveCount entries of the list are drawn in red.
            destructiveCount = destructive.length;
        }
        if (others != null) {
            for (String item : others) {
                items.add(item);
            }
        }

        // Both styles use the same dialog theme; only the content and the window settings differ.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(this.style == Style.Alert
                ? buildAlert(title, msg, cancel, items, destructiveCount)
                : buildActionSheet(title, msg, cancel, items, destructiveCount));
        Window window = dialog.getWindow();
        // The window is adjusted only when the dialog has one.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (this.style == Style.Alert) {
                window.setGravity(Gravity.CENTER);
                // An alert is 280dp wide and centred; an action sheet spans the full width at the
                // bottom.
                window.setLayout(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private View buildAlert(String title, String msg, String cancel, List<String> items, int destructiveCount) {
        LinearLayout root = block();
        addHeader(root, title, msg);
        // The count includes cancel when it is given. For example, cancel plus one item gives 2,
        // which selects the side-by-side row.
        int buttons = items.size() + (cancel == null ? 0 : 1);
        // Two buttons stand side by side, cancel on the left; more go one under another.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(buttons == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        List<View> views = new ArrayList<>();
        // In a two-button row, cancel goes first (left); in a vertical list, it goes last. For
        // example, cancel "No" with items ["Yes"] gives No | Yes, while cancel with ["A","B"]
        // stacks A, B, Cancel.
        if (cancel != null && buttons == 2) {
            views.add(button(cancel, COLOR_BUTTON, CANCELPOSITION));
        }
        for (int i = 0; i < items.size(); i++) {
            views.add(button(items.get(i), i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_BUTTON, i));
        }
        if (cancel != null && buttons != 2) {
            views.add(button(cancel, COLOR_BUTTON, CANCELPOSITION));
        }
        for (int i = 0; i < views.size(); i++) {
            if (i > 0) {
                // A divider goes between buttons but not before the first: a 1px vertical line in
                // a row, a 1px horizontal line in a column.
                row.addView(buttons == 2 ? verticalDivider() : divider());
            }
            View view = views.get(i);
            // In a row, each button has width 0 and weight 1, so the two share the width equally;
            // every button is 45dp tall.
            row.addView(view, buttons == 2
                    ? new LinearLayout.LayoutParams(0, dp(45), 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        }
        // With no buttons at all, neither the top divider nor the empty row is added.
        if (!views.isEmpty()) {
            root.addView(divider());
            root.addView(row);
        }
        return root;
    }

    private View buildActionSheet(String title, String msg, String cancel, List<String> items, int destructiveCount) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Side and bottom padding leave a 10dp margin around the white blocks; the window itself
        // has a transparent background.
        root.setPadding(dp(10), 0, dp(10), dp(10));

        LinearLayout content = block();
        boolean header = addHeader(content, title, msg);
        for (int i = 0; i < items.size(); i++) {
            // A divider is placed above each item except the first when no title or message comes
            // before it.
            if (header || i > 0) {
                content.addView(divider());
            }
            content.addView(button(items.get(i), i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_BUTTON, i),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
        root.addView(content);
        if (cancel != null) {
            LinearLayout cancelBlock = block();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin sets the cancel block 8dp below the list.
            params.topMargin = dp(8);
            cancelBlock.addView(button(cancel, COLOR_BUTTON, CANCELPOSITION),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
            root.addView(cancelBlock, params);
        }
        return root;
    }

    /**
     * Returns true if a title or message was added, which tells buildActionSheet to put a divider
     * above the first item.
     */
    private boolean addHeader(LinearLayout parent, String title, String msg) {
        boolean added = false;
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, COLOR_TITLE, 17);
            // The title's bottom padding shrinks to 5dp when a message follows it.
            titleView.setPadding(dp(15), dp(15), dp(15), TextUtils.isEmpty(msg) ? dp(15) : dp(5));
            parent.addView(titleView);
            added = true;
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = text(msg, COLOR_MESSAGE, 14);
            // The message drops its top padding when a title is already above it.
            msgView.setPadding(dp(15), added ? 0 : dp(15), dp(15), dp(15));
            parent.addView(msgView);
            added = true;
        }
        return added;
    }

    private LinearLayout block() {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackgroundColor(Color.WHITE);
        return block;
    }

    private TextView text(String text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView button(String text, int color, final int position) {
        // Every button is 16sp centred text; its colour marks it as destructive or normal.
        TextView view = text(text, color, 16);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the listener may be null.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return view;
    }

    private View divider() {
        View line = new View(context);
        line.setBackgroundColor(COLOR_DIVIDER);
        // A 1px line across the full width.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private View verticalDivider() {
        View line = new View(context);
        line.setBackgroundColor(COLOR_DIVIDER);
        // A 1px-wide line the height of the row.
        line.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        return line;
    }

    private int dp(float dp) {
        // Converts dp to pixels with the display density; at density 3, dp(45) gives 135.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * false: only a button closes the dialog, not back or a touch outside it.
     */
    public AlertView setCancelable(boolean isCancelable) {
        // Both back-key cancel and touch-outside cancel follow the same flag.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        // Calling show() while the dialog is visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // Dismisses only if the dialog is showing, so calling it again after a button tap has no
        // effect.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
