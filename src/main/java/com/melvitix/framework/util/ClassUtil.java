/*
 * Calls a one-argument method by name on a new instance of a class looked up by its fully
 * qualified name.
 */
package com.melvitix.framework.util;

import java.lang.reflect.Method;

/**
 * 用于实现反射调用
 */

public class ClassUtil {

    /**
     *
     * @param className 目标类名
     * @param methodName 调用方法名
     * @param ParamsType 参数类型，目前仅支持单个参数
     *
     * @param params 实例参数
     *
     */
    public void invoke(String className,
                       String methodName,
                       Class<?> ParamsType,
                       Object params) {
        try {
            // newInstance needs a no-argument constructor, and a fresh object is made on every
            // call.
            Class workerClass = Class.forName(className);
            Object workerObject = workerClass.newInstance();
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones; setAccessible lets private methods be called too.
            Method methodDefault = workerObject.getClass().getDeclaredMethod(methodName, ParamsType);
            methodDefault.setAccessible(true);
            methodDefault.invoke(workerObject, params);
        } catch (Exception e) {
            // Any failure, such as a missing class, a missing method or an exception inside the
            // target, is only logged, and only when FLog.IsDebug is set; the caller gets no
            // signal.
            FLog.d("ClassUtil", e.getMessage());
        }
    }

}
