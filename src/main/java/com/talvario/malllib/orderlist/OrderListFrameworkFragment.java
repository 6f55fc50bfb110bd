/*
 * Supplies the tab titles and one OrderListFragment per title. Each fragment gets its own new
 * OrderListPresenter and the start type read from OrderListActivity.sSource.
 */
package com.talvario.malllib.orderlist;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.base.BaseTabFragment;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class OrderListFrameworkFragment extends BaseTabFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_orderlist_framework;
    }

    @NotNull
    @Override
    public String[] getTitles() {
        return UIUtils.getStringArray(R.array.order_list_types);
    }

    @NotNull
    @Override
    public <T extends BaseFragment> ArrayList<T> getFragments() {
        ArrayList<OrderListFragment> fragment = new ArrayList<>();
        for (int i = 0; i < getTitles().length; i ++) {
            // The tab index becomes the order status, so the title array must follow the order
            // ALL, NOT_PAY, PAIED, REFUND. For example, the fourth title gets the refund list.
            fragment.add(new OrderListFragment(i,
                    OrderListActivity.sSource, new OrderListPresenter()));
        }
        return (ArrayList<T>) fragment;
    }
}
