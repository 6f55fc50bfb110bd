/*
 * Fetches one page of the consume-type fund list through MallHttpManager and reports the outcome
 * to the attached presenter. attachPresenter must run before getData for any result to be
 * delivered. After detachPresenter, late responses are dropped, because every callback checks
 * mPresenter for null first. A parsed page with no rows at offset 0 becomes showEmpty; any other
 * page goes to showData with a flag saying whether more rows remain.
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

public class MyFundConsumeModel implements MyFundContact.Model {

    MyFundContact.Presenter<FundListItem> mPresenter;

    @Override
    public void attachPresenter(MyFundContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void detachPresenter() {
        this.mPresenter = null;
    }

    @Override
    public void getData(final int limit, final int offset) {
        MallHttpManager.getInstance().getMyFundList(MallHttpManager.MyFundType.Consume, limit, offset, 1, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                if (object != null && mPresenter != null) {
                    FundListEntity entity = GsonUtil.jsonToBean(object.getMessage(), FundListEntity.class);
                    // If jsonToBean yields null, no presenter method is called, so the view keeps
                    // whatever loading state it had.
                    if (entity != null) {
                        List<FundListItem> mFundListItems = entity.getList();
                        int size = mFundListItems == null ? 0 : mFundListItems.size();
                        // An empty page counts as empty only when it is the first one; an empty
                        // later page still goes to showData, where a false haveMore stops paging.
                        if (size == 0 && offset == 0) {
                            mPresenter.showEmpty();
                        } else {
                            // Example: offset 10 with 10 rows received and totalCount 25 gives 20
                            // < 25, so more remains; with totalCount 20 the flag is false.
                            mPresenter.showData(mFundListItems, offset + size < entity.getTotalCount());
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
