/*
 * Holds one page of comments on a case as parsed from a reply: the total count on the server and
 * this page's entries. Each entry carries the comment text, the case it belongs to and the
 * author's profile fields. Both classes are plain data with getters and setters and no logic.
 */
package com.talvario.malllib.decorationlibrarys.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.util.List;

/**
 * One page of comments: count is the total on the server, data the comments of this page.
 */
public class CommentBean extends BaseBean {

    /**
     * Compare it with the loaded size to tell whether pages remain; for example, count 25 with 10
     * loaded leaves 15 on the server.
     */
    private int count;
    /**
     * Null until setData runs or a parser fills it, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment on a case (type 1 = 2D, 2 = 3D) and who wrote it.
     */
    public static class DataBean extends BaseBean {

        /**
         * type, resourceId, resourceName and comment match the fields of CreateCommentTypeBean;
         * commentId and the author fields come with the stored comment.
         */
        private String commentId;
        private String resourceId;
        private String resourceName;
        /**
         * Defaults to 0 when never set, which is neither 1 nor 2.
         */
        private int type;
        private String comment;
        /**
         * Kept as the server's string; nothing here parses it into a date.
         */
        private String createTime;
        /**
         * memberId, nickName and avatar describe the comment's author, not the member viewing it.
         */
        private String memberId;
        private String nickName;
        private String avatar;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
