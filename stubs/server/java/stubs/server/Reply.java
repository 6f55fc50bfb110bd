/*
 * Part of the server stand-in (see StandInServer): what a route answers.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final int status;
    final String body;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();
    /** A binary body (zip, PDF), sent instead of body when set. */
    byte[] bytes;

    public Reply(int status, String body, String contentType) {
        this.status = status;
        this.body = body == null ? "" : body;
        this.contentType = contentType;
    }

    /** 200 with the value as JSON (a String is sent as it is). */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, value instanceof String ? (String) value : GSON.toJson(value),
                "application/json; charset=utf-8");
    }

    /** An error answer as the app parses it: {"msg": message}. */
    public static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("msg", message);
        return json(status, body);
    }

    /** A binary answer (a zip bundle, a PDF). */
    public static Reply bytes(int status, byte[] data, String contentType) {
        Reply reply = new Reply(status, "", contentType);
        reply.bytes = data;
        return reply;
    }

    public static Reply ok() {
        return json(200, new JsonObject());
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
