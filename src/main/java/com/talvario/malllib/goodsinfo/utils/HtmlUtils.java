/*
 * Prepares web content and addresses for product pages. It rewrites rich-text HTML so that images
 * fit a mobile WebView, and it builds page and config URLs whose host prefix or path segment
 * follows EnvironmentConfig.API_VERSION_NAME. It also turns image paths into absolute URLs with a
 * sizing query appended. One method writes a WindowManager into a static field inside WebView's
 * internals through reflection. All members are static and the constructor is private.
 */
package com.talvario.malllib.goodsinfo.utils;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.webkit.WebView;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {

    /**
     * Image size codes accepted by getImageUrl; the ImageSize annotation limits arguments to these
     * four.
     */
    public static final int HD = 0;
    public static final int LARGE = 1;
    public static final int CUSTOM = 2;
    public static final int LARGE_NO_WATERMARK = 3;

    private HtmlUtils() {

    }

    /**
     * Every img gets full width with automatic height, and then a viewport meta tag is inserted
     * right after the serialized head tag; Jsoup's parse builds a head element even when the input
     * has none. Any exception makes the result an empty string.
     */
    public static String setupWebContent(final String richValue) {
        String html = "";
        try {
            Document doc = Jsoup.parse(richValue);
            Elements elements = doc.getElementsByTag("img");

            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto").attr("align", "left").attr("marginLeft", "0");
            }

            // The offset comes from the same serialization the StringBuilder starts from, so the
            // insert lands just inside the head tag.
            int i = doc.toString().indexOf("<head>");
            String vp ="<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />";
            StringBuilder sb = new StringBuilder(doc.toString());
            sb.insert(i + "<head>".length(), vp);
            html = sb.toString();
        } catch (Exception e) {


        }
        return html;
    }

    /**
     * The current time is appended, so each call yields a different URL; getAgreementUrl does the
     * same.
     */
    public static String getCommitmentUrl() {
        return getMUrl() + "/promise?app&" + System.currentTimeMillis();
    }

    public static String getAgreementUrl() {
        return getMUrl() + "/agreement?" + System.currentTimeMillis();
    }

    @NonNull
    private static String getMUrl() {
        // API_VERSION_NAME "U" and "A" pick other prefixes, and every other value keeps the
        // default.
        String commitmentUrl = "m";
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                commitmentUrl = "aly-uat-m";
                break;
            case "A":
                commitmentUrl = "aly-alpha-m";
                break;
            default:
                break;
        }
        // The mobile site's pages live under the prefix on the server that talvario.server names.
        return EnvironmentConfig.API_DOMAIN + "/" + commitmentUrl;
    }

    /**
     * Uses the same switch on API_VERSION_NAME as getMUrl, but here it chooses the subdomain of a
     * fixed host, keeping the default prefix for every other value.
     */
    @NonNull
    private static String getH5Url() {
        String packageUrl = "api";
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                packageUrl = "api-uat";
                break;
            case "A":
                packageUrl = "alpha-www";
                break;
            default:
                break;
        }
        return String.format("https://%s.homedecor.example", packageUrl);
    }

    /**
     * The URL ends in token=, so the caller appends the token value; the two methods below end the
     * same way.
     */
    public static String getPackageUrl() {
        String commitmentUrl = getMUrl() + "/h5/taocan/checkOwner?token=";
        return commitmentUrl;
    }

    public static String getBeiShuUrl() {
        String url = getH5Url() + "/static/pages/app/taocan.html?token=";
        return url;
    }

    public static String getConstructionUrl() {
        String commitmentUrl = getH5Url() + "/static/pages/app/promotion.html?token=";
        return commitmentUrl;
    }

    /**
     * Picks the config JSON path segment from API_VERSION_NAME, with a default for all other
     * values, and appends the current time so that each request URL differs.
     */
    @NonNull
    public static String getStaticUrl() {
        String staticUrl = null;
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                staticUrl = "https://app-config.homedecor.example/uat/consumer_app_config.json?" + System.currentTimeMillis();
                break;
            case "A":
                staticUrl = "https://app-config.homedecor.example/alp/consumer_app_config.json?" + System.currentTimeMillis();
                break;
            default:
                staticUrl = "https://app-config.homedecor.example/prd/consumer_app_config.json?" + System.currentTimeMillis();
                break;
        }

        return staticUrl;
    }

    /**
     * Absolute http or https addresses pass through unchanged. Anything else is appended directly
     * to API_DOMAIN with no separator added, so "/a.jpg" becomes API_DOMAIN + "/a.jpg". Null or
     * empty input gives an empty string.
     */
    public static String getFinalUrl(String picPath) {
        if (!StringUtils.isEmpty(picPath)) {
            if (picPath.startsWith("http:") || picPath.startsWith("https:")) {
            } else {
                picPath = EnvironmentConfig.API_DOMAIN + picPath;
            }
        } else {
            picPath = "";
        }
        return picPath;
    }

    /**
     * 确保url能正常访问
     */
    public static String getFinalImageUrl(String picPath, @ImageSize int imageSize, int customSize) {
        String finalUrl = getFinalUrl(picPath);
        return getImageUrl(finalUrl, imageSize, customSize);
    }

    /**
     * Empty URLs and URLs ending in .img are returned as they are. Otherwise a processing query
     * starting with ? is appended. For example, CUSTOM with customSize 300 adds
     * image/resize,w_300, and an unknown size code falls back to the large style.
     */
    public static String getImageUrl(String url, @ImageSize int imageSize, int customSize) {
        if (StringUtils.isEmpty(url) || url.endsWith(".img")) {
            return url;
        }

        String result = url;

        switch (imageSize) {
            case HD:
                result += "?x-oss-process=style/hd";
                break;
            case LARGE:
                result += "?x-oss-process=style/large";
                break;
            case LARGE_NO_WATERMARK:
                result += "?x-oss-process=style/large_ww";
                break;
            case CUSTOM:
                result += "?x-oss-process=image/resize,w_" + customSize;
                break;
            default:
                result += "?x-oss-process=style/large";
                break;
        }
        return result;
    }

    /**
     * With source retention, the annotation only lets lint check arguments and is not kept in the
     * compiled class.
     */
    @IntDef({HD, LARGE, CUSTOM, LARGE_NO_WATERMARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageSize{}


    /**
     * Follows the declared-field chain mWebViewCore, mBrowserFrame, sConfigCallback, each step
     * looking in the previous field's type. It then stores windowManager in that static callback's
     * mWindowManager. It does nothing when the callback is null, and any reflection failure, such
     * as a field missing on the running platform, is swallowed.
     */
    public static void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }
}
