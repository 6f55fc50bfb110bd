package com.talvario.malllib.materialhome.entity;

import com.evrinex.talvario.shared.components.common.entity.Banner;

import java.util.List;

/**
 * The mall home (espot/espotOfIndex): the banner, then one group of products per category.
 */
public class MaterialHome {
    private List<Banner> banner;
    private List<MaterialsEsports> materialsEsports;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<MaterialsEsports> getMaterialsEsports() {
        return materialsEsports;
    }
}
