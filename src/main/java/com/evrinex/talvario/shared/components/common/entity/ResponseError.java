package com.evrinex.talvario.shared.components.common.entity;

/**
 * Error type of a ResponseCallback whose request reports no details: the callers hand on null.
 */
public class ResponseError {
}
