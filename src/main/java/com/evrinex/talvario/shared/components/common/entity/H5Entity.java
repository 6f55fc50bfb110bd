/*
 * Holds the query parameters of a web page's operation link, one string field per parameter name.
 * The fields have no setters or constructor, so only code that sets fields by name can fill them,
 * and a parameter the link lacks stays null. Every value stays text, ids and flags included, so
 * readers convert or compare strings themselves.
 */
package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;

/**
 * The parameters of an "operationtype" link of a web page (see H5JumpUtils.toJump), one field per
 * query parameter. Pages spell the operation as operationType or operationtype.
 */
public class H5Entity implements Serializable {
    /**
     * Fixed so stored or passed instances stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both spellings are separate fields, so a reader checks getOperationType and
     * getOperationtype, either of which may be null.
     */
    private String operationType;
    private String operationtype;
    private String operationContent;
    private String type;
    private String title;
    private String content;
    private String image;
    private String url;
    /**
     * Together with name, mobile and uid below, this is the data of a package request.
     */
    private String memberid;
    private String caseid;
    /**
     * Kept as a string like every other field, so "is new" is read by comparing text, not as a
     * boolean.
     */
    private String isnew;
    private String sku;
    private String designerid;
    private String goodid;
    private String flashid;
    private String activityid;
    private String categoryid;
    private String catalogid;
    private String name;
    private String mobile;
    private String uid;

    public String getOperationType() {
        return operationType;
    }

    public String getOperationtype() {
        return operationtype;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getCaseid() {
        return caseid;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getSku() {
        return sku;
    }

    public String getDesignerid() {
        return designerid;
    }

    public String getGoodid() {
        return goodid;
    }

    public String getFlashid() {
        return flashid;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUid() {
        return uid;
    }
}
