/*
 * Part of the server stand-in (see StandInServer): the members' comments on cases, and each
 * member's own list of them ("my comments") with delete.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CommentRoutes implements StandInServer.Routes {
    /** Every comment: commentId, memberId, nickName, comment, resourceId, resourceName, type, createTime. */
    private final List<JsonObject> comments = new ArrayList<>();

    public CommentRoutes() {
        for (JsonElement comment : Seed.load("comments.json").getAsJsonArray()) {
            comments.add(comment.getAsJsonObject());
        }
    }

    /** The running server's comments (a case's comments are those whose resourceId is the case). */
    public static List<JsonObject> comments() {
        return StandInServer.part(CommentRoutes.class).comments;
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/gateway/comments/member", this::memberComments);
        server.route("DELETE", "/gateway/comments/{id}", this::deleteComment);
    }

    /** The member's comments (X-Member-Id), newest first, one page: {count, data}. */
    private synchronized Reply memberComments(Call call) {
        String memberId = call.header("X-Member-Id");
        if (!MemberRoutes.members().containsKey(memberId)) {
            return Reply.error(401, "请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (memberId.equals(comment.get("memberId").getAsString())) {
                mine.add(comment);
            }
        }
        mine.sort(Comparator.comparing((JsonObject c) -> c.get("createTime").getAsString()).reversed());
        int offset = Math.max(0, call.queryInt("offset", 0));
        int limit = Math.max(0, call.queryInt("limit", 10));
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) {
            data.add(mine.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", mine.size());
        page.add("data", data);
        return Reply.json(page);
    }

    /** Deletes one of the member's own comments. */
    private synchronized Reply deleteComment(Call call) {
        for (JsonObject comment : comments) {
            if (comment.get("commentId").getAsString().equals(call.param("id"))) {
                if (!comment.get("memberId").getAsString().equals(call.header("X-Member-Id"))) {
                    return Reply.error(403, "只能删除自己的评论");
                }
                comments.remove(comment);
                return Reply.ok();
            }
        }
        return Reply.error(404, "评论不存在");
    }
}
