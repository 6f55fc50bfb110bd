package com.talvario.malllib.orderlist;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.Shop;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends AppTest {

    /** The order list as the Mine tab's orders row opens it. */
    public static OrderListActivity openFromMine(int source) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderListActivity.start(main, source);
        Intent intent = Shop.started(main);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** The list of the tab (0 all, 1 unpaid, 2 paid, 3 refund), once its first answer is in. */
    public static RecyclerView tab(OrderListActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_home_content);
        pager.setCurrentItem(index);
        waitFor(() -> true);
        Fragment fragment = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        ViewGroup swipe = fragment.getView().findViewById(R.id.swipeRecyclerView);
        RecyclerView list = find(swipe, RecyclerView.class);
        waitFor(() -> !((OrderListFragment) fragment).mSwipeRecyclerView.isRefreshing());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ordersRowListsTheMembersOrdersByTab() {
        login("10001");
        JsonObject unpaid = Shop.order("10001", "p1001-w", 2);
        JsonObject paid = Shop.paid(Shop.order("10001", "p2002-16", 1));
        OrderListActivity activity = openFromMine(0);

        RecyclerView all = tab(activity, 0);
        List<String> first = texts(all.getChildAt(0));
        System.out.println(first);
        System.out.println(texts(all.getChildAt(1)));
        RecyclerView unpaidTab = tab(activity, 1);
        System.out.println(texts(unpaidTab.getChildAt(0)));
    }
}
