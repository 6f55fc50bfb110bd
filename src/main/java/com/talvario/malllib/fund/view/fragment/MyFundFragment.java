/*
 * Builds the decoration-fund screen as two tabs on BaseTabFragment. The tab titles come from a
 * string array resource. Each tab is a MyFundListFragment given its own adapter, row layout and
 * presenter with a fresh model. Titles and fragments are matched by index, so reordering one list
 * means reordering the other.
 */
package com.talvario.malllib.fund.view.fragment;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.base.BaseTabFragment;
import com.talvario.malllib.fund.adapter.MyFundConsumeAdapter;
import com.talvario.malllib.fund.adapter.MyFundReturnCashAdapter;
import com.talvario.malllib.fund.model.MyFundConsumeModel;
import com.talvario.malllib.fund.model.MyFundReturnCashModel;
import com.talvario.malllib.fund.model.entity.FundListItem;
import com.talvario.malllib.fund.presenter.MyFundListPresenter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * My decoration fund: two tabs, the cash returned to the fund and the fund used, each a paged log
 * list.
 */
public class MyFundFragment extends BaseTabFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_orderlist_framework;
    }

    /**
     * In the order of the fragments below: returned cash, then used.
     */
    @NotNull
    @Override
    public String[] getTitles() {
        return UIUtils.getStringArray(R.array.material_myfund_types);
    }

    @NotNull
    @Override
    public <T extends BaseFragment> ArrayList<T> getFragments() {
        ArrayList<MyFundListFragment<FundListItem>> fragments = new ArrayList<>();
        // Each MyFundListPresenter attaches itself to the new model in its constructor, so each
        // tab has its own model and the tabs share no state.
        fragments.add(new MyFundListFragment<FundListItem>()
                .setAdapter(new MyFundReturnCashAdapter<FundListItem>(activity, R.layout.item_material_myfund_return_cash))
                .setPresenter(new MyFundListPresenter<FundListItem>(new MyFundReturnCashModel())));
        fragments.add(new MyFundListFragment<FundListItem>()
                .setAdapter(new MyFundConsumeAdapter<FundListItem>(activity, R.layout.item_material_myfund_consume))
                .setPresenter(new MyFundListPresenter<FundListItem>(new MyFundConsumeModel())));
        // The generic return type is met by a cast; the elements are MyFundListFragment instances
        // whatever T the caller names.
        return (ArrayList<T>) fragments;
    }
}
