/*
 * Models the fitting-room home reply: a list of banners and a list of room-type groups, each group
 * holding case tiles. A tile keeps a case id, a brand id and an image URL. The nested beans are
 * plain data with getters and setters and hold no logic.
 */
package com.talvario.malllib.fittingroom.home;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;
import com.evrinex.talvario.shared.components.common.entity.Banner;

import java.util.List;

/**
 * The fitting-room home page: its banners and one group of sample cases per room type.
 */
public class FittingRoomHomeBean extends BaseBean {

    /**
     * Banner is the shared common entity, not a type specific to this screen.
     */
    private List<Banner> banner;
    /**
     * This list, and each group's caseList, stays null when the reply omits it, so check before
     * iterating.
     */
    private List<SampleListBean> sampleList;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<SampleListBean> getSampleList() {
        return sampleList;
    }

    public void setSampleList(List<SampleListBean> sampleList) {
        this.sampleList = sampleList;
    }

    /**
     * One room type (living, bedroom, room, ...) with the cases shown for it.
     */
    public static class SampleListBean extends BaseBean {

        /**
         * A plain string; nothing here checks it against a fixed set of room types.
         */
        private String spaceType;
        private List<CaseListBean> caseList;

        public String getSpaceType() {
            return spaceType;
        }

        public void setSpaceType(String spaceType) {
            this.spaceType = spaceType;
        }

        public List<CaseListBean> getCaseList() {
            return caseList;
        }

        public void setCaseList(List<CaseListBean> caseList) {
            this.caseList = caseList;
        }

        /**
         * A case tile: its picture, and the ids that open the case detail.
         */
        public static class CaseListBean extends BaseBean {

            private String caseId;
            private String brandId;
            private String caseImgUrl;

            public String getCaseId() {
                return caseId;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getCaseImgUrl() {
                return caseImgUrl;
            }

            public void setCaseImgUrl(String caseImgUrl) {
                this.caseImgUrl = caseImgUrl;
            }
        }
    }
}
