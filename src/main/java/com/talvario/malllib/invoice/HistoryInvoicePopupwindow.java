/*
 * Wraps a ListView in a popup with a white background that is as tall as its content. Callers
 * supply a HistoryInvoiceAdapter for the rows and a listener whose hideInput runs when a finger
 * first touches the list. Each time the popup drops below an anchor, its width is reset to the
 * anchor's width.
 */
package com.talvario.malllib.invoice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvario.malllib.R;

/**
 * The dropdown under an invoice name field that lists the invoices used before. It takes no focus,
 * so typing goes on in the field; touching the list hides the keyboard.
 */
public class HistoryInvoicePopupwindow extends PopupWindow {

    private ListView mListView;
    private OnItemClickListener mOnItemClickListener;

    public HistoryInvoicePopupwindow(Context context) {
        super(context);
        // The layout is inflated with no parent, so its root layout params are ignored. The size
        // comes from setWidth and setHeight instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_history_invoice, null);
        mListView = (ListView) contentView.findViewById(R.id.lv_history_invoice);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
        // A background drawable is what lets an outside touch dismiss the popup while
        // outside-touchable is on.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.c_ffffff)));
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mOnItemClickListener != null) {
                    mOnItemClickListener.hideInput();
                }
                // Returning false leaves the event to the list, so scrolling and row taps still
                // work.
                return false;
            }
        });
    }

    public void setAdapter(HistoryInvoiceAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Drops down as wide as the field it belongs to.
     */
    @Override
    public void showAsDropDown(View anchor) {
        setWidth(anchor.getWidth());
        super.showAsDropDown(anchor);
    }

    public interface OnItemClickListener {
        void hideInput();
    }
}
