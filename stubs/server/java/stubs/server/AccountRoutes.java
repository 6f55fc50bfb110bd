/*
 * Part of the server stand-in (see StandInServer): the login the React Native login screen calls
 * through RNHttpModule. It checks the account (or bound mobile) and password of the members
 * MemberRoutes holds, answers the member as the login module saves it, and hands out the
 * session token in the X-TOKEN header.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes implements StandInServer.Routes {
    /** The tokens handed out, each with the jMemberId it belongs to. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    /** The running server's sessions. */
    public static Map<String, String> sessions() {
        return StandInServer.part(AccountRoutes.class).sessions;
    }

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/member/login", this::login);
    }

    private Reply login(Call call) {
        if (call.body == null || call.body.trim().isEmpty()) {
            return new Reply(400, "", "text/plain; charset=utf-8");
        }
        JsonObject form = call.json();
        String account = text(form, "account");
        String password = text(form, "password");
        if (account.isEmpty() || password.isEmpty()) {
            return Reply.error(400, "请输入账号和密码");
        }
        for (Map.Entry<String, JsonObject> entry : MemberRoutes.members().entrySet()) {
            JsonObject member = entry.getValue();
            JsonObject basic = member.getAsJsonObject("basic");
            if (account.equals(text(member, "account")) || account.equals(text(basic, "mobileNumber"))) {
                if (!password.equals(text(member, "password"))) {
                    break;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, entry.getKey());
                JsonObject answer = new JsonObject();
                answer.addProperty("jMemberId", entry.getKey());
                answer.addProperty("account", text(member, "account"));
                if (member.has("member_type")) {
                    answer.add("member_type", member.get("member_type"));
                }
                answer.addProperty("mobile", text(basic, "mobileNumber"));
                answer.addProperty("nick_name", text(basic, "nickName"));
                answer.addProperty("avatar", text(basic, "avatar"));
                answer.addProperty("hs_uid", text(basic, "guid"));
                return Reply.json(answer).header("X-TOKEN", token);
            }
        }
        return Reply.error(401, "账号或密码错误");
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
