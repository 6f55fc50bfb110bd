/*
 * Keeps the app's settings in one private preferences file. Booleans, ints and strings go through
 * the application instance. Objects take an explicit context and pass through Java serialization,
 * then Base64, and are stored as a string. load keys an object by its class's simple name. Every
 * write uses apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's shared preferences. Objects are stored serialized, as Base64 text.
 */
public class SPUtils {
    /**
     * Every method uses this one file, whatever context it is given.
     */
    private static final String FILE_NAME = "talvario_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The primitive reads and writes rely on this, so they need BaseApplication to exist.
     */
    private static SharedPreferences getSp() {
        return getSp(BaseApplication.getInstance());
    }

    public static void writeBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void writeInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int readInt(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return getSp().getInt(key, 0);
    }

    public static void writeString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String readString(String key) {
        // A missing key gives "", not null.
        return getSp().getString(key, "");
    }

    /**
     * Stores a Serializable object; null removes the key.
     */
    public static void saveObject(Context context, String key, Object object) {
        // Null removes the key, so a later getObject returns null.
        if (object == null) {
            delete(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream before its bytes are taken.
            out.close();
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            getSp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A failure, such as an object that is not Serializable, is only logged and leaves any
            // old value in place.
            LogUtils.d("SPUtils", "cannot save " + key + ": " + e);
        }
    }

    /**
     * The stored object, or null when there is none or it no longer reads.
     */
    public static Object getObject(Context context, String key) {
        String text = getSp(context).getString(key, null);
        if (text == null) {
            return null;
        }
        // try-with-resources closes the stream. Bad Base64 or a class that no longer matches falls
        // through to the catch.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The object stored under its class's simple name.
     */
    public static <T> T load(Context context, Class<T> type) {
        // The key is the simple name only, so a Version object is read from the key "Version".
        Object object = getObject(context, type.getSimpleName());
        // isInstance is also false for null, so a missing value or one of another type gives null
        // instead of a ClassCastException.
        return type.isInstance(object) ? type.cast(object) : null;
    }

    public static void delete(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
