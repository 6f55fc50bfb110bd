/*
 * Creates two orders for customer 10001 and tags both with designer 10002, then logs in as 10002
 * and runs a type 2 search for a keyword. MyRecommendOrderSearchActivity keeps the keyword in its
 * own field and lists only the matching order, so the tile order's product never shows.
 */
package com.talvario.malllib.decoration.customerorder;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.decoration.DecorTest;
import com.talvario.malllib.decoration.customerorder.activity.MyRecommendOrderSearchActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyRecommendOrderSearchTest extends DecorTest {

    @Test
    public void searchesTheOrdersPlacedFromTheDesignersRecommendations() {
        // Shop.order returns the order's JsonObject, so adding designerId on it ties the order to
        // designer 10002. The login that follows is that designer's.
        Shop.order("10001", "p2001-blue-2", 1).addProperty("designerId", "10002");
        Shop.order("10001", "p1001-w", 2).addProperty("designerId", "10002");
        login("10002");
        MaterialSearchActivity search = Robolectric.buildActivity(MaterialSearchActivity.class,
                new Intent().putExtra(MaterialSearchActivity.SEACH_KEY_TYPE_KEY, 2)).setup().get();
        EditText keyword = search.findViewById(R.id.edit_keyword);
        keyword.setText("沙发");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MyRecommendOrderSearchActivity found = next(MyRecommendOrderSearchActivity.class);
        assertEquals("沙发", ((EditText) found.findViewById(R.id.edit_keyword)).getText().toString());
        // Only one of the two tagged orders matches the keyword, so the list under
        // fragment_container holds a single row.
        waitFor(() -> rows(found.findViewById(R.id.fragment_container)) == 1);
        List<String> shown = texts(row(found.findViewById(R.id.fragment_container), 0));
        assertTrue(shown.toString(), shown.containsAll(List.of("王小明", "木之源 北欧实木三人沙发")));
        assertFalse(texts(found.getWindow().getDecorView()).contains("瓷韵 通体大理石瓷砖 800x800"));
    }
}
