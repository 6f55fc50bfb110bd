/*
 * Logs in as user 10001, adds ten more copies of a seeded coupon, then opens the coupon screen and
 * checks its title, its three tabs, paging, the rules dialog and the expired tab. The tab helper
 * selects a ViewPager page, waits until that page's fragment shows its refresh list, and returns
 * the list along with the fragment. CouponsActivity is built from the intent that Shop.started
 * takes from the main activity, so CouponsActivity.start must run before the build.
 */
package com.talvario.malllib.coupons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrinex.talvario.shared.components.common.uielements.HintDialog;
import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;
import com.talvario.malllib.coupons.activity.CouponsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CouponsTest extends AppTest {

    /** The list of the coupon tab (0 usable, 1 used, 2 expired) once its answer is in, and its fragment. */
    static RecyclerView tab(CouponsActivity activity, int index, Fragment[] fragment) {
        ViewPager pager = activity.findViewById(R.id.coupon_viewpager);
        pager.setCurrentItem(index);
        // The one-slot array serves as an out parameter. The lambda below can read it because the
        // array reference stays effectively final, and the caller gets the fragment back for
        // child-fragment lookups.
        fragment[0] = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        // getView() is checked first because it is null until the fragment has created its view. A
        // visible refresh list is taken as the sign that the tab's data has arrived.
        waitFor(() -> fragment[0].getView() != null
                && fragment[0].getView().findViewById(R.id.coupon_refresh_list).getVisibility() == View.VISIBLE);
        return Shop.layOut(find(fragment[0].getView(), RecyclerView.class), 8000);
    }

    @Test
    public void couponsRowListsTheCouponsByTabTenAPage() {
        login("10001");
        for (int i = 0; i < 10; i++) {
            // deepCopy gives each extra coupon its own JsonObject. Without it, all ten map entries
            // would share one object, and every entry would end up with the last id and code.
            JsonObject coupon = Shop.data().coupons.get("c-10001-1").deepCopy();
            coupon.addProperty("couponId", "c-extra-" + i);
            coupon.addProperty("code", "EXTRA" + i);
            Shop.data().coupons.put("c-extra-" + i, coupon);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CouponsActivity.start(main);
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class, Shop.started(main)).setup().get();
        assertEquals("我的优惠券", ((android.widget.TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals(List.of("未使用", "已使用", "已过期"), texts(activity.findViewById(R.id.coupon_sliding_tablayout)));

        Fragment[] usable = new Fragment[1];
        RecyclerView list = tab(activity, 0, usable);
        // The first page holds ten rows. With the ten added coupons the usable tab has twelve, so
        // a second page exists.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).containsAll(List.of("满减券", "100.00", "满1000元可用")));
        Shop.scrollToEnd(list);
        // the last page: 12 coupons and the "no more" footer
        waitFor(() -> list.getAdapter().getItemCount() == 13);

        Shop.layOut(list, 8000).getChildAt(0).findViewById(R.id.button_rule).performClick();
        waitFor(() -> true);
        // The rules dialog is looked up in the usable tab's child fragment manager. This is why
        // tab() hands that fragment back through the array.
        HintDialog rules = (HintDialog) usable[0].getChildFragmentManager().findFragmentByTag("CouponsFragment");
        assertEquals(List.of("规则说明", "全场通用，每单限用一张"), texts(rules.getView()).subList(0, 2));

        // A throwaway array is passed because the expired tab's fragment is not needed afterwards.
        RecyclerView expired = tab(activity, 2, new Fragment[1]);
        assertTrue(texts(expired.getChildAt(0)).contains("券码:OLD20"));
    }
}
