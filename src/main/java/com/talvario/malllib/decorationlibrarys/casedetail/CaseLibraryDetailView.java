package com.talvario.malllib.decorationlibrarys.casedetail;

import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;

/**
 * The case detail screen as CaseLibraryDetailPresenter sees it.
 */
public interface CaseLibraryDetailView {

    void showLoading();

    void hideLoading();

    void loadDataSuccess(CaseLibraryDetailBean caseLibraryDetailBean);

    void showError(String message);

    void showNewWorkError();

    void loadCommentSuccess(CommentBean commentBean);

    void loadCommentFailed();

    /**
     * bean may be null when the answer could not be read.
     */
    void sendThumbUpSuccess(LikeBean bean);

    /**
     * dataBean is null when there is no comment to add (failure or unreadable answer).
     */
    void sendCommentSuccess(CommentBean.DataBean dataBean);

    void followSuccess();
}
