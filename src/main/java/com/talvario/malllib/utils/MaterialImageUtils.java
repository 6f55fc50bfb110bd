/*
 * Builds a resized image URL through HtmlUtils, using the CUSTOM size mode and the given width,
 * and returns an empty string for empty input.
 */
package com.talvario.malllib.utils;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

public class MaterialImageUtils {

    public static final int MATERIAL_DEFAULT_SIZE = 800;

    /**
     * 获取图片压缩url
     */
    public static String getImageUrl(String initUrl, int width, int height) {
        String imageUrl = "";
        if (!StringUtils.isEmpty(initUrl)) {
            // A path starting with '/' is relative, so the image service domain is prefixed; any
            // other URL is resized as it is.
            if (initUrl.indexOf('/') == 0) {
                imageUrl = EnvironmentConfig.IMAGE_SERVICE_API_DOMAIN
                        + HtmlUtils.getImageUrl(initUrl, HtmlUtils.CUSTOM, width);
            } else {
                imageUrl = HtmlUtils.getImageUrl(initUrl, HtmlUtils.CUSTOM, width);
            }
        }
        return imageUrl;
    }

}
