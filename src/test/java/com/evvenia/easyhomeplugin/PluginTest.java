/*
 * Base class for the loan plug-in's tests. Before each test it resets the plug-in's and
 * framework's static state by reflection, so every test starts as a new process would. It offers
 * helpers that start the host and log a member in, record what the plug-in reports, find and
 * launch started screens, tap past the repeat-click guard, type on the secure keypad, and read and
 * tap dialogs. The started list is shared by waitForStart and wasStarted: intents taken off
 * Robolectric's start queue stay there until a lookup consumes them.
 */
package com.evvenia.easyhomeplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.evvenia.easyhomeplugin.core.Router;
import com.evvenia.easyhomeplugin.core.RouterControl;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.imagepicker.ImagePicker;
import com.evvenia.easyhomeplugin.utils.ActivityManager;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.Util;
import com.google.gson.JsonObject;
import com.melvitix.framework.cache.util.SqlFileInfoUtil;
import com.melvitix.framework.cache.util.SqlFilePathUtil;
import com.melvitix.framework.cache.util.ZipUtil;
import com.melvitix.framework.manager.CacheManager;
import com.melvitix.framework.manager.PluginManager;
import com.melvitix.framework.util.FWController;
import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.network.okhttp.core.OkHttpClientManager;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdActivity;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.LoanRoutes;
import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The loan plug-in's tests: each starts as a fresh app process would (the plug-in's singletons
 * and settings as at start), with the host app's MainActivity and a logged-in member.
 */
public abstract class PluginTest extends AppTest {
    protected static final String MOBILE = "13800000001";

    /** What the plug-in reported to the host (MyPackageCallBack), in order. */
    protected final List<Map<String, String>> results = new ArrayList<>();
    /**
     * getNextStartedActivity removes each intent it returns, so intents read while looking for one
     * class are kept here for later lookups instead of being lost.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void freshProcess() throws ReflectiveOperationException {
        // For each listed class, clears only its static fields whose type is exactly that class,
        // the fields that hold an instance of their own class.
        for (Class<?> type : new Class<?>[]{EvveNiaMyPackage.class, UserManager.class, ActivityManager.class,
                NetWorkUtil.class, OkHttpClientManager.class, RouterControl.class, Router.class,
                PluginManager.class, SqlFileInfoUtil.class, SqlFilePathUtil.class, CacheManager.class,
                FWController.class, ImagePicker.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Requires an exact type match, so a static field typed as an interface or a
                // subclass stays as it is.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        set(PluginManager.class, "plugins", new java.util.HashMap<>());
        set(ZipUtil.class, "zipFiles", new java.util.HashMap<>());
        set(OkHttpClientManager.class, "cookie", "");
        // The plug-in's static settings go back to their start values: no callback, not logged in,
        // no user info, and the UI refresh flag on.
        AppConfig.myPackageCallBack = null;
        AppConfig.isLogin = false;
        AppConfig.userInfo = null;
        AppConfig.refreshUIFlag = true;
    }

    /**
     * Works on private fields too. The null target means the field must be static.
     */
    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static LoanRoutes loan() {
        return StandInServer.part(LoanRoutes.class);
    }

    protected static JsonObject account() {
        return loan().account(MOBILE);
    }

    /** The host app started, the member logged in. */
    protected MainActivity host(String memberId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(memberId);
        return main;
    }

    /** The host's callback, recording each result. */
    protected EvveNiaMyPackage.MyPackageCallBack recorder() {
        // The method reference adds each map the plug-in reports to results, in arrival order.
        return results::add;
    }

    /** Waits for the next screen of that class to be started, from any screen. */
    protected Intent waitForStart(Class<? extends Activity> type) {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains every newly started intent into started before looking, so matches and
            // non-matches alike are kept.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next);
            }
            // Returns the earliest matching start and removes it, so a second call finds the next
            // start of that class. It returns right after removing, so the loop never continues
            // over a changed list.
            for (Intent intent : started) {
                // Intents without an explicit component never match.
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    started.remove(intent);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** True when a screen of that class was started since the last look. */
    protected boolean wasStarted(Class<? extends Activity> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the app started next of that class. */
    protected <T extends Activity> T follow(Class<T> type) {
        // The screen is built from the very intent the app started, extras included.
        return launch(type, waitForStart(type));
    }

    /** A person's taps come more than a second apart (the plug-in drops faster repeats). */
    protected static void tap(View view) {
        // Resetting Util.lastClickTime to 0 makes every tap look like the first, and idling
        // afterwards runs the work the click posted before the test goes on.
        try {
            set(Util.class, "lastClickTime", 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Types on the secure keypad the password field opens. */
    protected void typePassword(PEEditText field, String text) {
        // A single ACTION_UP at (1,1), stamped with the current uptime, opens the keypad. The 200
        // ms idle lets delayed work start the keypad screen before follow() looks for it.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PEKbdActivity keypad = follow(PEKbdActivity.class);
        for (char c : text.toCharArray()) {
            // Keys are found by their label. A character with no key of that label is skipped, and
            // typing stops once the keypad has finished.
            View key = find(keypad.getWindow().getDecorView(), String.valueOf(c));
            if (key != null && !keypad.isFinishing()) {
                key.performClick();
            }
        }
        // "完成" is tapped only when the typed keys have not already closed the keypad.
        if (!keypad.isFinishing()) {
            find(keypad.getWindow().getDecorView(), "完成").performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the latest dialog, when it is showing. */
    protected static List<String> dialogTexts() {
        Dialog dialog = dialog();
        // Gives an empty list when no dialog was shown or the latest one is dismissed.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** Taps the button of that text on the latest dialog. */
    protected static void tapDialog(String text) {
        View button = find(dialog().getWindow().getDecorView(), text);
        if (button == null) {
            // The error lists the dialog's texts, to show which buttons were there.
            throw new AssertionError("no " + text + " on " + dialogTexts());
        }
        tap(button);
    }
}
