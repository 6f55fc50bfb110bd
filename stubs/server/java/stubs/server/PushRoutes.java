/*
 * Part of the server stand-in (see StandInServer): the notification service's device list. The
 * app registers its push registration id for the logged-in member and clears the member from
 * the device at logout.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushRoutes implements StandInServer.Routes {
    /** The registered devices by push registration id (deviceId). */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    /** The running server's devices. */
    public static Map<String, JsonObject> devices() {
        return StandInServer.part(PushRoutes.class).devices;
    }

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/notification/device/addDevice", this::addDevice);
        server.route("GET", "/notification/device/clearDeviceMember", this::clearDeviceMember);
    }

    private Reply addDevice(Call call) {
        JsonObject device = call.json();
        String deviceId = device.has("deviceId") ? device.get("deviceId").getAsString() : "";
        if (deviceId.isEmpty() || !device.has("memberId")) {
            return Reply.error(400, "设备信息不完整");
        }
        devices.put(deviceId, device);
        return Reply.ok();
    }

    private Reply clearDeviceMember(Call call) {
        JsonObject device = devices.get(call.query("deviceId", ""));
        String uuid = device == null || !device.has("uuid") ? null : device.get("uuid").getAsString();
        if (uuid == null || !uuid.equals(call.query("uuid", ""))) {
            return Reply.error(404, "设备未注册");
        }
        device.addProperty("memberId", "");
        return Reply.ok();
    }
}
