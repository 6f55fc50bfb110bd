/*
 * Part of the server stand-in (see StandInServer): the designer's recommendations. Recommended
 * product lists, brand lists (created, changed and removed by the app), the catalogs and brands
 * they are built from, the designer's partner brands and the orders placed from the designer's
 * recommendations; seed recommend.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the designer's recommendation screens from the recommend.json seed. Recommendations,
 * catalogs, brands, products, partner brands and the designer's profile are only read from the
 * seed. Brand lists are copied into brandLists at construction and are the only state these routes
 * change. Handlers find brands, products and catalog names by scanning the seed arrays, reshape
 * each match into the field names the app reads, and cut offset/limit pages with page().
 * saveBrandList accepts a list only with a 2-20 character name, a 10-100 character description and
 * 1-50 known brands. POST creates the list as "bln" plus a counter, PUT replaces the list it
 * names, and either way the map is rebuilt so the saved list comes first. Logos and images are
 * answered as empty strings, and share links are built from the request's Host header.
 */
public final class RecommendRoutes implements StandInServer.Routes {
    private static final String NAME_RULE = "^[\\u4e00-\\u9fa5a-zA-Z\\-]{2,20}$";

    private final JsonObject seed = Seed.load("recommend.json").getAsJsonObject();
    /** The designer's brand lists by id, newest first, as the app left them. */
    public final Map<String, JsonObject> brandLists = new LinkedHashMap<>();
    private int nextBrandList = 1;

    public RecommendRoutes() {
        for (JsonElement list : seed.getAsJsonArray("brandLists")) {
            brandLists.put(list.getAsJsonObject().get("recommendsBrandId").getAsString(), list.getAsJsonObject());
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/recommend/recommends", this::recommends);
        server.route("GET", "/recommend/recommends/app/{id}", this::recommendDetail);
        server.route("GET", "/recommend/recommendsBrand", this::brandListPage);
        server.route("GET", "/recommend/recommendsBrand/detail/{id}", this::brandListDetail);
        server.route("GET", "/recommend/recommendsBrand/detailForUpdate/{id}", this::brandListForUpdate);
        server.route("DELETE", "/recommend/recommendsBrand/{id}", this::removeBrandList);
        server.route("POST", "/recommend/recommendsBrand", this::saveBrandList);
        server.route("PUT", "/recommend/recommendsBrand", this::saveBrandList);
        server.route("GET", "/recommend/mdm/catalogs", call -> Reply.json(seed.getAsJsonArray("catalogs")));
        server.route("GET", "/recommend/mdm/catalog/{level}/{id}/brands", this::catalogBrands);
        server.route("GET", "/recommend/mdm/search-brand", call -> Reply.json(brands(null, null, call.query("name", ""))));
        server.route("GET", "/manu/decoration/designer/getBrandPageByMemberId", this::coBrands);
    }

    private JsonObject designer() {
        return seed.getAsJsonObject("designer");
    }

    private static boolean matches(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || text.contains(keyword);
    }

    /** A page (offset, limit) of the list, under the names the app's entity reads. */
    private static JsonObject page(List<JsonObject> all, Call call, String listName, String totalName) {
        int offset = call.queryInt("offset", 0);
        int limit = call.queryInt("limit", 10);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            page.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add(listName, page);
        answer.addProperty(totalName, all.size());
        return answer;
    }

    private JsonObject brand(String id) {
        for (JsonElement b : seed.getAsJsonArray("brands")) {
            if (b.getAsJsonObject().get("id").getAsString().equals(id)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    private String catalogName(String cat2Id) {
        for (JsonElement catalog : seed.getAsJsonArray("catalogs")) {
            for (JsonElement sub : catalog.getAsJsonObject().getAsJsonArray("subList")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(cat2Id)) {
                    return sub.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return "";
    }

    /** Brands of a level-1 catalog, a level-2 catalog or a name, as the editor reads them. */
    private JsonArray brands(String cat1Id, String cat2Id, String name) {
        List<String> subIds = new ArrayList<>();
        for (JsonElement catalog : seed.getAsJsonArray("catalogs")) {
            if (catalog.getAsJsonObject().get("id").getAsString().equals(cat1Id)) {
                for (JsonElement sub : catalog.getAsJsonObject().getAsJsonArray("subList")) {
                    subIds.add(sub.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement b : seed.getAsJsonArray("brands")) {
            JsonObject brand = b.getAsJsonObject();
            String cat = brand.get("cat2Id").getAsString();
            if ((cat1Id == null || subIds.contains(cat)) && (cat2Id == null || cat2Id.equals(cat))
                    && matches(brand.get("name").getAsString(), name)) {
                JsonObject row = new JsonObject();
                row.add("id", brand.get("id"));
                row.add("name", brand.get("name"));
                row.addProperty("logo", "");
                row.add("cat2Id", brand.get("cat2Id"));
                row.addProperty("cat2Name", catalogName(cat));
                found.add(row);
            }
        }
        return found;
    }

    private Reply catalogBrands(Call call) {
        boolean first = "1".equals(call.param("level"));
        return Reply.json(brands(first ? call.param("id") : null, first ? null : call.param("id"), null));
    }

    private JsonObject product(JsonObject item) {
        for (JsonElement p : seed.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            String key = item.has("spu") ? "spu" : "sku";
            if (product.get(key).getAsString().equals(item.get(key).getAsString())) {
                JsonObject row = product.deepCopy();
                row.add("brandName", brand(product.get("brandId").getAsString()).get("name"));
                row.addProperty("image", "");
                row.add("description", item.get("reason"));
                return row;
            }
        }
        return null;
    }

    private JsonObject recommend(JsonObject r, boolean detail, Call call) {
        JsonArray products = new JsonArray();
        for (JsonElement item : r.getAsJsonArray("items")) {
            products.add(product(item.getAsJsonObject()));
        }
        JsonObject row = new JsonObject();
        for (String field : detail ? new String[]{"baseId", "name", "lastUpdateTime", "space", "style", "description"}
                : new String[]{"baseId", "name", "lastUpdateTime"}) {
            row.add(field, r.get(field));
        }
        row.add("productList", products);
        row.addProperty("itemCount", products.size());
        if (detail) {
            for (Map.Entry<String, JsonElement> field : designer().entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
            row.addProperty("shareAppUrl", "http://" + call.header("Host") + "/recommend/share/" + r.get("baseId").getAsString());
            row.add("shareAppTitle", r.get("name"));
            row.add("shareAppContent", r.get("description"));
        }
        return row;
    }

    private Reply recommends(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement r : seed.getAsJsonArray("recommends")) {
            if (matches(r.getAsJsonObject().get("name").getAsString(), call.query("name", null))) {
                found.add(recommend(r.getAsJsonObject(), false, call));
            }
        }
        return Reply.json(page(found, call, "list", "count"));
    }

    private Reply recommendDetail(Call call) {
        for (JsonElement r : seed.getAsJsonArray("recommends")) {
            if (r.getAsJsonObject().get("baseId").getAsString().equals(call.param("id"))) {
                return Reply.json(recommend(r.getAsJsonObject(), true, call));
            }
        }
        return Reply.error(404, "推荐不存在");
    }

    private JsonObject brandItem(JsonObject item) {
        JsonObject brand = brand(item.get("brandId").getAsString());
        JsonObject row = new JsonObject();
        row.add("brandId", brand.get("id"));
        row.add("brandName", brand.get("name"));
        row.addProperty("brandLogo", "");
        row.add("description", item.get("description"));
        return row;
    }

    private Reply brandListPage(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject list : brandLists.values()) {
            if (matches(list.get("name").getAsString(), call.query("name", null))) {
                JsonArray brands = new JsonArray();
                for (JsonElement item : list.getAsJsonArray("items")) {
                    JsonObject brand = brandItem(item.getAsJsonObject());
                    brand.remove("description");
                    brands.add(brand);
                }
                JsonObject row = new JsonObject();
                row.add("recommendsBrandId", list.get("recommendsBrandId"));
                row.add("name", list.get("name"));
                row.add("lastUpdateTime", list.get("lastUpdateTime"));
                row.add("brandList", brands);
                row.addProperty("totalBrandCount", brands.size());
                found.add(row);
            }
        }
        return Reply.json(page(found, call, "list", "total"));
    }

    private Reply brandListDetail(Call call) {
        JsonObject list = brandLists.get(call.param("id"));
        if (list == null) {
            return Reply.error(404, "品牌清单不存在");
        }
        JsonArray items = new JsonArray();
        for (JsonElement item : list.getAsJsonArray("items")) {
            JsonObject row = brandItem(item.getAsJsonObject());
            JsonArray products = new JsonArray();
            for (JsonElement p : seed.getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("brandId").equals(row.get("brandId")) && products.size() < 4) {
                    JsonObject key = new JsonObject();
                    key.add("sku", p.getAsJsonObject().get("sku"));
                    products.add(product(key));
                }
            }
            row.add("products", products);
            items.add(row);
        }
        JsonObject answer = designer().deepCopy();
        for (String field : new String[]{"recommendsBrandId", "name", "description", "lastUpdateTime"}) {
            answer.add(field, list.get(field));
        }
        answer.add("itemList", items);
        answer.addProperty("shareAppUrl", "http://" + call.header("Host") + "/recommend/share/" + call.param("id"));
        answer.add("shareAppTitle", list.get("name"));
        answer.add("shareAppContent", list.get("description"));
        return Reply.json(answer);
    }

    private Reply brandListForUpdate(Call call) {
        JsonObject list = brandLists.get(call.param("id"));
        if (list == null) {
            return Reply.error(404, "品牌清单不存在");
        }
        JsonArray items = new JsonArray();
        for (JsonElement item : list.getAsJsonArray("items")) {
            JsonObject row = brandItem(item.getAsJsonObject());
            String cat = brand(row.get("brandId").getAsString()).get("cat2Id").getAsString();
            row.add("recommendsBrandId", list.get("recommendsBrandId"));
            row.addProperty("categoryId", cat);
            row.addProperty("categoryName", catalogName(cat));
            items.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("recommendsBrandId", list.get("recommendsBrandId"));
        answer.add("designerId", designer().get("designerId"));
        answer.add("name", list.get("name"));
        answer.add("description", list.get("description"));
        answer.add("brandItemList", items);
        return Reply.json(answer);
    }

    private Reply removeBrandList(Call call) {
        return brandLists.remove(call.param("id")) == null ? Reply.error(404, "品牌清单不存在") : Reply.ok();
    }

    /** POST creates a brand list, PUT changes the one the body names; both check the list first. */
    private Reply saveBrandList(Call call) {
        JsonObject form = call.json();
        String name = form.has("name") ? form.get("name").getAsString() : "";
        String description = form.has("description") ? form.get("description").getAsString() : "";
        JsonArray items = form.has("itemList") ? form.getAsJsonArray("itemList") : new JsonArray();
        if (!name.matches(NAME_RULE)) {
            return Reply.error(400, "清单名称为2-20个字，只能包含中文、英文和“-”");
        }
        if (description.length() < 10 || description.length() > 100) {
            return Reply.error(400, "清单介绍为10-100个字");
        }
        if (items.size() == 0 || items.size() > 50) {
            return Reply.error(400, "品牌清单需有1-50个品牌");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            JsonObject brand = item.getAsJsonObject();
            if (!brand.has("brandId") || brand(brand.get("brandId").getAsString()) == null) {
                return Reply.error(400, "品牌不存在");
            }
            JsonObject row = new JsonObject();
            row.add("brandId", brand.get("brandId"));
            row.addProperty("description", brand.has("description") && !brand.get("description").isJsonNull()
                    ? brand.get("description").getAsString() : "");
            kept.add(row);
        }
        String id;
        if ("PUT".equals(call.method)) {
            id = form.has("recommendsBrandId") ? form.get("recommendsBrandId").getAsString() : "";
            if (!brandLists.containsKey(id)) {
                return Reply.error(404, "品牌清单不存在");
            }
        } else {
            id = "bln" + nextBrandList++;
        }
        JsonObject list = new JsonObject();
        list.addProperty("recommendsBrandId", id);
        list.addProperty("name", name);
        list.addProperty("description", description);
        list.addProperty("lastUpdateTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        list.add("items", kept);
        Map<String, JsonObject> others = new LinkedHashMap<>(brandLists);
        others.remove(id);
        brandLists.clear();
        brandLists.put(id, list);
        brandLists.putAll(others);
        JsonObject answer = new JsonObject();
        answer.addProperty("recommendsBrandId", id);
        return Reply.json(answer);
    }

    /** A page of the member's partner brands, by brand name when one is given. */
    private Reply coBrands(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : seed.getAsJsonArray("coBrands")) {
            JsonObject coBrand = c.getAsJsonObject();
            JsonObject brand = brand(coBrand.get("brandId").getAsString());
            if (coBrand.get("jMemberId").getAsString().equals(call.query("jMemberId", ""))
                    && matches(brand.get("name").getAsString(), call.query("brandName", null))) {
                JsonObject row = new JsonObject();
                row.add("brandId", brand.get("id"));
                row.add("brandName", brand.get("name"));
                row.addProperty("brandLogo", "");
                row.add("settle", coBrand.get("settle"));
                found.add(row);
            }
        }
        JsonObject answer = page(found, call, "rows", "count");
        answer.addProperty("offset", call.queryInt("offset", 0));
        answer.addProperty("limit", call.queryInt("limit", 10));
        return Reply.json(answer);
    }
}
