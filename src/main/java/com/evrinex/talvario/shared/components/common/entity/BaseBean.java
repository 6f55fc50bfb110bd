package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;

/**
 * The base of the app's JSON entities.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
