package com.talvario.mall.home.decorationlibrarys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表：count 为评论总数，data 为本页评论
 */
public class CommentBean implements Serializable {
    private int count;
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

    public static class DataBean implements Serializable {
        /**
         * commentId : 评论ID
         * comment : 评论内容
         * resourceId : 评论的案例ID
         * resourceName : 评论的案例名称
         * createTime : 评论时间
         * type : 案例类型，2为3D案例
         */
        private String commentId;
        private String comment;
        private String resourceId;
        private String resourceName;
        private String createTime;
        private int type;

        public String getCommentId() {
            return commentId;
        }

        public String getComment() {
            return comment;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }
    }
}
