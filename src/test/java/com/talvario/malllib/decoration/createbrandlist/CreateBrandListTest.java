/*
 * Tests the brand list editor CreateBrandList: creating and editing a list, adding brands through
 * AddRecommendBrandActivity with its catalog filters and search, the three-per-catalog limit, and
 * the checks run before sending. The helpers chain together: createFromTheList opens the editor
 * from the list's add sheet, addBrands opens the picker and waits for its rows, pick taps a row's
 * select area, fill sets name and introduction, and submit taps send and returns the latest toast.
 * Results are read back from the RecommendRoutes brandLists map. That map holds two lists at
 * first, so a successful create leaves three.
 */
package com.talvario.malllib.decoration.createbrandlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.DecorTest;
import com.talvario.malllib.decoration.createbrandlist.activity.AddRecommendBrandActivity;
import com.talvario.malllib.decoration.createbrandlist.activity.CreateBrandList;
import com.talvario.malllib.decoration.createbrandlist.activity.SearchRecommendBrandActivity;
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandCreateActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendListActivity;
import com.talvario.router.common.Service;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.RecommendRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateBrandListTest extends DecorTest {

    /**
     * Brand lists by id as the RecommendRoutes part keeps them. Tests read it to see what the
     * editor sent, and remove from it to make a later save find the list gone.
     */
    private static Map<String, JsonObject> brandLists() {
        return StandInServer.part(RecommendRoutes.class).brandLists;
    }

    /** The editor as the list's "+" sheet opens it (create mode). */
    private static ActivityController<CreateBrandList> createFromTheList() {
        MainActivity main = main();
        Service.getMallService().showRecommendList(main);
        RecommendListActivity list = next(RecommendListActivity.class);
        list.findViewById(R.id.img_add).performClick();
        clickInDialog("新建品牌清单");
        // RecommendBrandCreateActivity has already finished by the time it is built; it only
        // passes control on. The editor is then built from the intent it started.
        RecommendBrandCreateActivity host = next(RecommendBrandCreateActivity.class);
        assertTrue(host.isFinishing());
        return open(CreateBrandList.class);
    }

    /**
     * shown is the number of rows the picker must hold before it is used; the tests pass 12, the
     * picker's first load.
     */
    private static AddRecommendBrandActivity addBrands(CreateBrandList editor, int shown) {
        editor.findViewById(R.id.image_add_brand).performClick();
        AddRecommendBrandActivity add = next(AddRecommendBrandActivity.class);
        waitFor(() -> rows(add.findViewById(R.id.recycler_recommend_brand)) == shown);
        return add;
    }

    /**
     * list is a view id and position an adapter position; row() scrolls the position into view
     * before its select area is tapped.
     */
    private static void pick(Activity screen, int list, int position) {
        row(screen.findViewById(list), position).findViewById(R.id.item_select_layout).performClick();
    }

    private static void fill(CreateBrandList editor, String name, String introduction) {
        ((EditText) editor.findViewById(R.id.et_brand_list_name)).setText(name);
        ((EditText) editor.findViewById(R.id.et_brand_list_introduce)).setText(introduction);
    }

    /**
     * Returns whatever toast is latest after the tap. If the tap produced no toast, that is an
     * older one.
     */
    private static String submit(CreateBrandList editor) {
        editor.findViewById(R.id.create_brand_list).performClick();
        waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void createsABrandListFromTheListsAddSheet() {
        ActivityController<CreateBrandList> controller = createFromTheList();
        CreateBrandList editor = controller.get();
        fill(editor, "书房-品牌", "书房里用得上的几个品牌");
        AddRecommendBrandActivity add = addBrands(editor, 12);
        // Picks three brands at positions 0, 4 and 7 of the first load.
        pick(add, R.id.recycler_recommend_brand, 0);
        pick(add, R.id.recycler_recommend_brand, 4);
        pick(add, R.id.recycler_recommend_brand, 7);
        add.findViewById(R.id.add_brand).performClick();
        assertTrue(add.isFinishing());
        // The picker's result intent is handed to the editor by hand, because Robolectric does not
        // pass one activity's result to another by itself.
        shadowOf(editor).receiveResult(new Intent(editor, AddRecommendBrandActivity.class), Activity.RESULT_OK,
                shadowOf(add).getResultIntent());
        waitFor(() -> rows(editor.findViewById(R.id.recycler_brand_list)) == 3);
        // Removing row 0 leaves two brands, and rows 0 and 1 then get reasons 0 and 1. This is why
        // the sent items below are b05 and b14, the brands picked at positions 4 and 7.
        row(editor.findViewById(R.id.recycler_brand_list), 0).findViewById(R.id.remove_brand).performClick();
        for (int i = 0; i < 2; i++) {
            ((EditText) row(editor.findViewById(R.id.recycler_brand_list), i)
                    .findViewById(R.id.item_et_brand_recommend_reasons)).setText("好用的品牌" + i);
        }

        submit(editor);
        waitFor(() -> "品牌清单创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, brandLists().size());
        JsonObject created = brandLists().values().iterator().next();
        assertEquals("书房-品牌", created.get("name").getAsString());
        assertEquals("[{\"brandId\":\"b05\",\"description\":\"好用的品牌0\"},{\"brandId\":\"b14\",\"description\":\"好用的品牌1\"}]",
                created.get("items").toString());
        // Asserts that a successful create starts the recommendation list screen.
        started(RecommendListActivity.class);
    }

    @Test
    public void editsABrandListItLoads() {
        // Passing the id bl01 opens the editor in edit mode. The name fills in only after the list
        // loads, hence the wait on its text.
        CreateBrandList.start(main(), "bl01");
        CreateBrandList editor = next(CreateBrandList.class);
        EditText name = editor.findViewById(R.id.et_brand_list_name);
        waitFor(() -> "客厅好物".contentEquals(name.getText()));
        assertEquals(2, rows(editor.findViewById(R.id.recycler_brand_list)));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.create_brand_list).getVisibility());
        name.setText("客厅-好物");
        submit(editor);
        waitFor(() -> "品牌清单修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("客厅-好物", brandLists().get("bl01").get("name").getAsString());
        assertEquals("做工扎实", brandLists().get("bl01").getAsJsonArray("items").get(0).getAsJsonObject()
                .get("description").getAsString());

        // Deleting bl01 from the map before resubmitting checks the toast shown when the list no
        // longer exists.
        brandLists().remove("bl01");
        submit(editor);
        waitFor(() -> "品牌清单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addsBrandsByCatalogFilterAndBySearch() {
        ActivityController<CreateBrandList> controller = createFromTheList();
        AddRecommendBrandActivity add = addBrands(controller.get(), 12);
        // The first filter's popup holds two catalogs. Choosing position 1 narrows the picker from
        // 12 rows to 10, and the second filter's position 1 narrows it to 5.
        add.findViewById(R.id.tv_filter_class_a).performClick();
        ListView catalogs = popup().getContentView()
                .findViewById(R.id.listview_filter_catalog);
        assertEquals(2, catalogs.getAdapter().getCount());
        catalogs.performItemClick(null, 1, 1);
        waitFor(() -> rows(add.findViewById(R.id.recycler_recommend_brand)) == 10);
        add.findViewById(R.id.tv_filter_class_b).performClick();
        catalogs = popup().getContentView()
                .findViewById(R.id.listview_filter_catalog);
        catalogs.performItemClick(null, 1, 1);
        waitFor(() -> rows(add.findViewById(R.id.recycler_recommend_brand)) == 5);
        assertTrue(texts(row(add.findViewById(R.id.recycler_recommend_brand), 0)).contains("橡木坊"));
        pick(add, R.id.recycler_recommend_brand, 0);

        shadowOf(add).clickMenuItem(R.id.menu_toolbar_search);
        SearchRecommendBrandActivity search = next(SearchRecommendBrandActivity.class);
        EditText keyword = search.findViewById(R.id.edit_keyword);
        keyword.setText("瓷");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search.findViewById(R.id.recycler_search_brand)) == 1);
        pick(search, R.id.recycler_search_brand, 0);
        search.findViewById(R.id.search_add_brand).performClick();
        assertTrue(search.isFinishing());
        // The search screen finishes and starts the editor again instead of returning a result.
        // The intent it started is therefore delivered to the existing editor with newIntent, and
        // it carries both the brand picked in the filtered list and the one found by search.
        controller.newIntent(started(CreateBrandList.class));
        waitFor(() -> rows(controller.get().findViewById(R.id.recycler_brand_list)) == 2);
        assertTrue(texts(controller.get().findViewById(R.id.recycler_brand_list)).containsAll(List.of("橡木坊", "瓷韵")));
    }

    @Test
    public void atMostThreeBrandsPerCatalog() {
        AddRecommendBrandActivity add = addBrands(createFromTheList().get(), 12);
        // Rows 0 to 3 belong to catalog c11. The fourth pick is refused with a toast and stays
        // unchecked. Row 4 comes from another catalog, so the result holds 4 brands, with c11
        // mapped to b01, b02 and b03.
        for (int position = 0; position < 4; position++) {
            pick(add, R.id.recycler_recommend_brand, position);
        }
        waitFor(() -> true);
        assertEquals("每个品类最多推荐3个品牌", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(add.findViewById(R.id.recycler_recommend_brand), 3).findViewById(R.id.check_brand)).isChecked());
        pick(add, R.id.recycler_recommend_brand, 4);
        add.findViewById(R.id.add_brand).performClick();
        Intent result = shadowOf(add).getResultIntent();
        assertEquals(4, ((List<?>) result.getSerializableExtra("selectBrand")).size());
        assertEquals(List.of("b01", "b02", "b03"), ((Map<?, ?>) result.getSerializableExtra("catalogSelectBrand")).get("c11"));
    }

    @Test
    public void brandListRulesAreCheckedBeforeSending() {
        ActivityController<CreateBrandList> controller = createFromTheList();
        CreateBrandList editor = controller.get();
        // Each fill fixes one more rule, so each toast shows the next check in order: name
        // present, name format (the digit 1 is refused), introduction present, introduction
        // length, then introduction content.
        fill(editor, "", "");
        assertEquals("请输入清单名称", submit(editor));
        fill(editor, "书房1", "");
        assertEquals("清单名称为2-20个字，只能包含中文、英文和“-”", submit(editor));
        fill(editor, "书房", "");
        assertEquals("请输入清单介绍", submit(editor));
        fill(editor, "书房", "太短了");
        assertEquals("清单介绍为10-100个字，且不能包含表情", submit(editor));
        // Exactly ten characters plus a surrogate pair, so the text passes the length check but
        // fails the content check.
        fill(editor, "书房", "一二三四五六七八九十\uD83D\uDE00");
        assertEquals("清单介绍为10-100个字，且不能包含表情", submit(editor));
        // Exactly ten plain characters pass, so the check moves on to the missing brands.
        fill(editor, "书房", "一二三四五六七八九十");
        assertEquals("请添加推荐品牌", submit(editor));

        // Fifty-one brands are sent to the editor through newIntent with an empty catalog map. One
        // over the limit of 50 gives the toast asking to delete 1 brand.
        ArrayList<RecommendBrandBean> brands = new ArrayList<>();
        for (int i = 0; i < 51; i++) {
            brands.add(new RecommendBrandBean(null, "品牌" + i, "", "b01", "c11", "沙发", "理由"));
        }
        controller.newIntent(new Intent(editor, CreateBrandList.class).putExtra("selectBrand", brands)
                .putExtra("catalogSelectBrand", new HashMap<String, ArrayList<String>>()));
        assertEquals("品牌不能超过50个，请删除1个品牌", submit(editor));
        // The count is still two, so none of the refused submits reached the server.
        assertEquals(2, brandLists().size());
    }
}
