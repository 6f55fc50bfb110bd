// Stand-in for FlycoDialog's button click listener (the library is served by neither Maven
// Central nor Google's repository).
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
