/*
 * Holds the detail of one case-library entry as plain fields with getters and setters. It covers
 * the case id, link and name, a contest string, a like count and whether the current member has
 * liked it. It also holds nested share info, a product list and designer info. The two nested
 * static classes follow the same pattern: fields plus accessors, with no logic. Most of the
 * designer's figures, such as prices, follower count and comment count and scores, are strings, so
 * callers must parse them before doing arithmetic.
 */
package com.talvario.malllib.decorationlibrarys.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.util.List;

/**
 * Every accessor reads or writes one field directly, with no validation or copying, so
 * getProductList returns the stored list instance itself.
 */
public class CaseLibraryDetailBean extends BaseBean {

    private String caseId;
    private String caseUrl;
    private String caseName;
    private String contest;
    /**
     * Primitive default applies: 0 likes until set.
     */
    private int likeCount;
    /**
     * Two getters, isMemberLike and isIsMemberLike, both read this one field.
     */
    private boolean isMemberLike;
    private ShareInfoBean shareInfo;
    /**
     * Stays null until set; nothing here replaces null with an empty list.
     */
    private List<ProductListBean> productList;
    private DesignerInfoBean designerInfo;

    /**
     * caseId is a String, so an absent id reads as null rather than 0.
     */
    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public boolean isMemberLike() {
        return isMemberLike;
    }

    public void setMemberLike(boolean memberLike) {
        isMemberLike = memberLike;
    }

    public String getCaseUrl() {
        return caseUrl;
    }

    public void setCaseUrl(String caseUrl) {
        this.caseUrl = caseUrl;
    }


    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isIsMemberLike() {
        return isMemberLike;
    }

    /**
     * setMemberLike and setIsMemberLike both write isMemberLike, so whichever is called last wins.
     */
    public void setIsMemberLike(boolean isMemberLike) {
        this.isMemberLike = isMemberLike;
    }

    /**
     * Kept as an untyped string; no format is enforced here.
     */
    public String getContest() {
        return contest;
    }

    public void setContest(String contest) {
        this.contest = contest;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public DesignerInfoBean getDesignerInfo() {
        return designerInfo;
    }

    public void setDesignerInfo(DesignerInfoBean designerInfo) {
        this.designerInfo = designerInfo;
    }

    /**
     * Share payload: link, title, text and image, all strings that may be null.
     */
    public static class ShareInfoBean {

        private String shareUrl;
        private String shareTitle;
        private String shareContent;
        private String shareImg;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }
    }

    /**
     * Designer summary for the case; only isRealName, isFollowing and isBindDecoration are
     * non-string fields.
     */
    public static class DesignerInfoBean {

        private String jmemberId;
        private String avatar;
        private String designPrice;
        /**
         * An int flag rather than a boolean; this class gives no meaning to its values, and it
         * defaults to 0.
         */
        private int isRealName;
        /**
         * Defaults to false and is read through getIsFollowing rather than an is-prefixed getter.
         */
        private boolean isFollowing;
        private String nickName;
        private String follows;
        private String styleNames;
        private String measurementPrice;
        /**
         * The minimum and maximum are separate strings alongside designPrice, and nothing here
         * checks that the minimum is not above the maximum.
         */
        private String designPriceMin;
        private String designPriceMax;
        private String experience;
        private String commentCount;
        private String commentScores;
        /**
         * Whether the designer is bound to a decoration company; sharing then shows a notice.
         */
        private boolean isBindDecoration;

        public void setStyleNames(String styleNames) {
            this.styleNames = styleNames;
        }

        public String getStyleNames() {
            return styleNames;
        }

        public void setMeasurementPrice(String measurementPrice) {
            this.measurementPrice = measurementPrice;
        }

        public String getMeasurementPrice() {
            return measurementPrice;
        }

        public void setDesignPriceMin(String designPriceMin) {
            this.designPriceMin = designPriceMin;
        }

        public String getDesignPriceMin() {
            return designPriceMin;
        }

        public void setDesignPriceMax(String designPriceMax) {
            this.designPriceMax = designPriceMax;
        }

        public String getDesignPriceMax() {
            return designPriceMax;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getExperience() {
            return experience;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }


        public void setIsRealName(int isRealName) {
            this.isRealName = isRealName;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setIsFollowing(boolean isFollowing) {
            this.isFollowing = isFollowing;
        }

        public boolean getIsFollowing() {
            return isFollowing;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public String getFollows() {
            return follows;
        }

        public void setDesignPrice(String designPrice) {
            this.designPrice = designPrice;
        }

        public String getDesignPrice() {
            return designPrice;
        }

        public void setJmemberId(String jmemberId) {
            this.jmemberId = jmemberId;
        }

        public String getJmemberId() {
            return jmemberId;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentScores(String commentScores) {
            this.commentScores = commentScores;
        }

        public String getCommentScores() {
            return commentScores;
        }

        /**
         * The accessor names drop the field's is prefix: isBindDecoration reads the field and
         * setBindDecoration writes it.
         */
        public boolean isBindDecoration() {
            return isBindDecoration;
        }

        public void setBindDecoration(boolean bindDecoration) {
            isBindDecoration = bindDecoration;
        }
    }
}
