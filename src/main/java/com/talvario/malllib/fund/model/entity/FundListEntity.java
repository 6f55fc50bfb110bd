package com.talvario.malllib.fund.model.entity;

import java.util.List;

/**
 * One page of fund logs and the number of logs in all pages.
 */
public class FundListEntity {
    private List<FundListItem> list;
    private int totalCount;

    public List<FundListItem> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
