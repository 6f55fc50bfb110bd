package com.evrinex.talvario.shared.components.common.tools.wheel;

/**
 * Told each time the wheel's current item changes, by a scroll or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
