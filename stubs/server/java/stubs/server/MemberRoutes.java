/*
 * Part of the server stand-in (see StandInServer): members and their profiles.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MemberRoutes implements StandInServer.Routes {
    /** Each member by jMemberId: the seed record, with basic and extension as the app changed them. */
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();

    public MemberRoutes() {
        for (JsonElement member : Seed.load("members.json").getAsJsonArray()) {
            members.put(member.getAsJsonObject().get("jMemberId").getAsString(), member.getAsJsonObject());
        }
    }

    /** The running server's members. */
    public static Map<String, JsonObject> members() {
        return StandInServer.part(MemberRoutes.class).members;
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/member/members/{id}", this::getUserInfo);
        server.route("PUT", "/member/members/{id}", this::modifyUserInfo);
        server.route("POST", "/member/logout", this::logout);
        server.route("POST", "/member/members/{id}/avatar", this::uploadAvatar);
    }

    /** Ends the session of the token the logout is sent with. */
    private Reply logout(Call call) {
        AccountRoutes.sessions().remove(call.header("X-Token"));
        return Reply.ok();
    }

    /** A new avatar (multipart, part "file"): the member's basic.avatar becomes its address. */
    private Reply uploadAvatar(Call call) {
        JsonObject member = members.get(call.param("id"));
        if (member == null) {
            return Reply.error(404, "会员不存在");
        }
        if (!call.header("Content-Type").startsWith("multipart/form-data") || !call.body.contains("name=\"file\"")) {
            return Reply.error(400, "请选择图片");
        }
        JsonObject basic = member.getAsJsonObject("basic");
        String avatar = "http://" + call.header("Host") + "/img/avatar/" + call.param("id") + "-" + System.nanoTime() + ".jpg";
        basic.addProperty("avatar", avatar);
        JsonObject answer = new JsonObject();
        answer.addProperty("avatar", avatar);
        return Reply.json(answer);
    }

    private Reply getUserInfo(Call call) {
        JsonObject member = members.get(call.param("id"));
        if (member == null) {
            return Reply.error(404, "会员不存在");
        }
        JsonObject info = new JsonObject();
        info.add("basic", member.get("basic"));
        // the wallet state is the member's loan account, as the loan plug-in keeps it
        JsonObject extension = member.getAsJsonObject("extension").deepCopy();
        String mobile = member.getAsJsonObject("basic").get("mobileNumber").getAsString();
        for (Map.Entry<String, JsonElement> field : StandInServer.part(LoanRoutes.class).mallLoan(mobile).entrySet()) {
            extension.add(field.getKey(), field.getValue());
        }
        info.add("extension", extension);
        return Reply.json(info);
    }

    /**
     * Takes the fields the app sends in basic and extension; the rest stays. The avatar changes
     * only through its upload (the profile the app sends may carry the one it loaded before).
     */
    private Reply modifyUserInfo(Call call) {
        JsonObject member = members.get(call.param("id"));
        if (member == null) {
            return Reply.error(404, "会员不存在");
        }
        JsonObject form = call.json();
        for (String part : new String[]{"basic", "extension"}) {
            if (form.has(part) && form.get(part).isJsonObject()) {
                JsonObject target = member.getAsJsonObject(part);
                for (Map.Entry<String, JsonElement> field : form.getAsJsonObject(part).entrySet()) {
                    if (part.equals("basic") && field.getKey().equals("avatar")) {
                        continue;
                    }
                    target.add(field.getKey(), field.getValue());
                }
            }
        }
        return getUserInfo(call);
    }
}
