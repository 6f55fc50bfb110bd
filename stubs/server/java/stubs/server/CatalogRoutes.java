/*
 * Part of the server stand-in (see StandInServer): the mall's catalog pages on ShopData's catalog —
 * the home (banners and one product group per home row), a category's product list, the hardware
 * market and the product search with its facets and sorts. Products are those on sale in the
 * request's region (X-Region; every product when there is none).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the mall's catalog answers from ShopData's products, keeping only those whose regions
 * hold the X-Region header, or all of them when that header is empty. Banners, home rows, the
 * market block and the search's sort list come from the catalog.json seed. Home and market groups
 * rank a row's products by sales and cut the list to the row's size. The list and search routes
 * page through product entities by offset and limit. The search filters by keyword first and
 * builds its facet list from that result before the chosen facet values narrow it, so choosing a
 * facet does not shrink the facets offered. While unavailable is set, every route answers 503.
 */
public final class CatalogRoutes implements StandInServer.Routes {
    private static final String GATEWAY = "/gateway";
    /** The search's facet fields, as the app names them. */
    static final String FACET_CATEGORY = "parentCatgroup_id_facet";
    static final String FACET_BRAND = "brand";
    static final String FACET_PRICE = "price";
    /** Price ranges of the price facet: [from, to), the last one open. */
    private static final double[][] PRICE_RANGES = {{0, 500}, {500, 2000}, {2000, Double.MAX_VALUE}};

    private final JsonObject seed = Seed.load("catalog.json").getAsJsonObject();
    /** While set, the catalog service is down: every path answers 503 (tests switch it). */
    public volatile boolean unavailable;

    @Override
    public void register(StandInServer server) {
        server.route("GET", GATEWAY + "/espot/espotOfIndex", call -> up(call, this::home));
        server.route("GET", GATEWAY + "/product/list/{categoryId}", call -> up(call, this::list));
        server.route("GET", GATEWAY + "/espot/supermarketIndex", call -> up(call, this::market));
        server.route("GET", GATEWAY + "/product/search", call -> up(call, this::search));
    }

    private Reply up(Call call, StandInServer.Handler handler) throws Exception {
        return unavailable ? Reply.error(503, "服务暂不可用") : handler.handle(call);
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    /** The products on sale in the request's region, in catalog order. */
    private static List<JsonObject> products(Call call) {
        String region = call.header("X-Region");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : shop().products.values()) {
            if (region.isEmpty() || product.getAsJsonArray("regions").contains(new JsonPrimitive(region))) {
                list.add(product);
            }
        }
        return list;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The lowest SKU price of a product. */
    static double price(JsonObject product) {
        double lowest = Double.MAX_VALUE;
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            lowest = Math.min(lowest, ShopData.amount(sku.getAsJsonObject(), "price"));
        }
        return lowest;
    }

    private static boolean oneSkuPrice(JsonObject product) {
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            if (ShopData.amount(sku.getAsJsonObject(), "price") != price(product)) {
                return false;
            }
        }
        return true;
    }

    /** A product as lists and search show it (ProductEntity). */
    private static JsonObject entity(JsonObject product) {
        JsonObject entity = new JsonObject();
        entity.addProperty("catalogEntryId", text(product, "id"));
        entity.addProperty("name", text(product, "name"));
        entity.addProperty("fullImage", text(product, "image"));
        entity.addProperty("prices", price(product));
        entity.addProperty("priceOriginal", ShopData.amount(product, "priceOriginal"));
        entity.add("tags", product.has("tags") ? product.get("tags") : new JsonArray());
        return entity;
    }

    /** A home or market group cell: {extend_dic: {...}}. */
    private static JsonObject cell(JsonObject product) {
        JsonObject dic = new JsonObject();
        dic.addProperty("resourceId", text(product, "id"));
        dic.addProperty("name", text(product, "name"));
        dic.addProperty("image", text(product, "image"));
        dic.addProperty("price", ShopData.money(price(product)) + (oneSkuPrice(product) ? "" : "起"));
        dic.addProperty("priceOriginal", text(product, "priceOriginal"));
        dic.add("proTag", product.has("tags") ? product.get("tags") : new JsonArray());
        JsonObject cell = new JsonObject();
        cell.add("extend_dic", dic);
        return cell;
    }

    /** A product group: the titles and the best sellers among the products that pass. */
    private static JsonObject group(JsonObject row, List<JsonObject> products, int size) {
        List<JsonObject> sorted = new ArrayList<>(products);
        sorted.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        JsonArray cells = new JsonArray();
        for (JsonObject product : sorted.subList(0, Math.min(size, sorted.size()))) {
            cells.add(cell(product));
        }
        JsonObject group = new JsonObject();
        group.addProperty("mainTitle", text(row, "mainTitle"));
        group.addProperty("subTitle", text(row, "subTitle"));
        group.addProperty("categoryId", text(row, "categoryId"));
        group.add("elementList", cells);
        return group;
    }

    /** The banners of a page; a web page's address is on this server. */
    private JsonArray banners(Call call, String place) {
        JsonArray list = new JsonArray();
        for (JsonElement b : seed.getAsJsonArray("banners")) {
            JsonObject banner = b.getAsJsonObject().deepCopy();
            if (place.equals(text(banner, "place"))) {
                JsonObject dic = banner.getAsJsonObject("extend_dic");
                if (dic.has("url") && text(dic, "url").startsWith("/")) {
                    dic.addProperty("url", "http://" + call.header("Host") + text(dic, "url"));
                }
                list.add(banner);
            }
        }
        return list;
    }

    private Reply home(Call call) {
        List<JsonObject> products = products(call);
        JsonArray groups = new JsonArray();
        for (JsonElement r : seed.getAsJsonArray("homeRows")) {
            JsonObject row = r.getAsJsonObject();
            List<JsonObject> inRow = new ArrayList<>();
            for (JsonObject product : products) {
                if (text(row, "categoryId").equals(text(product, "categoryId"))) {
                    inRow.add(product);
                }
            }
            groups.add(group(row, inRow, row.get("size").getAsInt()));
        }
        JsonObject home = new JsonObject();
        home.add("banner", banners(call, "home"));
        home.add("materialsEsports", groups);
        return Reply.json(home);
    }

    private Reply list(Call call) {
        String categoryId = call.param("categoryId");
        String catalogId = call.query("catalogId", "");
        if (!shop().categories.containsKey(categoryId)) {
            return Reply.error(404, "no such category: " + categoryId);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject product : products(call)) {
            if (categoryId.equals(text(product, "categoryId"))
                    && (catalogId.isEmpty() || catalogId.equals(text(product, "catalogId")))) {
                matched.add(product);
            }
        }
        JsonObject page = new JsonObject();
        page.add("productList", page(matched, call));
        page.addProperty("recordSetTotal", matched.size());
        return Reply.json(page);
    }

    private static JsonArray page(List<JsonObject> products, Call call) {
        int offset = Math.max(0, call.queryInt("offset", 0));
        int limit = Math.max(0, call.queryInt("limit", 20));
        JsonArray page = new JsonArray();
        for (int i = offset; i < products.size() && i < offset + limit; i++) {
            page.add(entity(products.get(i)));
        }
        return page;
    }

    private Reply market(Call call) {
        JsonObject market = seed.getAsJsonObject("market");
        String catalogId = text(market, "catalogId");
        JsonArray categories = new JsonArray();
        for (JsonObject category : shop().categories.values()) {
            if (catalogId.equals(text(category, "catalogId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("categoryId", text(category, "categoryId"));
                item.addProperty("categoryName", text(category, "name"));
                item.addProperty("categoryImgurl", text(category, "image"));
                categories.add(item);
            }
        }
        List<JsonObject> inCatalog = new ArrayList<>();
        for (JsonObject product : products(call)) {
            if (catalogId.equals(text(product, "catalogId"))) {
                inCatalog.add(product);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("banner", banners(call, "market"));
        answer.add("category", categories);
        answer.add("product", group(market.getAsJsonObject("product"), inCatalog, market.getAsJsonObject("product").get("size").getAsInt()));
        return Reply.json(answer);
    }

    /**
     * The search: products whose name, brand or category holds the keyword, in the catalog and
     * category asked for, narrowed by the chosen facet values ("field:value", comma-joined) and
     * ordered by the sort. The facets offered are the categories, brands and price ranges of what
     * the keyword finds, before the chosen values narrow it.
     */
    private Reply search(Call call) {
        String keyword = call.query("searchTerm", "").trim().toLowerCase(Locale.ROOT);
        String catalogId = call.query("catalogId", "");
        String categoryId = call.query("categoryId", "");
        Map<String, String> facets = new LinkedHashMap<>();
        for (String facet : call.query("facet", "").split(",")) {
            int colon = facet.indexOf(':');
            if (colon > 0) {
                facets.put(facet.substring(0, colon), facet.substring(colon + 1));
            }
        }
        ShopData shop = shop();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products(call)) {
            String haystack = (text(product, "name") + " " + text(shop.brands.get(text(product, "brandId")), "brandName")
                    + " " + text(shop.categories.get(text(product, "categoryId")), "name")).toLowerCase(Locale.ROOT);
            if (haystack.contains(keyword)
                    && (catalogId.isEmpty() || catalogId.equals(text(product, "catalogId")))
                    && (categoryId.isEmpty() || categoryId.equals(text(product, "categoryId")))) {
                found.add(product);
            }
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject product : found) {
            if ((!facets.containsKey(FACET_CATEGORY) || facets.get(FACET_CATEGORY).equals(text(product, "categoryId")))
                    && (!facets.containsKey(FACET_BRAND) || facets.get(FACET_BRAND).equals(text(product, "brandId")))
                    && (!facets.containsKey(FACET_PRICE) || facets.get(FACET_PRICE).equals(priceRange(product)))) {
                matched.add(product);
            }
        }
        String sort = call.query("sort", "");
        if ("price_asc".equals(sort)) {
            matched.sort(Comparator.comparingDouble(CatalogRoutes::price));
        } else if ("price_desc".equals(sort)) {
            matched.sort(Comparator.comparingDouble(CatalogRoutes::price).reversed());
        } else if ("sales_desc".equals(sort)) {
            matched.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        }
        JsonArray page = page(matched, call);
        JsonObject answer = new JsonObject();
        answer.add("productList", page);
        answer.addProperty("recordSetTotal", matched.size());
        answer.addProperty("recordSetCount", page.size());
        answer.add("facetList", facetList(found));
        answer.add("sortList", seed.getAsJsonArray("searchSorts"));
        return Reply.json(answer);
    }

    /** "from-to" of the product's price range ("2000-" for the last). */
    private static String priceRange(JsonObject product) {
        double price = price(product);
        for (double[] range : PRICE_RANGES) {
            if (price >= range[0] && price < range[1]) {
                return priceRangeOf(range);
            }
        }
        return "";
    }

    private JsonArray facetList(List<JsonObject> products) {
        ShopData shop = shop();
        Map<String, String> categories = new LinkedHashMap<>();
        Map<String, String> brands = new LinkedHashMap<>();
        Map<String, String> prices = new LinkedHashMap<>();
        for (double[] range : PRICE_RANGES) {
            prices.put(priceRangeOf(range), null);
        }
        for (JsonObject product : products) {
            categories.put(text(product, "categoryId"), text(shop.categories.get(text(product, "categoryId")), "name"));
            brands.put(text(product, "brandId"), text(shop.brands.get(text(product, "brandId")), "brandName"));
            String range = priceRange(product);
            prices.put(range, range.endsWith("-") ? "¥" + range.substring(0, range.length() - 1) + "以上" : "¥" + range);
        }
        prices.values().removeIf(label -> label == null);
        JsonArray list = new JsonArray();
        list.add(facet(FACET_CATEGORY, categories));
        list.add(facet(FACET_BRAND, brands));
        list.add(facet(FACET_PRICE, prices));
        return list;
    }

    private static String priceRangeOf(double[] range) {
        return (int) range[0] + "-" + (range[1] == Double.MAX_VALUE ? "" : String.valueOf((int) range[1]));
    }

    /** One facet: its entries {label, value}, value = "field:id". */
    private static JsonObject facet(String field, Map<String, String> labels) {
        JsonArray entries = new JsonArray();
        for (Map.Entry<String, String> entry : labels.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("label", entry.getValue());
            item.addProperty("value", field + ":" + entry.getKey());
            entries.add(item);
        }
        JsonObject facet = new JsonObject();
        facet.addProperty("facetFieldName", field);
        facet.add("facetEntryValueList", entries);
        return facet;
    }
}
