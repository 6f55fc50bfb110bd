/*
 * Sits between CommentListView and CommentListModel. View actions call the request methods here,
 * and the model reports back through ICommentListPresenter. This class forwards each result to the
 * view after hiding the loading indicator. The view is held in one field that attachView sets and
 * detachView clears, and each callback checks it for null, so results that arrive after detach are
 * dropped. The page size always comes from CommentListActivity.LIMIT.
 */
package com.talvario.mall.home.comment;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;

public class CommentListPresenter implements Presenter<CommentListView>, ICommentListPresenter {
    private CommentListView commentListView;
    private CommentListModel commentListModel;

    public CommentListPresenter(CommentListView commentListView) {
        attachView(commentListView);
        // Passing this gives the model its callback target, which it keeps for every later
        // request.
        commentListModel = new CommentListModel(this);
    }

    /**
     * 加载评论列表，第一页时显示加载框
     *
     * @param currentPage
     */
    public void getUserCommentList(int currentPage) {
        if (commentListView != null && currentPage == 1) {
            commentListView.showLoading();
        }
        if (commentListModel != null) {
            commentListModel.getUserCommentList(currentPage, CommentListActivity.LIMIT);
        }
    }

    /**
     * 刷新评论列表
     */
    public void refreshUserCommentList(int currentPage) {
        // Unlike getUserCommentList, this never calls showLoading, yet the callbacks still call
        // hideLoading on the result.
        if (commentListModel != null) {
            commentListModel.getUserCommentList(currentPage, CommentListActivity.LIMIT);
        }
    }


    /**
     * 删除评论
     */
    public void deleteUserComment(String commentId, int pos) {
        if (commentListView != null) {
            commentListView.showLoading();
        }
        if (commentListModel != null) {
            commentListModel.deleteComment(commentId, pos);
        }
    }

    @Override
    public void getSuccess(CommentBean commentBean) {
        if (commentListView != null) {
            commentListView.hideLoading();
            // A bean whose data list is null or has size 0 is shown as the empty state instead of
            // being passed to loadDataSuccess.
            if (commentBean.getData() != null && commentBean.getData().size() > 0) {
                commentListView.loadDataSuccess(commentBean);
            } else {
                commentListView.showEmpty();
            }

        }
    }

    @Override
    public void getFailed(String errMsg) {
        if (commentListView != null) {
            commentListView.hideLoading();
            commentListView.showError(errMsg);
        }
    }

    @Override
    public void netWorkError() {
        if (commentListView != null) {
            commentListView.hideLoading();
            commentListView.showNewWorkError();
        }
    }

    @Override
    public void deleteSuccess(int pos) {
        if (commentListView != null) {
            commentListView.hideLoading();
            commentListView.deleteSuccess(pos);
        }
    }

    @Override
    public void deleteFailed(String errorMsg) {
        if (commentListView != null) {
            commentListView.hideLoading();
            // The failure text goes to a centered toast, not through the view, whose interface has
            // no delete-failure method.
            ToastUtil.showCentertoast(errorMsg);
        }
    }

    @Override
    public void attachView(CommentListView view) {
        commentListView = view;
    }

    @Override
    public void detachView(CommentListView view) {
        // The argument is ignored, and the field is cleared whatever view is passed.
        commentListView = null;
    }
}
