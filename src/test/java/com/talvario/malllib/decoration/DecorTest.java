package com.talvario.malllib.decoration;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the tests of the designer, case and fitting-room screens share: start the app, follow the
 * screen it opened, tap a row or a text.
 */
public abstract class DecorTest extends AppTest {

    /** The app's main screen, started as the launcher starts it. */
    protected static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The last screen the app asked to start, which must be of that class. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull(type.getSimpleName() + " was started", found);
        return found;
    }

    /** Builds and shows the screen the app asked to start. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    protected static <T extends Activity> T next(Class<T> type) {
        return open(type).get();
    }

    /** Taps the shown text under root. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("'" + text + "' is shown", view);
        view.performClick();
        waitFor(() -> true);
    }

    /** The popup window shown last (share sheet, catalog filter). */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a text of the dialog shown last (action sheets, confirmations). */
    protected static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The row view at that adapter position of the first list under root, laid out. */
    protected static View row(View root, int position) {
        RecyclerView list = find(root, RecyclerView.class);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many rows the first list under root holds (the list's own rows, no footer). */
    protected static int rows(View root) {
        SwipeRecyclerView swipe = find(root, SwipeRecyclerView.class);
        RecyclerView.Adapter<?> adapter = swipe != null ? swipe.getAdapter() : find(root, RecyclerView.class).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
