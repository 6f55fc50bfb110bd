/*
 * Holds the recommendation categories of a case as a list of id and name pairs, with no logic
 * beyond getters and setters.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.util.List;

/**
 * The categories of recommended goods; each becomes one tab.
 */
public class RecommendTypeBean extends BaseBean {

    /**
     * Null until set; a null or empty list yields no tabs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One category: categoryId identifies it and categoryName is its tab label.
     */
    public static class DataBean extends BaseBean {

        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
