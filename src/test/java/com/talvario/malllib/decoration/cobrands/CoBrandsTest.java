/*
 * Exercises the co-brand screens as user 10001. The first test opens the list through the mall
 * service and waits for a first page of 20 rows. It then loads a second page of 2 and checks that
 * the toolbar search opens MaterialSearchActivity with search type 5. The second test builds that
 * search screen directly with type 5, submits a keyword, and checks that CoBrandsSearchActivity
 * lists the two matching brands.
 */
package com.talvario.malllib.decoration.cobrands;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.DecorTest;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsActivity;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsSearchActivity;
import com.talvario.malllib.decoration.cobrands.fragment.CoBrandsFragment;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.router.common.Service;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoBrandsTest extends DecorTest {

    @Test
    public void coBrandsPageThroughTheDesignersPartnerBrands() {
        login("10001");
        MainActivity main = main();
        Service.getMallService().showCoBrandActivity(main);
        CoBrandsActivity coBrands = next(CoBrandsActivity.class);
        // The list lives in the first fragment of the activity's support manager, and rows()
        // counts the rows under that fragment's view.
        CoBrandsFragment fragment = (CoBrandsFragment) coBrands.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> rows(fragment.getView()) == 20);
        assertTrue(texts(row(fragment.getView(), 0)).containsAll(List.of("林居", "9.5折")));
        // onLoadMore is called directly instead of scrolling. The next page adds 2 rows, so 20
        // becomes 22 and position 21 is the last row.
        fragment.onLoadMore();
        waitFor(() -> rows(fragment.getView()) == 22);
        assertTrue(texts(row(fragment.getView(), 21)).containsAll(List.of("暖阳", "8折")));

        shadowOf(coBrands).clickMenuItem(R.id.menu_toolbar_search);
        assertEquals(5, started(MaterialSearchActivity.class).getIntExtra(MaterialSearchActivity.SEACH_KEY_TYPE_KEY, -1));
    }

    @Test
    public void coBrandSearchListsMatchingBrands() {
        login("10001");
        MaterialSearchActivity search = Robolectric.buildActivity(MaterialSearchActivity.class,
                new Intent().putExtra(MaterialSearchActivity.SEACH_KEY_TYPE_KEY, 5)).setup().get();
        EditText keyword = search.findViewById(R.id.edit_keyword);
        assertEquals("搜索联合品牌", keyword.getHint().toString());
        keyword.setText("林");
        // Sending IME_ACTION_SEARCH to the field acts as pressing the keyboard's search key. The
        // results screen it starts is then picked up by next().
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CoBrandsSearchActivity found = next(CoBrandsSearchActivity.class);
        waitFor(() -> rows(found.getWindow().getDecorView()) == 2);
        assertTrue(texts(found.getWindow().getDecorView()).containsAll(List.of("林居", "枫林")));
    }
}
