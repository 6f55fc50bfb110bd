/*
 * Builds a bottom-anchored action sheet dialog with an optional title, a scrollable list of text
 * rows and a cancel label that dismisses it. Callers chain setters and addSheetItem calls, then
 * call show, which rebuilds the rows from the stored list and opens the dialog. Item text size,
 * item color and divider settings are stored in fields and read only when show builds the rows, so
 * they must be set before show. The cancel, title and padding setters act on views at once. A row
 * click passes the row's 1-based position to its listener and then dismisses the dialog.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

import java.util.ArrayList;
import java.util.List;

public class FlatActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_cancel;
	private ScrollView sLayout_content;
	private LinearLayout lLayout_content;
	private boolean showTitle = false;
	@ColorInt
	private int textColor = 0;
	@ColorInt
	private int lineDividerColor = 0;
	private float dividerSize = 0.5f;
	private float textSize = 13;
	private Display display;
	private View root;
	private int dividerLeft;
	private int dividerRight;
	/**
	 * The number of children the layout holds before any row is added. Rows always go after these,
	 * and setSheetItems removes only views beyond this count.
	 */
	private int baseChildCount;

	public FlatActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		initView();
	}

	private void initView() {
		root = LayoutInflater.from(context).inflate(
				R.layout.view_flat_actionsheet, null);

		// 设置为占满屏幕
		root.setMinimumWidth(display.getWidth());

		sLayout_content = (ScrollView) root.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) root.findViewById(R.id.lLayout_content);
		baseChildCount = lLayout_content.getChildCount();
		txt_title = (TextView) root.findViewById(R.id.txt_title);
		txt_cancel = (TextView) root.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		txt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(root);
		Window dialogWindow = dialog.getWindow();
		// Anchors the window to the bottom-left with zero offsets; because the root's minimum
		// width is the screen width, the sheet spans the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 设置标题
	 */
	public FlatActionSheetDialog setTitle(String title) {
		showTitle = true;
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	/**
	 * 设置对话框是否可以取消
	 */
	public FlatActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 设置触摸对话框以外是否可以取消
	 */
	public FlatActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 添加Sheet item
	 */
	public FlatActionSheetDialog addSheetItem(String strItem,
			OnSheetItemClickListener listener) {
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(strItem, listener));
		return this;
	}

	/** 设置条目 **/
	private void setSheetItems() {
		// Drops rows from a previous show so that showing again does not duplicate items. On the
		// first show this removes zero views.
		lLayout_content.removeViews(baseChildCount, lLayout_content.getChildCount() - baseChildCount);
		if (sheetItemList == null || sheetItemList.size() <= 0) {
			return;
		}

		int size = sheetItemList.size();

		// 添加条目过多的时候控制高度
		if (size >= 7) {
			// From seven items up, the scroll area is capped at half the display height, e.g. 960
			// px on a 1920 px display. With fewer items the current height is left unchanged.
			ViewGroup.LayoutParams params = sLayout_content
					.getLayoutParams();
			params.height = display.getHeight() / 2;
			sLayout_content.setLayoutParams(params);
		}

		// 循环添加条目
		for (int i = 1; i <= size; i++) {
			// index runs from 1 to size, so the listener receives 1 for the first item, not 0.
			final int index = i;
			SheetItem sheetItem = sheetItemList.get(i - 1);
			String strItem = sheetItem.name;
			final OnSheetItemClickListener listener = sheetItem.itemClickListener;
			TextView textView = new TextView(context);
			textView.setText(strItem);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			textView.setGravity(Gravity.CENTER);
			// 0 means no color was chosen, so the TextView keeps its default color.
			if (textColor != 0) {
				textView.setTextColor(textColor);
			}

			float scale = context.getResources().getDisplayMetrics().density;
			// The 45 dp row height is converted to pixels with rounding: density 2.0 gives
			// 45*2+0.5 = 90.5, cast to 90.
			int height = (int) (45 * scale + 0.5f);
			textView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, height));
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is called without a null check, so every added item needs a
					// non-null listener. The dialog is dismissed after it returns.
					listener.onClick(index);
					dialog.dismiss();
				}
			});

			// 分割线
			View line = new View(context);
			// lineDividerColor defaults to 0, a fully transparent ARGB value, until
			// setDividerColor is called.
			line.setBackgroundColor(lineDividerColor);

			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) (dividerSize * scale + 0.5));
            // These margins are raw pixels, unlike the dp values used by setPadding and
            // setCancelTop.
            lp.leftMargin = dividerLeft;
            lp.rightMargin = dividerRight;

			line.setLayoutParams(lp);

			lLayout_content.addView(textView);
			// Each row gets a divider below it, except the last row when the cancel label is GONE,
			// so no line is left at the bottom edge; hideCancel must therefore come before show.
			if (txt_cancel.getVisibility() != View.GONE || i != size) {
				lLayout_content.addView(line);
			}
		}
	}

	public FlatActionSheetDialog setCancelTextColor(@ColorInt int textColor) {
		txt_cancel.setTextColor(textColor);
		return this;
	}

	public FlatActionSheetDialog setTextColor(@ColorInt int textColor) {
		this.textColor = textColor;
		return this;
	}

	public FlatActionSheetDialog setDividerColor(@ColorInt int dividerColor) {
		this.lineDividerColor = dividerColor;
		return this;
	}

	public FlatActionSheetDialog setDividerSize(float dividerSize) {
		this.dividerSize = dividerSize;
		return this;
	}

    /**
     * 设置分割线与左右边界的 margin
     *
     * @param dividerLeft  左边
     * @param dividerRight 右边
     */
    public FlatActionSheetDialog setDividerPadding(int dividerLeft, int dividerRight) {
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        return this;
    }

	public FlatActionSheetDialog setPadding(int left, int top, int right, int bottom) {
		if (root != null) {
			float scale = context.getResources().getDisplayMetrics().density;
			// The arguments are dp, converted to pixels with the same rounding as the rows.
			root.setPadding((int) (left * scale + 0.5),
					(int) (top * scale + 0.5), (int) (right * scale + 0.5),
					(int) (bottom * scale + 0.5));
		}
		return this;
	}

	public FlatActionSheetDialog setCancelTextSize(float cancelSize) {
		txt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelSize);
		return this;
	}

	public FlatActionSheetDialog setTextSize(float textSize) {
		this.textSize = textSize;
		return this;
	}

	public FlatActionSheetDialog setCancelTop(int top) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Requires the cancel label's layout params to be margin params, as set by its parent in
		// the inflated layout; otherwise the cast throws.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) txt_cancel.getLayoutParams();
		lp.topMargin = (int) (top * scale + 0.5);
		txt_cancel.setLayoutParams(lp);

		return this;
	}

	public FlatActionSheetDialog setCancelText(String cancelText) {
		txt_cancel.setText(cancelText);
		return this;
	}

	public FlatActionSheetDialog hideCancel() {
		txt_cancel.setVisibility(View.GONE);
		return this;
	}

	public void show() {
		// The rows must be built before dialog.show so they reflect every item and style setting
		// gathered so far.
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;

		public SheetItem(String name, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.itemClickListener = itemClickListener;
		}
	}

	/**
	 * Created on the first addSheetItem call; if no item is ever added it stays null, and show
	 * adds no rows.
	 */
	private List<SheetItem> sheetItemList;
}
