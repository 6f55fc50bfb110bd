/*
 * Mediates between the case detail view and CaseLibraryDetailModel. Public methods show the
 * loading state on the view and start a model request, and the ICaseLibrarydetailPresenter
 * callbacks forward results to the view, hiding loading where a result ends an operation. The view
 * is held in one field that attachView sets and detachView clears. Every callback checks that
 * field for null, so results arriving after detach are dropped, though operationFailed still shows
 * its toast.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;
import com.talvario.malllib.decorationlibrarys.entity.CreateCommentTypeBean;

public class CaseLibraryDetailPresenter implements ICaseLibrarydetailPresenter, Presenter<CaseLibraryDetailView> {
    private CaseLibraryDetailView detailView;
    private CaseLibraryDetailModel detailModel;

    /**
     * Attaches the view first, then creates a model that keeps this presenter as its callback
     * target.
     */
    public CaseLibraryDetailPresenter(CaseLibraryDetailView caseLibraryDetailView) {
        attachView(caseLibraryDetailView);
        detailModel = new CaseLibraryDetailModel(this);
    }

    /**
     * Shows loading before the detail request; getSuccess or getFailed hide it again.
     */
    public void loadData(String caseLibraryID, String type, String source, String brandID) {
        if (detailView != null) {
            detailView.showLoading();
        }
        if (detailModel != null) {
            detailModel.getCaseLibraryDetail(caseLibraryID, type, source, brandID);
        }
    }

    public void loadCommentData(String caseLibraryID, int page) {
        if (detailModel != null) {
            // Page size is fixed at 10 comments per request, and no loading indicator is shown for
            // comment pages.
            detailModel.getCaseComment(caseLibraryID, page, 10);
        }
    }

    public void sendThumbUp(String caseLibraryID) {
        if (detailView != null) {
            detailView.showLoading();
        }
        if (detailModel != null) {
            detailModel.sendThumbUp(caseLibraryID);
        }
    }

    public void followOrUnFollowDesigner(String designerMemberID, boolean isFollow) {
        if (detailView != null) {
            detailView.showLoading();
        }
        if (detailModel != null) {
            detailModel.followOrUnFollowDesiginer(designerMemberID, isFollow);
        }

    }

    /**
     * Builds a comment request body from the entered text and the resource it belongs to, then
     * hands the JSON string to the model. caseType must be non-null because equals is called on
     * it.
     */
    public void sendComment(String editText, String resourceId, String resourceName, String caseType) {
        if (detailView != null) {
            detailView.showLoading();
        }
        if (detailModel != null) {
            // Maps caseType to a numeric type: "2d" gives 1, "3d" gives 2, and anything else,
            // including "3D", stays 0.
            int commentType = 0;
            if (caseType.equals("2d")) {
                commentType = 1;
            } else if (caseType.equals("3d")) {
                commentType = 2;
            }
            CreateCommentTypeBean commentTypeBean = new CreateCommentTypeBean();
            commentTypeBean.setPlatform(3);
            commentTypeBean.setType(commentType);
            commentTypeBean.setResourceId(resourceId);
            // A null or empty resourceName is stored as an empty string, so the field is never
            // left null.
            if (!StringUtils.isEmpty(resourceName)) {
                commentTypeBean.setResourceName(resourceName);
            } else {
                commentTypeBean.setResourceName("");
            }
            commentTypeBean.setComment(editText);
            String messageBody = GsonUtil.beanToString(commentTypeBean);
            detailModel.sendComment(messageBody);
        }

    }

    @Override
    public void getSuccess(CaseLibraryDetailBean caseLibraryDetailBean) {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.loadDataSuccess(caseLibraryDetailBean);
        }

    }

    @Override
    public void getFailed(String messages) {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.showError(messages);
        }
    }

    @Override
    public void netWorkError() {
        if (detailView != null) {
            detailView.showNewWorkError();
        }
    }

    @Override
    public void getCaseCommentSuccess(CommentBean commentBean) {
        if (detailView != null) {
            detailView.loadCommentSuccess(commentBean);
        }
    }

    @Override
    public void getCaseCommentFailed() {
        if (detailView != null) {
            detailView.loadCommentFailed();
        }
    }

    @Override
    public void getCaseCommentNewWorkError() {
        if (detailView != null) {
            detailView.showNewWorkError();
        }
    }

    /**
     * likeBean is null when the model could not read the response.
     */
    @Override
    public void sendThumbUpSuccess(LikeBean likeBean) {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.sendThumbUpSuccess(likeBean);
        }
    }

    /**
     * The toast is shown even with no view attached, using errMsg as given.
     */
    @Override
    public void operationFailed(String errMsg) {
        if(detailView != null){
            detailView.hideLoading();
        }
        ToastUtil.showCentertoast(errMsg);
    }

    /**
     * dataBean is null for failed or unreadable sends, and the view receives it either way after
     * loading is hidden.
     */
    @Override
    public void sendCommentSuccess(CommentBean.DataBean dataBean) {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.sendCommentSuccess(dataBean);
        }
    }

    @Override
    public void followSuccess() {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.followSuccess();
        }
    }

    @Override
    public void attachView(CaseLibraryDetailView view) {
        detailView = view;
    }

    @Override
    public void detachView(CaseLibraryDetailView view) {
        // Clears the view regardless of which view is passed.
        detailView = null;
    }
}
