package com.evrinex.talvario.shared.components.common.uielements.alertview;

/**
 * A tap on an AlertView button: o is the AlertView, position the button's index (destructive
 * buttons first, then the others) or AlertView.CANCELPOSITION (-1) for the cancel button.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
