package com.talvario.malllib.materialhome.entity;

import com.evrinex.talvario.shared.components.common.entity.Extend_dic;

/**
 * One product cell of a home group; its data is in extend_dic.
 */
public class ElementList {
    private Extend_dic extend_dic;

    public Extend_dic getExtend_dic() {
        return extend_dic;
    }
}
