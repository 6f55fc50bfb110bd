/*
 * Same flow as the consume model, but it requests the ReturnCash fund type. A page of rows is
 * fetched for the given limit and offset, and the parsed result, an empty state or an error goes
 * to the presenter set by attachPresenter. Every callback ignores the response once
 * detachPresenter has cleared the presenter.
 */
package com.talvario.malllib.fund.model;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.fund.contact.MyFundContact;
import com.talvario.malllib.fund.model.entity.FundListEntity;
import com.talvario.malllib.fund.model.entity.FundListItem;
import com.talvario.malllib.net.MallHttpManager;

import java.util.List;

public class MyFundReturnCashModel implements MyFundContact.Model{
    /**
     * Set by attachPresenter and cleared by detachPresenter; it is null-checked on each response
     * because the request can finish after the view is gone.
     */
    MyFundContact.Presenter<FundListItem> mPresenter;

    @Override
    public void attachPresenter(MyFundContact.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public void detachPresenter() {
        this.mPresenter=null;
    }
    @Override
    public void getData(final int limit, final int offset) {
        MallHttpManager.getInstance().getMyFundList(MallHttpManager.MyFundType.ReturnCash, limit, offset, 1, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                if (object != null && mPresenter != null) {
                    FundListEntity entity = GsonUtil.jsonToBean(object.getMessage(), FundListEntity.class);
                    if (entity != null) {
                        List<FundListItem> mFundListItems = entity.getList();
                        int size = mFundListItems == null ? 0 : mFundListItems.size();
                        // The empty state is shown only for the first page (offset 0), so an empty
                        // later page does not replace rows already on screen.
                        if (size == 0 && offset == 0) {
                            mPresenter.showEmpty();
                        } else {
                            // Example: offset 0 with 10 rows and totalCount 10 gives 10 < 10,
                            // which is false, so the view disables load-more after this page.
                            mPresenter.showData(entity.getList(), offset + size < entity.getTotalCount());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mPresenter != null) {
                    mPresenter.showDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mPresenter != null) {
                    mPresenter.showNetworkError();
                }
            }
        });
    }
}
