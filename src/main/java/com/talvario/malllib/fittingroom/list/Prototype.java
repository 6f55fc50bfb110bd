/*
 * Data holder for one page of cases: count, limit and offset describe the page, and data holds one
 * DataBean per case. All fields are public and have no accessors.
 */
package com.talvario.malllib.fittingroom.list;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.util.List;

public class Prototype extends BaseBean {

    public int count;
    public int limit;
    public int offset;
    public List<DataBean> data;

    public static class DataBean {
        public String caseId;
        public String brandId;
        public String caseName;
        public String defaultImg;
        public String caseType;
        public String pvNum;
        public String caseDescription;
        public List<String> feature;
        public String caseVersion;
        public String designerName;
        public String designerAvatar;

    }

}
