/*
 * Loads product search results over the network and hands them to a presenter: search passes the
 * query map to the mall HTTP manager, and the anonymous callback parses a non-empty JSON message
 * into a SearchResultEntity or reports a search or network error. mPresenter is shared with that
 * callback and is cleared by detachPresenter, so any reply that arrives after detaching is
 * dropped.
 */
package com.talvario.malllib.search.model;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.search.contact.MaterialSearchResultContact;
import com.talvario.malllib.search.model.entity.SearchResultEntity;

import java.util.HashMap;

/**
 *  搜索结果页模块M层
 */

public class MaterialSearchResultModel implements MaterialSearchResultContact.Model {
    /**
     * Read by the asynchronous callback when a reply arrives, not when the request is sent, so it
     * must be null once the presenter is gone.
     */
    MaterialSearchResultContact.Presenter mPresenter;

    @Override
    public void attachPresenter(MaterialSearchResultContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void detachPresenter() {
        mPresenter = null;
    }

    @Override
    public void search(HashMap<String, String> queries) {
        MallHttpManager.getInstance().searchProducts(queries, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A null result or an empty message body is reported to the presenter as a
                // search error.
                if (mPresenter == null) {
                    // The presenter was detached while the request was in flight, so there is no
                    // one to notify.
                    return;
                }
                if (result != null
                        && !StringUtils.isEmpty(result.getMessage())) {
                    // The body is parsed as JSON; the parsed entity goes to the presenter
                    // unchecked.
                    SearchResultEntity searchResult = GsonUtil.jsonToBean(result.getMessage(),
                            SearchResultEntity.class);
                    mPresenter.showSearchResult(searchResult);
                } else {
                    mPresenter.showSearchError();
                }
            }

            @Override
            public void onFailure(String error, int status_code) {

                if (mPresenter != null) {
                    // Server-side failures are shown as a search error, unlike onNetworkError
                    // below.
                    mPresenter.showSearchError();
                }
            }

            @Override
            public void onNetworkError(String error, int status_code) {

                if (mPresenter != null) {
                    mPresenter.showNetworkError();
                }

            }
        });


    }
}
