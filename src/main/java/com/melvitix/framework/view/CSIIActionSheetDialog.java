/*
 * Builds a bottom sheet once in the constructor and fills it as callers add rows. addSheetItems
 * appends clickable rows, and show appends the cancel row last before showing. Clicking any row
 * dismisses the dialog, but only item rows report their index.
 */
package com.melvitix.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表，最后一项为“取消”
 */
public class CSIIActionSheetDialog {
	private final Context context;
	private final Dialog dialog;
	private final LinearLayout content;
	private TextView cancelItem;

	public CSIIActionSheetDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// The grey shows through the gap below each white row, acting as divider lines.
		content.setBackgroundColor(0xFFF2F2F2);
		dialog.setContentView(content);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 添加选项，点击后关闭并回调所选序号（从 0 开始）
	 */
	public CSIIActionSheetDialog addSheetItems(String[] items, final ItemsClickListener listener) {
		// A null array adds nothing. A repeated call appends after the existing rows and numbers
		// its own rows from 0 again.
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				// Captures the loop position so each click handler reports its own row.
				final int index = i;
				TextView item = createItem(items[i], Color.parseColor("#333333"));
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (listener != null) {
							listener.onItemClick(index);
						}
					}
				});
				content.addView(item);
			}
		}
		return this;
	}

	private TextView createItem(String text, int color) {
		float density = context.getResources().getDisplayMetrics().density;
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextColor(color);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		item.setGravity(Gravity.CENTER);
		item.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
		// The gap truncates density; for example, 2.625 gives a 2 px gap.
		lp.bottomMargin = (int) density;
		item.setLayoutParams(lp);
		return item;
	}

	public void show() {
		// Removes the cancel row from an earlier show, so repeated calls keep exactly one cancel
		// row at the bottom, even when items were added in between.
		if (cancelItem != null) {
			content.removeView(cancelItem);
		}
		TextView cancel = createItem("取消", Color.parseColor("#2696c4"));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel, like an outside touch, closes the sheet without calling the item
				// listener.
				dialog.dismiss();
			}
		});
		content.addView(cancel);
		cancelItem = cancel;
		dialog.show();
	}

	public interface ItemsClickListener {
		void onItemClick(int which);
	}
}
