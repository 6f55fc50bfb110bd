// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.util;

public final class FloatUtil {
    private static final float EPSILON = 0.0001f;

    private FloatUtil() {
    }

    public static boolean areEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    /**
     * value 限制在 [min, max] 内
     */
    public static float limit(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
