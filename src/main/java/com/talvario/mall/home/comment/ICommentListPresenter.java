/*
 * Outcomes the comment-list model reports, one method for each list or delete result kind.
 */
package com.talvario.mall.home.comment;

import com.talvario.malllib.decorationlibrarys.entity.CommentBean;

public interface ICommentListPresenter {
    void getSuccess(CommentBean commentBean);

    void getFailed(String errMsg);

    void netWorkError();

    void deleteSuccess(int pos);

    void deleteFailed(String errMsg);

}
