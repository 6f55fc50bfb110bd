/*
 * Callback interface for a case-detail model: the case, its comment page, a like, a sent comment
 * and a follow each report success separately, and failures split by kind.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;

/**
 * What CaseLibraryDetailModel reports back to the presenter.
 */
public interface ICaseLibrarydetailPresenter {

    void getSuccess(CaseLibraryDetailBean caseLibraryDetailBean);

    void getFailed(String messages);

    void netWorkError();

    void getCaseCommentSuccess(CommentBean commentBean);

    void getCaseCommentFailed();

    void getCaseCommentNewWorkError();

    void sendThumbUpSuccess(LikeBean likeBean);

    /**
     * Besides getFailed, this is the only failure callback with a message; liking, sending a
     * comment and following have no failure method of their own.
     */
    void operationFailed(String errMsg);

    void sendCommentSuccess(CommentBean.DataBean dataBean);

    void followSuccess();
}
