package com.evrinex.talvario.shared.components.common.tools.wheel.model;

/**
 * A province of the region picker: its row id, name and code (the code child rows refer to).
 */
public class ProvinceModel {
    public String ID;
    public String NAME;
    public String CODE;

    @Override
    public String toString() {
        return NAME;
    }
}
