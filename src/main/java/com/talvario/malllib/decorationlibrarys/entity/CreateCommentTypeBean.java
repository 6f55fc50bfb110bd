package com.talvario.malllib.decorationlibrarys.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

/**
 * The body of a new comment: the platform it comes from (3 = this app), the case type (1 = 2D,
 * 2 = 3D), the case's id and name and the comment text.
 */
public class CreateCommentTypeBean extends BaseBean {

    private int platform;
    private int type;
    private String resourceId;
    private String resourceName;
    private String comment;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
