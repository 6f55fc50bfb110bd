/*
 * Unchecked cast to the caller's inferred type; a mismatch surfaces later as ClassCastException
 * where the result is used.
 */
package com.evrinex.talvario.shared.components.common.utility;

/**
 * 类型转换处理工具类，
 * 属于兼容性处理。用于在出现强制类型转换编译警告时可以明确知道转换不会报错
 */
public class CastUtils {
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
