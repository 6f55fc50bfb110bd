/*
 * Fetches recommended products for a case id and a category from the mall HTTP manager and reports
 * the outcome to a presenter. A non-empty success message is parsed into a RecommendListBean and
 * passed to getSuccess. An empty message or a parse error becomes getFailed with the data-error
 * string. Failure bodies are parsed for their server message, and network errors go to
 * netWorkError.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.net.MallHttpManager;

public class RecommendCommodityModel {

    /**
     * May be null; every callback checks it before reporting.
     */
    private IRecommendCommodityPresenter iPresenter;

    public RecommendCommodityModel(IRecommendCommodityPresenter iRecommendCommodityPresenter) {
        this.iPresenter = iRecommendCommodityPresenter;
    }

    public void getRecommendData(String recommendType, String caselibraryID) {

        // The manager takes the case id first and the type second, the reverse of this method's
        // parameter order.
        MallHttpManager.getInstance().getRecommendData(caselibraryID, recommendType, new IRequestCallback(){
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {

                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    try {
                        RecommendListBean bean = GsonUtil.jsonToBean(networkOKResult.getMessage(), RecommendListBean.class);
                        if(iPresenter != null){
                            iPresenter.getSuccess(bean);
                        }
                    } catch (Exception e) {
                        // A parse error is printed and reported to the presenter as a data error.
                        e.printStackTrace();
                        if (iPresenter != null) {
                            iPresenter.getFailed(getString(R.string.string_data_error));
                        }
                    }
                } else {
                    if (iPresenter != null) {
                        iPresenter.getFailed(getString(R.string.string_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String s, int i) {
                // With an empty failure body, nothing is reported to the presenter.
                if(iPresenter != null && !StringUtils.isEmpty(s)){
                    try {
                        DataBean bean = GsonUtil.jsonToBean(s, DataBean.class);
                        // The server's msg field is passed on as is; a body that does not parse
                        // falls back to the data-error string.
                        iPresenter.getFailed(bean.msg);

                    } catch (Exception e) {
                        iPresenter.getFailed(getString(R.string.string_data_error));
                    }
                }
            }

            @Override
            public void onNetworkError(String s, int i) {
                if(iPresenter != null ){
                    iPresenter.netWorkError();
                }
            }

        });
    }

    /**
     * Resolves message resource ids through UIUtils, since this class holds no Context.
     */
    private String getString(int errstr) {
        return UIUtils.getString(errstr);
    }
}
