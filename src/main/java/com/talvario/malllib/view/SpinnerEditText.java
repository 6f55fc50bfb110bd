/*
 * Edit field that drops a popup of past invoice entries below itself while it has focus. setList
 * copies the entries into realShowItemList. On the first call it also creates the popup and an
 * adapter over that same list; later calls just refresh the adapter. Focus changes and clicks show
 * or close the popup, and choosing an entry hands it to OnListener. Until setList has run there is
 * no popup, so focus only reaches dismiss, which then does nothing.
 */
package com.talvario.malllib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.talvario.malllib.invoice.HistoryInvoiceAdapter;
import com.talvario.malllib.invoice.HistoryInvoicePopupwindow;
import com.talvario.malllib.invoice.InvoiceBean;

import java.util.ArrayList;
import java.util.List;

public class SpinnerEditText<T> extends AppCompatEditText {
    private HistoryInvoiceAdapter mAdapter;
    private boolean popupWindowIsShowing = false;
    private HistoryInvoicePopupwindow historyInvoicePopupwindow;
    private Context context;
    private OnListener onListener;
    /**
     * The adapter keeps this exact list, so setList clears and refills it in place rather than
     * replacing it.
     */
    private List<InvoiceBean> realShowItemList = new ArrayList<>();
    private boolean needShowSpinner = true;

    public SpinnerEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SpinnerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SpinnerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isHasFocus) {
                if (onListener != null) {
                    onListener.onFocusChange(isHasFocus);
                }
                // The popup is shown only after setList has built it, and losing focus always
                // takes the dismiss path.
                if (historyInvoicePopupwindow != null && isHasFocus) {
                    showPopUpwindow();
                } else {
                    //失去焦点关闭历史记录
                    dismiss();
                }
            }
        });

        // A click while already focused causes no focus change. This handler therefore reopens a
        // popup closed by an outside touch and reports focus as true to the listener.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListener != null) {
                    onListener.onFocusChange(true);
                }
                if (historyInvoicePopupwindow != null && isFocused()) {
                    showPopUpwindow();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * The flag is cleared before dismissing, so the popup's onDismiss callback, which calls back
     * here, finds it false and does nothing.
     */
    public void dismiss() {
        if (popupWindowIsShowing) {
            popupWindowIsShowing = false;
            historyInvoicePopupwindow.dismiss();
        }
    }

    private void initOrUpdateListPopupWindow() {
        if (historyInvoicePopupwindow == null) {
            historyInvoicePopupwindow = new HistoryInvoicePopupwindow(context);
            mAdapter = new HistoryInvoiceAdapter(context, realShowItemList);
            historyInvoicePopupwindow.setAdapter(mAdapter);
            // When the popup closes by itself, such as from an outside touch, this callback resets
            // popupWindowIsShowing so the next focus or click can show it again.
            historyInvoicePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismiss();
                }
            });

            historyInvoicePopupwindow.setOnItemClickListener(new HistoryInvoicePopupwindow.OnItemClickListener() {
                @Override
                public void hideInput() {
                    if (onListener != null) {
                        onListener.onHideInput();
                    }
                }
            });

            mAdapter.setOnItemClick(new HistoryInvoiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (onListener != null) {
                        // position indexes realShowItemList, the same list the adapter renders,
                        // and the popup closes here only when a listener is set.
                        onListener.onItemClickListener(realShowItemList.get(position));
                        dismiss();
                    }
                }
            });

        } else {
            if (mAdapter != null) {
                //刷新数据
                mAdapter.notifyDataSetChanged();
            }
        }

        if (null != realShowItemList && realShowItemList.size() > 0 && realShowItemList.size() <= 3) {
        }
    }

    public void setList(List<InvoiceBean> items) {
        realShowItemList.clear();
        realShowItemList.addAll(items);
        initOrUpdateListPopupWindow();
    }

    private void showPopUpwindow() {
        // With needShowSpinner false, nothing is shown and the showing flag stays false.
        if (!popupWindowIsShowing && needShowSpinner) {
            popupWindowIsShowing = true;
            historyInvoicePopupwindow.showAsDropDown(this);
        }
    }


    public boolean isNeedShowSpinner() {
        return needShowSpinner;
    }

    /**
     * Turning this off does not close a popup that is already open.
     */
    public void setNeedShowSpinner(boolean needShowSpinner) {
        this.needShowSpinner = needShowSpinner;
    }


    public interface OnListener {
        void onFocusChange(boolean isHasFocus);

        void onItemClickListener(InvoiceBean item);

        void onHideInput();
    }
}
