/*
 * Callbacks the comment-list presenter drives: a loading indicator, list data, empty and error
 * states, and removal of a deleted row by position.
 */
package com.talvario.mall.home.comment;

import com.talvario.malllib.decorationlibrarys.entity.CommentBean;

public interface CommentListView {
    void showLoading();

    void hideLoading();

    void loadDataSuccess(CommentBean response);

    void showEmpty();

    void showError(String errMsg);

    void showNewWorkError();

    void deleteSuccess(int pos);
}
