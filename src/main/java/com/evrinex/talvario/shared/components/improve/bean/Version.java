package com.evrinex.talvario.shared.components.improve.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The update's version file: {"android": [{"versionCode": n, "downloadUrl": "...",
 * "message": ["...", ...], "level": 0|1|2}]}; the first entry is the newest version. level 0 or
 * absent is a normal update, 1 a recommended one, 2 a forced one.
 */
public class Version implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<AppVersion> android;

    public static class AppVersion implements Serializable {
        private static final long serialVersionUID = 1L;

        public int versionCode;
        public String downloadUrl;
        public List<String> message;
        public int level;
    }
}
