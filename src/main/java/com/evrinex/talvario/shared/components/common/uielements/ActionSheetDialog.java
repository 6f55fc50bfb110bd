package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.graphics.Color;

/**
 * The bottom action sheet in its builder form: the same sheet as FlatActionSheetDialog, with
 * builder() and an item colour given with each item. The sheet draws all items in one colour, the
 * one given last.
 */
public class ActionSheetDialog extends FlatActionSheetDialog {

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public ActionSheetDialog builder() {
        return this;
    }

    @Override
    public ActionSheetDialog setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }

    @Override
    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        if (color != null) {
            setTextColor(Color.parseColor(color.getName()));
        }
        super.addSheetItem(strItem, listener);
        return this;
    }
}
