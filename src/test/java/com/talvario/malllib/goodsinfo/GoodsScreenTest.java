/*
 * Base class for the goods tests. open() sets up the main screen, sets the region and asks the
 * mall service to show a product. It then builds the goods activity from the intent that call
 * started and waits until the screen has loaded or is showing an error. The static helpers return
 * the info fragment's view or a dialog's window, and tap views by id or by text.
 */
package com.talvario.malllib.goodsinfo;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.goodsinfo.ui.fragment.GoodsInfoFragment;
import com.talvario.router.common.Service;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens goods detail the way the app does (a product tap goes through the mall service) in the
 * Beijing region the home tab leaves, and finds views by their texts.
 */
public abstract class GoodsScreenTest extends AppTest {

    /**
     * The main screen set up by the last open() call.
     */
    protected MainActivity main;

    protected GoodsInfoActivity open(String id) {
        // A plain product, with no flash-sale item or activity.
        return open(id, null, null);
    }

    protected GoodsInfoActivity open(String id, String flashSaleItemId, String activityId) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assigned after MainActivity is set up and before the service call, so the value its
        // setup left is overwritten.
        BaseApplication.region = "110100";
        Service.getMallService().showGoodsInfo(main, id, null, flashSaleItemId, activityId);
        Intent intent = started(GoodsInfoActivity.class);
        GoodsInfoActivity activity = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        // Loading ends either with the empty pane hidden (success) or with that pane showing a
        // message (failure); either one ends the wait, so failure tests get the activity too.
        waitFor(() -> activity.findViewById(com.talvario.malllib.R.id.empty_goods_layout).getVisibility() == View.GONE
                || !texts(activity.findViewById(com.talvario.malllib.R.id.empty_goods_layout)).isEmpty());
        return activity;
    }

    /**
     * The next screen of that class started (the home tab's location permission request may
     * come in between).
     */
    protected static Intent started(Class<?> screen) {
        // A one-element array lets the lambda hand back the intent, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents with no component or another class are taken off the queue and dropped until
            // one for the wanted class turns up.
            while (next != null && (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName()))) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            // Null means the queue ran dry without a match, so waitFor checks again.
            return next != null;
        });
        return found[0];
    }

    protected static View info(GoodsInfoActivity activity) {
        GoodsInfoFragment fragment = null;
        // Keeps the last GoodsInfoFragment the manager holds, and fails the test if there is none.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsInfoFragment) {
                fragment = (GoodsInfoFragment) f;
            }
        }
        assertNotNull(fragment);
        return fragment.getView();
    }

    protected static View dialog(GoodsInfoActivity activity, String tag) {
        // A shown DialogFragment is added by a fragment transaction that is committed later, so
        // the tag may not resolve at once.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The dialog window's decor view is returned so texts and taps cover the whole sheet.
        return fragment.getDialog().getWindow().getDecorView();
    }

    protected static void tap(View root, String text) {
        TextView view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        waitFor(() -> true);
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }
}
