/*
 * Part of the server stand-in (see StandInServer): the provinces, cities and districts of the
 * address service (seed districts.json), answered with the Cache-Control max-age the app keeps
 * for its next request.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

public final class DistrictRoutes implements StandInServer.Routes {
    /** How long the app may keep the list, in seconds. */
    public static final int MAX_AGE = 86400;

    private final JsonArray districts = Seed.load("districts.json").getAsJsonArray();
    /** How many times the list was sent. */
    private final AtomicInteger served = new AtomicInteger();

    /** The running server's part. */
    public static DistrictRoutes get() {
        return StandInServer.part(DistrictRoutes.class);
    }

    public int served() {
        return served.get();
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/member-center/districts", this::districts);
    }

    private Reply districts(Call call) {
        served.incrementAndGet();
        JsonObject answer = new JsonObject();
        answer.addProperty("count", districts.size());
        answer.add("results", districts);
        return Reply.json(answer).header("Cache-Control", "max-age=" + MAX_AGE);
    }
}
