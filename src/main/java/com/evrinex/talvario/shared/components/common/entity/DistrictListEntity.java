package com.evrinex.talvario.shared.components.common.entity;

import java.util.List;

/**
 * The districts answer: {"count": n, "results": [district, ...]}.
 */
public class DistrictListEntity {
    public int count;
    public List<DistrictEntity> results;
}
