/*
 * A single-line password field that never lets the system keyboard open. A touch or openPEKbd
 * starts PEKbdActivity with the settings from createKbdAttrSet. The typed input lives in a
 * PEJNILib instance, and the field only shows one asterisk per stored character. The keypad
 * reports back through broadcasts that MyReceiver matches by name. On those reports the field
 * redraws the mask, scrolls the activity's content so the field clears the keypad, and on close
 * replays a tap to the activity. Every accessor returns null or -11 until initialize runs, and
 * again after onDestroy.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

public class PEEditText extends EditText {
    private PEEditTextAttrSet attr;
    /**
     * Holds the entered characters; created by initialize under attrs.name and released by
     * onDestroy.
     */
    private PEJNILib PeKbd;
    private boolean clearWhenOpenKbd;
    private short softkbdType;
    private boolean whenMaxCloseKbd;
    private int maxLength;
    private boolean vibrator;
    private int textColor;
    private boolean immersiveStyle;
    private String saEditTextName;
    private MyReceiver receiver;
    /**
     * Single action used both in the receiver's filter and by every incoming keypad report.
     */
    private String receiveAction = "com.melvitix.powerenter.action.Send_msg";
    /**
     * Context used for system services, starting the keypad activity and registering or
     * unregistering the receiver.
     */
    public Context Pecontext;
    /**
     * 1 once the keypad has been launched, 0 after a CloseInfo broadcast or before any launch.
     */
    private int kbdSatation = 0;
    /**
     * While true, touches and openPEKbd no longer launch the keypad; only initialize clears it.
     */
    private boolean NeverOpen;
    /**
     * True only after the Activity overload of initialize; gates scrolling and touch replay in
     * MyReceiver.
     */
    private boolean init2 = false;
    private boolean inScrollView = false;
    private int height;
    /**
     * Pixels the keypad is assumed to cover: 0.375 of screen height in portrait, 0.5625 in
     * landscape, and 0 on a square screen.
     */
    private int keyheight;
    private float keyheightratio;
    private boolean initial = false;
    private Activity mActivity;
    private View mView;
    /**
     * Set false to stop MyReceiver from scrolling the content view.
     */
    public boolean whetherAutoMove = true;

    public PEEditText(Context context) {
        super(context);
        this.Pecontext = context;
    }

    public PEEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.Pecontext = context;
    }

    public PEEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.Pecontext = context;
    }

    /**
     * Runs only while not yet initialized, so a second call is ignored until onDestroy. It pushes
     * the attribute set into a fresh PEJNILib and copies the values the keypad bundle needs. This
     * form stores no activity, so keypad reports only redraw the mask.
     */
    public void initialize(PEEditTextAttrSet attrs) {
        if (!this.initial) {
            this.NeverOpen = false;
            this.attr = attrs;
            this.PeKbd = new PEJNILib(this.attr.name);
            setSingleLine(true);
            setTextColor(this.attr.textColor);
            this.PeKbd.setEncryptType(this.attr.encryptType);
            this.PeKbd.setSoftKbdType(this.attr.softkbdType);
            this.PeKbd.setKbdRandom(this.attr.kbdRandom);
            this.PeKbd.setMaxLength(this.attr.maxLength);
            this.PeKbd.setMinLength(this.attr.minLength);
            this.PeKbd.setSoftKbdMode(this.attr.softkbdMode);
            this.PeKbd.setAcceptType(this.attr.accept);
            this.inScrollView = this.attr.inScrollView;
            this.saEditTextName = this.attr.name;
            this.textColor = this.attr.textColor;
            this.vibrator = this.attr.kbdVibrator;
            this.softkbdType = this.attr.softkbdType;
            this.clearWhenOpenKbd = this.attr.clearWhenOpenKbd;
            this.whenMaxCloseKbd = this.attr.whenMaxCloseKbd;
            this.maxLength = this.attr.maxLength;
            this.immersiveStyle = this.attr.immersiveStyle;
            this.initial = true;
            // Must follow PEJNILib creation, since the mask length is read from it.
            onSetContentWithMask();

            // The receiver is registered last, after saEditTextName is set, because it filters
            // reports by that name.
            this.receiver = new PEEditText.MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(this.receiveAction);
            this.registerKbdReceiver(filter);
        }

    }

    /**
     * Same setup as the single-argument form. It also records the activity, its content view and
     * the keypad height, which MyReceiver uses to scroll and replay touches.
     */
    public void initialize(PEEditTextAttrSet attrs, Activity activity) {
        if (!this.initial) {
            this.attr = attrs;
            this.NeverOpen = false;
            this.PeKbd = new PEJNILib(this.attr.name);
            setSingleLine(true);
            setTextColor(this.attr.textColor);
            this.PeKbd.setEncryptType(this.attr.encryptType);
            this.PeKbd.setSoftKbdType(this.attr.softkbdType);
            this.PeKbd.setKbdRandom(this.attr.kbdRandom);
            this.PeKbd.setMaxLength(this.attr.maxLength);
            this.PeKbd.setMinLength(this.attr.minLength);
            this.PeKbd.setSoftKbdMode(this.attr.softkbdMode);
            this.PeKbd.setAcceptType(this.attr.accept);
            this.inScrollView = this.attr.inScrollView;
            this.saEditTextName = this.attr.name;
            this.textColor = this.attr.textColor;
            this.vibrator = this.attr.kbdVibrator;
            this.softkbdType = this.attr.softkbdType;
            this.clearWhenOpenKbd = this.attr.clearWhenOpenKbd;
            this.whenMaxCloseKbd = this.attr.whenMaxCloseKbd;
            this.maxLength = this.attr.maxLength;
            this.immersiveStyle = this.attr.immersiveStyle;
            this.initial = true;
            onSetContentWithMask();

            this.receiver = new PEEditText.MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(this.receiveAction);
            this.registerKbdReceiver(filter);
            this.mActivity = activity;
            // The content view is what MyReceiver scrolls to lift the field above the keypad.
            this.mView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.init2 = true;

            WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // Width over usable height, scaled by 0.75 and clamped to [0.35, 0.475]. E.g.
            // 1080x1920 with a 60 px status bar: 1080/1860*0.75 ≈ 0.435, kept as is.
            this.keyheightratio = (float) width / (float) (height - getStatusBarHeight()) * 0.75F;
            if (this.keyheightratio > 0.475F) {
                this.keyheightratio = 0.475F;
            }

            if (this.keyheightratio < 0.35F) {
                this.keyheightratio = 0.35F;
            }

            // Equal height and width match neither branch, leaving keyheight 0, so StartInfo never
            // scrolls. E.g. portrait 1920 px high gives 720.
            if (this.mActivity.getResources().getDisplayMetrics().heightPixels > this.mActivity.getResources().getDisplayMetrics().widthPixels) {
                this.keyheight = (int) ((double) this.mActivity.getResources().getDisplayMetrics().heightPixels * 0.375D);
            } else if (this.mActivity.getResources().getDisplayMetrics().heightPixels < this.mActivity.getResources().getDisplayMetrics().widthPixels) {
                this.keyheight = (int) ((double) this.mActivity.getResources().getDisplayMetrics().heightPixels * 0.5625D);
            }
        }

    }


    /**
     * Unregisters the receiver, releases PEJNILib and clears both flags. Accessors then return
     * null or -11, and initialize may run again. A repeated call does nothing.
     */
    public void onDestroy() {
        if (this.initial) {
            this.Pecontext.unregisterReceiver(this.receiver);
            this.PeKbd.onDestroy();
            this.initial = false;
            this.init2 = false;
        }

    }

    /**
     * Hides the system keyboard on both focus gain and loss (flag 2 is HIDE_NOT_ALWAYS on loss).
     * The caret shows only while focused.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        InputMethodManager imm;
        if (focused) {
            imm = (InputMethodManager) this.Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            this.setCursorVisible(true);
        } else {
            imm = (InputMethodManager) this.Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 2);
            this.setCursorVisible(false);
        }

    }

    /**
     * Only ACTION_UP (1) launches the keypad. Each event is then passed to EditText, the caret is
     * moved to the end and the system keyboard is hidden again. Always returns true; before
     * initialize the event is consumed with no effect.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (this.initial) {
            switch (event.getAction()) {
                case 1:
                    // Returning here also skips the EditText handling below, so focus and caret
                    // stay unchanged.
                    if (this.NeverOpen) {
                        return true;
                    }

                    this.kbdSatation = 1;
                    if (this.inScrollView) {
                        // Inside a scroll view the launch is posted 100 ms later on this thread,
                        // so the rest of this touch handling completes first.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (PEEditText.this.clearWhenOpenKbd) {
                                    PEEditText.this.PeKbd.clearPlaintext();
                                }

                                PEEditText.this.onSetContentWithMask();
                                Intent intent = new Intent(PEEditText.this.Pecontext, PEKbdActivity.class);
                                intent.putExtras(PEEditText.this.createKbdAttrSet());
                                PEEditText.this.Pecontext.startActivity(intent);
                            }
                        }, 100L);
                        break;
                    }

                    // Clearing before the redraw means the field shows no mask when the keypad
                    // opens.
                    if (this.clearWhenOpenKbd) {
                        this.PeKbd.clearPlaintext();
                    }

                    this.onSetContentWithMask();
                    Intent intent = new Intent(this.Pecontext, PEKbdActivity.class);
                    intent.putExtras(this.createKbdAttrSet());
                    this.Pecontext.startActivity(intent);
                    break;
                default:
                    break;
            }
            super.onTouchEvent(event);
            // Moves the caret past the last mask character wherever the touch landed.
            this.setSelection(this.length());
            InputMethodManager imm = (InputMethodManager) this.Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 2);
        }

        return true;
    }

    /**
     * Same launch as the touch path, but with no delay, EditText touch handling or caret move.
     */
    public void openPEKbd() {
        if (this.initial) {
            if (this.NeverOpen) {
                return;
            }

            this.kbdSatation = 1;
            if (this.clearWhenOpenKbd) {
                this.PeKbd.clearPlaintext();
            }

            this.onSetContentWithMask();
            Intent intent = new Intent(this.Pecontext, PEKbdActivity.class);
            intent.putExtras(this.createKbdAttrSet());
            this.Pecontext.startActivity(intent);
        }

    }

    /**
     * saEditTextName here is the name MyReceiver later compares with incoming PEKbdName, tying
     * reports to this field.
     */
    public Bundle createKbdAttrSet() {
        Bundle bundle = new Bundle();
        bundle.putString("saEditTextName", this.saEditTextName);
        bundle.putBoolean("kbdVibrator", this.vibrator);
        bundle.putInt("textColor", this.textColor);
        bundle.putShort("softkbdType", this.softkbdType);
        bundle.putBoolean("clearWhenOpenKbd", this.clearWhenOpenKbd);
        bundle.putBoolean("whenMaxCloseKbd", this.whenMaxCloseKbd);
        bundle.putInt("maxLength", this.maxLength);
        bundle.putBoolean("immersiveStyle", this.immersiveStyle);
        return bundle;
    }

    public String getClearText() {
        return !this.initial ? null : this.PeKbd.getClearText();
    }

    /**
     * Rebuilds the visible text from the stored length alone, e.g. 4 stored characters give
     * "****"; no real character is ever placed in the view.
     */
    private void onSetContentWithMask() {
        this.setText("");

        for (int i = 0; i < this.PeKbd.getPlaintextLenght(); ++i) {
            this.append("*", 0, 1);
        }

    }

    public String getHash() {
        return !this.initial ? null : this.PeKbd.getPlainHash();
    }

    public void reSetEncryptType(PEEditTextAttrSet attrs) {
        if (this.initial) {
            this.PeKbd.setEncryptType(attrs.encryptType);
        }

    }

    /**
     * timeStamp is passed unchanged to PEJNILib; null before initialize.
     */
    public String getValue(String timeStamp) {
        return !this.initial ? null : this.PeKbd.getCiphertext(timeStamp);
    }

    public void setPublicKey(String publcikey) {
        if (this.initial) {
            this.PeKbd.setPublicKeyType(publcikey);
        }

    }

    public void setPEEncryptFactor(String factor) {
        if (this.initial) {
            this.PeKbd.setEncryptFactor(factor);
        }

    }

    /**
     * -11 before initialize, otherwise PEJNILib's result unchanged.
     */
    public int validity_check() {
        return !this.initial ? -11 : this.PeKbd.plaintextValidityCheck();
    }

    /**
     * -11 before initialize, 1 while the keypad is open. Returning 0, after a close or before any
     * launch, also sets NeverOpen, so the keypad cannot open again until onDestroy and initialize.
     */
    public int getkbdStation() {
        if (!this.initial) {
            return -11;
        } else if (this.kbdSatation == 1) {
            return this.kbdSatation;
        } else {
            if (this.kbdSatation == 0) {
                this.NeverOpen = true;
            }

            return this.kbdSatation;
        }
    }

    /**
     * Clears both the view and the stored input, keeping the mask in step with the stored length.
     */
    public void clear() {
        if (this.initial) {
            this.setText("");
            this.PeKbd.clearPlaintext();
        }

    }

    public int getLength() {
        return !this.initial ? -11 : this.PeKbd.getPlaintextLenght();
    }

    public int getContentType() {
        return !this.initial ? -11 : this.PeKbd.getContentType();
    }

    public String getContentDegree() {
        return !this.initial ? null : this.PeKbd.getContentDegree();
    }

    public void setEncryptPublicKey(String sm2PublicKey) {
        if (this.initial) {
            this.PeKbd.setsm2PublicKey(sm2PublicKey);
        }

    }

    public String getPEKbdVersion() {
        String Version = "PEKbdVersion:2.0.0 2016-10-10";
        return Version;
    }

    private void registerKbdReceiver(IntentFilter filter) {
        // From Android 13 the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.Pecontext.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 a receiver can't be registered as not exported: only a sender
            // holding the app's own signature permission (the keypad in this app) reaches it.
            this.Pecontext.registerReceiver(this.receiver, filter, this.Pecontext.getPackageName() + ".permission.PEKBD", null);
        }
    }

    // Reads the status bar height from Android's internal dimen resources.
    private int getStatusBarHeight() {
        int statusBarHeight = 0;

        // Any failure, such as a missing class or field, is swallowed and leaves 0, so callers use
        // unadjusted heights and offsets.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which the next line converts to pixels.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = this.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * Handles keypad reports for this field only. Several fields can share the action because each
     * report names its target.
     */
    private class MyReceiver extends BroadcastReceiver {
        private MyReceiver() {
        }

        @SuppressLint({"Recycle"})
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String PEKbdName = bundle.getString("PEKbdName");
            // Reports for other fields, or with no name, are ignored.
            if (PEKbdName != null && PEKbdName.equals(PEEditText.this.saEditTextName)) {
                String KBDINFO = bundle.getString("PEKbdInfo");
                if (KBDINFO == null) {
                    return;
                }
                // Both the kbdchanged and clearTextChanged reports just redraw the mask from the
                // stored length.
                if (KBDINFO.equals("kbdchanged")) {
                    PEEditText.this.onSetContentWithMask();
                }

                if (KBDINFO.equals("clearTextChanged")) {
                    PEEditText.this.onSetContentWithMask();
                }

                // Resets the scroll, then measures the space between the field's bottom and the
                // screen's bottom. If that space is below keyheight, the content scrolls up by the
                // shortfall. E.g. screen 1920, field top 1500, height 100 → 320 left; keyheight
                // 720 → scroll 400.
                if (KBDINFO.equals("StartInfo") && PEEditText.this.init2 && PEEditText.this.whetherAutoMove) {
                    PEEditText.this.mView.scrollTo(0, 0);
                    int[] locations = new int[2];
                    PEEditText.this.getLocationOnScreen(locations);
                    PEEditText.this.height = PEEditText.this.mActivity.getResources().getDisplayMetrics().heightPixels - locations[1] - PEEditText.this.getHeight();
                    if (PEEditText.this.height < PEEditText.this.keyheight) {
                        PEEditText.this.mView.scrollTo(0, PEEditText.this.keyheight - PEEditText.this.height);
                    }
                }

                if (KBDINFO.equals("CloseInfo")) {
                    // Marks the keypad closed, so the next getkbdStation returns 0.
                    PEEditText.this.kbdSatation = 0;
                    if (PEEditText.this.init2) {
                        // When the keypad closed because of a touch, a down (0) and up (1) pair is
                        // dispatched at the reported X and at Y shifted by the status bar height.
                        // The activity receives that tap.
                        if (bundle.getBoolean("PEKbdTouch")) {
                            PEEditText.this.mActivity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, bundle.getFloat("X"), bundle.getFloat("Y") + (float) PEEditText.this.getStatusBarHeight(), 0));
                            PEEditText.this.mActivity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, bundle.getFloat("X"), bundle.getFloat("Y") + (float) PEEditText.this.getStatusBarHeight(), 0));
                            // The scroll from StartInfo is undone whether or not a touch was
                            // replayed, unless auto-move is off.
                            if (PEEditText.this.whetherAutoMove) {
                                PEEditText.this.mView.scrollTo(0, 0);
                            }
                        } else if (PEEditText.this.whetherAutoMove) {
                            PEEditText.this.mView.scrollTo(0, 0);
                        }
                    }
                }
            }

        }
    }
}
