package com.evrinex.talvario.shared.components.common.utility;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * The query parameters of a URL, or of a bare query such as "a=1&amp;b=2", decoded.
     */
    public static Map<String, String> getQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isEmpty(url)) {
            return map;
        }
        // A bare query starts with a parameter's name (no '?', ':' or '/' before its first '='), and
        // its values may hold anything, a url too.
        int nameEnd = url.indexOf('=');
        String query = nameEnd >= 0 && url.substring(0, nameEnd).matches("[^?:/]*") ? url
                : url.contains("?") ? url.substring(url.indexOf('?') + 1)
                : url.contains("://") ? "" : url;
        Uri uri = Uri.parse("x://x?" + query);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
