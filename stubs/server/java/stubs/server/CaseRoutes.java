/*
 * Part of the server stand-in (see StandInServer): the case library and the fitting room. Cases
 * (with their designers and recommended products), the fitting-room banner and rooms, the
 * recommended-commodity categories, case comments and each case's page; seed cases.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves the case library from the cases.json seed, plus comments kept in the list that
 * CommentRoutes.comments() returns, so a comment added here shows up in that case's comment
 * listing, ordered newest first by the text of its createTime. The home answer holds the banner
 * with links made absolute from the request's Host header and, per room type, the first six cases.
 * The list and comment routes page by offset and limit. The detail and product routes read a
 * case's products, optionally narrowed to one category, together with its designer. The page route
 * answers a bare HTML page titled with the case name, or with the raw id when no case matches.
 */
public final class CaseRoutes implements StandInServer.Routes {
    private final JsonObject seed = Seed.load("cases.json").getAsJsonObject();
    private int nextComment = 1;

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/gateway/espot/sampleroomIndex", this::home);
        server.route("GET", "/gateway/sampleRoom/list/spacetype/{type}", this::list);
        server.route("GET", "/gateway/cases/{id}", this::detail);
        server.route("GET", "/gateway/cases/{id}/comments", this::caseComments);
        server.route("POST", "/gateway/comments", this::addComment);
        server.route("GET", "/gateway/recommend/categories", call -> Reply.json(data(seed.getAsJsonArray("categories"))));
        server.route("GET", "/gateway/cases/{id}/recommend/products", this::products);
        server.route("GET", "/case-pages/{id}", this::page);
    }

    private static String base(Call call) {
        return "http://" + call.header("Host");
    }

    private static JsonObject data(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    private List<JsonObject> cases(String spaceType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : seed.getAsJsonArray("cases")) {
            if (spaceType == null || spaceType.equals(c.getAsJsonObject().get("spaceType").getAsString())) {
                found.add(c.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonObject find(String caseId) {
        for (JsonObject c : cases(null)) {
            if (c.get("caseId").getAsString().equals(caseId)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject designer(JsonObject c) {
        return seed.getAsJsonObject("designers").getAsJsonObject(c.get("designer").getAsString());
    }

    /** The banner (links made absolute) and one group of up to six cases per room type. */
    private Reply home(Call call) {
        JsonArray banners = seed.getAsJsonArray("banner").deepCopy();
        for (JsonElement banner : banners) {
            JsonObject link = banner.getAsJsonObject().getAsJsonObject("extend_dic");
            link.addProperty("url", base(call) + link.get("url").getAsString());
        }
        JsonArray groups = new JsonArray();
        for (JsonElement type : seed.getAsJsonArray("spaceTypes")) {
            JsonArray tiles = new JsonArray();
            for (JsonObject c : cases(type.getAsString())) {
                if (tiles.size() < 6) {
                    JsonObject tile = new JsonObject();
                    tile.add("caseId", c.get("caseId"));
                    tile.add("brandId", c.get("brandId"));
                    tile.addProperty("caseImgUrl", "");
                    tiles.add(tile);
                }
            }
            JsonObject group = new JsonObject();
            group.add("spaceType", type);
            group.add("caseList", tiles);
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("banner", banners);
        answer.add("sampleList", groups);
        return Reply.json(answer);
    }

    /** One page (offset, limit) of a room type's cases. */
    private Reply list(Call call) {
        List<JsonObject> all = cases(call.param("type"));
        int offset = call.queryInt("offset", 0);
        int limit = call.queryInt("limit", 10);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            JsonObject c = all.get(i);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"caseId", "brandId", "caseName", "caseType", "caseDescription", "feature"}) {
                row.add(field, c.get(field));
            }
            row.addProperty("defaultImg", "");
            row.addProperty("pvNum", String.valueOf(c.get("likeCount").getAsInt() * 10));
            row.add("designerName", designer(c).get("nickName"));
            row.add("designerAvatar", designer(c).get("avatar"));
            page.add(row);
        }
        JsonObject answer = data(page);
        answer.addProperty("count", all.size());
        answer.addProperty("offset", offset);
        answer.addProperty("limit", limit);
        return Reply.json(answer);
    }

    private static JsonArray productList(JsonObject c, String categoryId) {
        JsonArray products = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("products")) {
            if (categoryId == null || categoryId.equals(p.getAsJsonObject().get("categoryId").getAsString())) {
                JsonObject product = p.getAsJsonObject().deepCopy();
                product.remove("categoryId");
                products.add(product);
            }
        }
        return products;
    }

    private Reply detail(Call call) {
        JsonObject c = find(call.param("id"));
        if (c == null) {
            return Reply.error(404, "案例不存在");
        }
        String url = base(call) + "/case-pages/" + c.get("caseId").getAsString();
        JsonObject share = new JsonObject();
        share.addProperty("shareUrl", url);
        share.add("shareTitle", c.get("caseName"));
        share.add("shareContent", c.get("caseDescription"));
        share.addProperty("shareImg", "");
        JsonObject answer = new JsonObject();
        answer.add("caseId", c.get("caseId"));
        answer.addProperty("caseUrl", url);
        answer.add("caseName", c.get("caseName"));
        answer.add("likeCount", c.get("likeCount"));
        answer.addProperty("isMemberLike", false);
        answer.add("shareInfo", share);
        answer.add("productList", productList(c, null));
        answer.add("designerInfo", designer(c));
        return Reply.json(answer);
    }

    /** A case's comments, newest first, one page (offset, limit) with the total count. */
    private Reply caseComments(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : CommentRoutes.comments()) {
            if (comment.get("resourceId").getAsString().equals(call.param("id"))) {
                found.add(comment);
            }
        }
        found.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
        int offset = call.queryInt("offset", 0);
        int limit = call.queryInt("limit", 10);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            page.add(found.get(i));
        }
        JsonObject answer = data(page);
        answer.addProperty("count", found.size());
        return Reply.json(answer);
    }

    /** A logged-in member's comment on a case (5 to 50 characters); answers the stored comment. */
    private Reply addComment(Call call) {
        JsonObject member = MemberRoutes.members().get(call.header("X-Member-Id"));
        if (member == null) {
            return Reply.error(401, "请先登录");
        }
        JsonObject form = call.json();
        String text = form.has("comment") ? form.get("comment").getAsString() : "";
        if (text.length() < 5 || text.length() > 50) {
            return Reply.error(400, "评论内容需为5-50个字符");
        }
        JsonObject c = form.has("resourceId") ? find(form.get("resourceId").getAsString()) : null;
        if (c == null) {
            return Reply.error(404, "案例不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", "n" + nextComment++);
        comment.add("resourceId", c.get("caseId"));
        comment.add("resourceName", form.get("resourceName"));
        comment.add("type", form.get("type"));
        comment.addProperty("comment", text);
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.addProperty("memberId", call.header("X-Member-Id"));
        comment.add("nickName", member.getAsJsonObject("basic").get("nickName"));
        comment.add("avatar", member.getAsJsonObject("basic").get("avatar"));
        CommentRoutes.comments().add(comment);
        return Reply.json(comment);
    }

    private Reply products(Call call) {
        JsonObject c = find(call.param("id"));
        if (c == null) {
            return Reply.error(404, "案例不存在");
        }
        return Reply.json(data(productList(c, call.query("categoryId", null))));
    }

    /** The page a case's WebView (or the banner's web page) shows. */
    private Reply page(Call call) {
        JsonObject c = find(call.param("id"));
        String title = c == null ? call.param("id") : c.get("caseName").getAsString();
        return new Reply(200, "<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>", "text/html; charset=utf-8");
    }
}
