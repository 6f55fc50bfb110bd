/*
 * Sends the comment-list and comment-delete requests through the shared HTTP manager and turns
 * each callback into a call on the presenter given to the constructor. A list response is parsed
 * from its result message into a CommentBean. An empty message and a parse exception both become
 * the same data-error string, while transport failures go to netWorkError. A delete result carries
 * the caller's list position back so the caller can drop that row. Its failure text comes from a
 * parsed msg field when that works, and otherwise from the raw error message.
 */
package com.talvario.mall.home.comment;

import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.mall.R;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;
import com.talvario.mall.net.MallHttpManager;

/**
 * 功能: 评论列表请求
 */
public class CommentListModel {
    /**
     * Receives every request outcome from this model; it is set once in the constructor and never
     * reassigned here.
     */
    private ICommentListPresenter iCommentListPresenter;

    public CommentListModel(ICommentListPresenter iCommentListPresenter) {
        this.iCommentListPresenter = iCommentListPresenter;
    }

    /**
     * Both arguments are passed unchanged to the request, and the result arrives later through the
     * callback below rather than as a return value.
     */
    public void getUserCommentList(int currentPage, int limit) {
        MallHttpManager.getInstance().getUserCommentList(currentPage, limit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult netWorkResult) {
                if (iCommentListPresenter != null) {
                    // A null result or an empty message counts as bad data, not as an empty list;
                    // the presenter decides the empty-list case later from the parsed bean.
                    if (netWorkResult != null && !StringUtils.isEmpty(netWorkResult.getMessage())) {
                        try {
                            CommentBean commentBean = GsonUtil.jsonToBean(netWorkResult.getMessage(), CommentBean.class);
                            iCommentListPresenter.getSuccess(commentBean);
                        } catch (Exception e) {
                            Log.d("CommentListModel", e.getMessage());
                            iCommentListPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                        }
                    } else {
                        iCommentListPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, int errorCode) {
                if (iCommentListPresenter != null) {
                    iCommentListPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errorCode) {
                if (iCommentListPresenter != null) {
                    iCommentListPresenter.netWorkError();
                }
            }
        });
    }

    /**
     * pos is not sent with the request; it is only echoed back to deleteSuccess so the caller can
     * remove the row at that index.
     */
    public void deleteComment(String commentId, final int pos) {
        MallHttpManager.getInstance().deleteComment(commentId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult netWorkResult) {
                if (iCommentListPresenter != null) {
                    iCommentListPresenter.deleteSuccess(pos);
                }
            }

            @Override
            public void onFailure(String errMsg, int errorCode) {
                if (iCommentListPresenter != null) {
                    try {
                        // errMsg is first read as JSON with a msg field; if parsing throws, or
                        // yields null so the field access throws, the raw errMsg is shown instead.
                        DataBean responseObject = GsonUtil.jsonToBean(errMsg, DataBean.class);
                        iCommentListPresenter.deleteFailed(responseObject.msg);
                    } catch (Exception e) {
                        iCommentListPresenter.deleteFailed(errMsg);
                    }
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errorCode) {
                iCommentListPresenter.deleteFailed(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }
}
