/*
 * Issues the case detail screen's network requests through MallHttpManager and turns each callback
 * into calls on the presenter passed to the constructor. Successful responses are parsed from JSON
 * with GsonUtil into beans. Failure bodies are parsed as a DataBean to pull out a server message,
 * with a string resource as fallback when the body is empty or parsing fails. Each method uses the
 * same flag pattern: parseSuccess stays false unless the happy path finishes, and the fallback
 * branch then reports the error. Network errors skip parsing and go straight to a network-error
 * callback or message.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;
import com.talvario.malllib.net.MallHttpManager;

public class CaseLibraryDetailModel {
    /**
     * Receiver of the results from all five requests; it is null-checked in each callback before
     * use.
     */
    private ICaseLibrarydetailPresenter iCaseLibrarydetailPresenter;

    public CaseLibraryDetailModel(ICaseLibrarydetailPresenter iCaseLibrarydetailPresenter) {
        this.iCaseLibrarydetailPresenter = iCaseLibrarydetailPresenter;
    }

    /**
     * Requests one case's details, passing caseID, caseType, source and brandID to
     * getFittingRoomDetail unchanged. Unlike the other methods, this one sends nothing when the
     * presenter is null.
     */
    public void getCaseLibraryDetail(String caseID, String caseType, String source, String brandID) {
        if (iCaseLibrarydetailPresenter != null) {
            MallHttpManager.getInstance().getFittingRoomDetail(caseID, caseType, source, brandID, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult okResult) {
                    if (iCaseLibrarydetailPresenter != null) {
                        boolean parseSuccess = false;
                        if (okResult != null) {
                            String successJson = okResult.getMessage();
                            if (!StringUtils.isEmpty(successJson)) {
                                // Any exception here, whether from parsing or thrown inside
                                // getSuccess, is caught and leaves parseSuccess false, so the
                                // presenter then also receives the generic data-error message.
                                try {
                                    CaseLibraryDetailBean detailBean = GsonUtil.jsonToBean(successJson, CaseLibraryDetailBean.class);
                                    iCaseLibrarydetailPresenter.getSuccess(detailBean);
                                    parseSuccess = true;
                                } catch (Exception e) {
                                    Log.d("CaseLibraryDetailModel", e.getMessage());
                                }
                            }
                        }
                        // Reached for a null result, an empty message string or a parse error, and
                        // the presenter gets string_data_error.
                        if (!parseSuccess) {
                            iCaseLibrarydetailPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                        }
                    }
                }

                @Override
                public void onFailure(String code, int statusCode) {
                    if (iCaseLibrarydetailPresenter != null) {
                        boolean parseSuccess = false;
                        if (!StringUtils.isEmpty(code)) {
                            try {
                                // If jsonToBean returns null, reading dataBean.msg throws, which
                                // is caught and falls through to the generic message below.
                                DataBean dataBean = GsonUtil.jsonToBean(code, DataBean.class);
                                iCaseLibrarydetailPresenter.getFailed(dataBean.msg);
                                parseSuccess = true;
                            } catch (Exception e) {
                                Log.d("CaseLibraryDetailModel", e.getMessage());
                            }
                        }
                        if (!parseSuccess) {
                            iCaseLibrarydetailPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                        }
                    }
                }

                @Override
                public void onNetworkError(String code, int statusCode) {
                    if (iCaseLibrarydetailPresenter != null) {
                        // No message is passed; the presenter maps this to the view's
                        // network-error state.
                        iCaseLibrarydetailPresenter.netWorkError();
                    }
                }
            });
        }
    }

    /**
     * Loads one page of comments for a case, passing page and limit to the request unchanged.
     * Parse failures and server failures both end in getCaseCommentFailed, while network errors
     * have their own callback.
     */
    public void getCaseComment(String caseID, int page, int limit) {
        MallHttpManager.getInstance().getCaseLibraryComment(caseID, page, limit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (iCaseLibrarydetailPresenter != null) {
                    boolean parseSuccess = false;
                    if (okResult != null) {
                        String responseJson = okResult.getMessage();
                        if (!StringUtils.isEmpty(responseJson)) {
                            try {
                                // As in the detail request, an exception from
                                // getCaseCommentSuccess is also caught here and triggers
                                // getCaseCommentFailed.
                                CommentBean commentBean = GsonUtil.jsonToBean(responseJson, CommentBean.class);
                                iCaseLibrarydetailPresenter.getCaseCommentSuccess(commentBean);
                                parseSuccess = true;
                            } catch (Exception e) {
                                Log.d("CaseLibraryDetailModel",e.getMessage());
                            }
                        }
                    }
                    if (!parseSuccess){
                        iCaseLibrarydetailPresenter.getCaseCommentFailed();
                    }
                }
            }

            @Override
            public void onFailure(String code, int statusCode) {
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.getCaseCommentFailed();
                }

            }

            @Override
            public void onNetworkError(String errMsg, int statusCode) {
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.getCaseCommentNewWorkError();
                }

            }
        });
    }

    /**
     * Sends a like for a case. Success delivers a LikeBean, or null when the body is missing,
     * empty, unparseable or parses to null. Failures go to operationFailed with a message string.
     */
    public void sendThumbUp(String caseID) {
        MallHttpManager.getInstance().sendThumbUpRequest(caseID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (iCaseLibrarydetailPresenter != null) {
                    boolean parseSuccess = false;
                    if (okResult != null) {
                        String successJson = okResult.getMessage();
                        if (!StringUtils.isEmpty(successJson)) {
                            try {
                                LikeBean likeBean = GsonUtil.jsonToBean(successJson, LikeBean.class);
                                if (likeBean != null) {
                                    iCaseLibrarydetailPresenter.sendThumbUpSuccess(likeBean);
                                    parseSuccess = true;
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                    if (!parseSuccess) {
                        // A null bean still goes through the success callback, so the presenter
                        // hides its loading state. The receiver must handle null.
                        iCaseLibrarydetailPresenter.sendThumbUpSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(String code, int statusCode) {
                if (iCaseLibrarydetailPresenter != null) {
                    boolean parseSuccess = false;
                    if (!StringUtils.isEmpty(code)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(code, DataBean.class);
                            // A null msg counts as a parse failure and leads to
                            // string_send_thumbup_error. A null dataBean throws and ends the same
                            // way.
                            if (dataBean.msg != null) {
                                iCaseLibrarydetailPresenter.operationFailed(dataBean.msg);
                                parseSuccess = true;
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (!parseSuccess) {
                        iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.string_send_thumbup_error));
                    }
                }
            }

            @Override
            public void onNetworkError(String errMsg, int statusCode) {
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }


    /**
     * Follows or unfollows a designer for the logged-in user, whose jMemberId is read from
     * AccountManager at call time. isFollow picks the direction and is passed to the request
     * unchanged.
     */
    public void followOrUnFollowDesiginer(String designerMemberID, boolean isFollow) {
        MallHttpManager.getInstance().followingOrUnFollowedDesigner(AccountManager.getUserInfo().jMemberId, designerMemberID, isFollow, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (iCaseLibrarydetailPresenter != null) {
                    // The response body is not inspected, so any successful response counts as
                    // success.
                    iCaseLibrarydetailPresenter.followSuccess();
                }
            }

            @Override
            public void onFailure(String code, int statusCode) {
                boolean parseSuccess = false;
                if (!StringUtils.isEmpty(code)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(code, DataBean.class);
                        // The server message is used only when the bean is non-null, its msg is
                        // non-empty and a presenter exists; otherwise the fallback below shows
                        // string_follow_designer_error.
                        if (dataBean != null && !StringUtils.isEmpty(dataBean.msg) && iCaseLibrarydetailPresenter != null) {
                            iCaseLibrarydetailPresenter.operationFailed(dataBean.msg);
                            parseSuccess = true;
                        }
                    } catch (Exception e) {

                    }
                }
                if (!parseSuccess && iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.string_follow_designer_error));
                }
            }

            @Override
            public void onNetworkError(String errMsg, int statusCode) {
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * Posts a comment whose JSON body was built by the presenter. Unlike the other requests, this
     * one shows toasts itself. Every outcome except a null okResult ends in sendCommentSuccess,
     * where null means no comment data.
     */
    public void sendComment(String messageBody) {
        MallHttpManager.getInstance().sendComment(messageBody, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                // The success toast appears before the body is parsed, so it shows even if parsing
                // then fails.
                ToastUtil.showCentertoast(UIUtils.getString(R.string.evaluation_success_title));
                // With a null okResult the presenter is never called back.
                if (okResult != null) {
                    String successData = okResult.getMessage();
                    CommentBean.DataBean commentData = null;
                    if (!StringUtils.isEmpty(successData)) {
                        try {
                            commentData = GsonUtil.jsonToBean(successData, CommentBean.DataBean.class);
                            if (iCaseLibrarydetailPresenter != null) {
                                iCaseLibrarydetailPresenter.sendCommentSuccess(commentData);
                                // Returning skips the null fallback below, so the presenter gets
                                // exactly one sendCommentSuccess call.
                                return;
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (iCaseLibrarydetailPresenter != null) {
                        iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(String code, int statusCode) {
                if (!StringUtils.isEmpty(code)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(code, DataBean.class);
                        // Shows the server's msg. A parse error or a null bean lands in the catch
                        // and shows string_comment_failed instead.
                        ToastUtil.showCentertoast(dataBean.msg);
                    } catch (Exception e) {
                        ToastUtil.showCentertoast(UIUtils.getString(R.string.string_comment_failed));
                    }
                } else {
                    ToastUtil.showCentertoast(UIUtils.getString(R.string.string_comment_failed));
                }
                if (iCaseLibrarydetailPresenter != null) {
                    // Failures also report through sendCommentSuccess(null), which makes the
                    // presenter hide its loading state.
                    iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                }
            }

            @Override
            public void onNetworkError(String errMsg, int statusCode) {
                ToastUtil.showCentertoast(UIUtils.getString(R.string.toast_network_error));
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                }
            }
        });
    }
}
