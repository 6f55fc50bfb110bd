/*
 * Static helpers for case records: getAvailableTags turns raw tags into "#tag" strings and trims
 * them to fit the screen width. The three is* checks compare a flag string with a fixed code,
 * ignoring case, so a null or unknown flag yields false.
 */
package com.talvario.malllib.utils;

import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例外部工具类
 */

public class CaseUtils {
    /**
     * The version and 3D codes share the value "2" but are compared against different fields, so
     * each has meaning only for its own check.
     */
    private static final String IS_NEW_CASE = "1";
    private static final String IS_NEW_CASE_VERSION = "2";
    private static final String IS_3D_CASE = "2";

    /**
     * 获取可用的标签,
     * 标签类型为List<String>，每一个标签前面加#处理
     * ，当屏幕宽度>720,最多取前3个
     * ，当屏幕宽度<=720,最多取前1个
     *
     * @param inputTags 标签
     * @return 处理后的标签
     */
    public static ArrayList<String> getAvailableTags(List<String> inputTags) {
        ArrayList<String> availTags = new ArrayList<>();
        ArrayList<String> formatTags = new ArrayList<>();
        if (!CollectionUtils.isEmpty(inputTags)) {
            for (String tag : inputTags) {
                formatTags.add(String.format("#%s", tag));
            }
            // Narrow screens keep only the first tag, and the isEmpty check above guarantees index
            // 0 exists. For ["a","b","c","d"], a 720-pixel screen gives ["#a"] and a wider one
            // gives ["#a","#b","#c"].
            if (DensityUtils.getScreenWidth(BaseApplication.getInstance()) <= 720) {
                availTags.add(formatTags.get(0));
            } else if (formatTags.size() >= 3) {
                availTags.addAll(formatTags.subList(0, 3));
            } else {
                availTags.addAll(formatTags);
            }
        }
        return availTags;
    }


    /**
     * 是否是新案例
     */
    public static boolean isNewCase(String isNew) {
        return IS_NEW_CASE.equalsIgnoreCase(isNew);
    }

    /**
     * 是否是新案例版本
     */
    public static boolean isNewCaseVersion(String caseVersion) {
        return IS_NEW_CASE_VERSION.equalsIgnoreCase(caseVersion);
    }

    /**
     * 是否是3D案例
     */
    public static boolean is3DCase(String caseType) {// 案例3D
        // String.valueOf turns null into "null", which never matches, so a missing type counts as
        // not 3D.
        return IS_3D_CASE.equalsIgnoreCase(String.valueOf(caseType));
    }

}
