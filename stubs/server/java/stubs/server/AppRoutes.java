/*
 * Part of the server stand-in (see StandInServer): the app's download host and web pages. The
 * download host publishes each app's releases (seed app.json): the version file the update check
 * reads, newest first, and each release's APK. The web pages are the H5 and about pages the app
 * opens in its web views.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class AppRoutes implements StandInServer.Routes {
    private static final String VERSION_FILE = "android_version_%s.json";

    private final JsonObject releases;
    private final JsonObject pages;

    public AppRoutes() {
        JsonObject seed = Seed.load("app.json").getAsJsonObject();
        releases = seed.getAsJsonObject("releases");
        pages = seed.getAsJsonObject("pages");
    }

    /** The running server's part. */
    public static AppRoutes get() {
        return StandInServer.part(AppRoutes.class);
    }

    /** Publishes a release of the app ("mall-app" or "consumer-app"). */
    public synchronized void publish(String app, int versionCode, int level, String... messages) {
        JsonObject release = new JsonObject();
        release.addProperty("versionCode", versionCode);
        release.addProperty("level", level);
        JsonArray message = new JsonArray();
        for (String line : messages) {
            message.add(line);
        }
        release.add("message", message);
        releases.getAsJsonArray(app).add(release);
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/download/{app}/android/{file}", this::download);
        for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
            JsonObject content = page.getValue().getAsJsonObject();
            server.route("GET", page.getKey(), call -> new Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + content.get("title").getAsString() + "</title></head><body>"
                    + content.get("body").getAsString() + "</body></html>", "text/html; charset=utf-8"));
        }
    }

    private synchronized Reply download(Call call) {
        String app = call.param("app");
        String file = call.param("file");
        if (!releases.has(app)) {
            return Reply.error(404, "no such app: " + app);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement release : releases.getAsJsonArray(app)) {
            list.add(release.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt((JsonObject r) -> r.get("versionCode").getAsInt()).reversed());
        if (file.equals(String.format(VERSION_FILE, app.substring(0, app.indexOf('-'))))) {
            JsonArray android = new JsonArray();
            for (JsonObject release : list) {
                JsonObject version = release.deepCopy();
                version.addProperty("downloadUrl", "http://" + call.header("Host") + "/download/" + app
                        + "/android/talvario-" + release.get("versionCode").getAsInt() + ".apk");
                android.add(version);
            }
            JsonObject answer = new JsonObject();
            answer.add("android", android);
            return Reply.json(answer);
        }
        for (JsonObject release : list) {
            int code = release.get("versionCode").getAsInt();
            if (file.equals("talvario-" + code + ".apk")) {
                // The body is the app name, " release " and the version code on one line, repeated
                // until it reaches at least 64 KiB, sent with the APK content type; a real
                // download host serves the built APK, which is a zip archive, not text.
                StringBuilder apk = new StringBuilder();
                while (apk.length() < 64 * 1024) {
                    apk.append(app).append(" release ").append(code).append('\n');
                }
                return new Reply(200, apk.toString(), "application/vnd.android.package-archive");
            }
        }
        return Reply.error(404, "no such file: " + file);
    }
}
