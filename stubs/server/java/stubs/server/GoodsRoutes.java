/*
 * Part of the server stand-in (see StandInServer): goods detail. The product as the detail screen
 * reads it (prices, stock, shelf state, stores of the region, sample rooms, coupons, flash-sale and
 * deposit activities), adding to the cart, buying now or customizing (a pending order), and the
 * flash-sale / deposit purchase with its limit per member. Catalog, carts and pending orders live
 * in ShopData; the activities (seed/catalog.json "activities") keep their stock and what each
 * member bought here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GoodsRoutes implements StandInServer.Routes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Flash-sale (10) and deposit (40) activities by activityId, with "stock" and "sold" as they change. */
    public final Map<String, JsonObject> activities = new LinkedHashMap<>();
    /** What each member bought of an activity: activityId → (jMemberId → quantity). */
    public final Map<String, Map<String, Integer>> bought = new LinkedHashMap<>();
    private final JsonArray sampleRooms;
    private final JsonArray couponOffers;

    public GoodsRoutes() {
        JsonObject catalog = Seed.load("catalog.json").getAsJsonObject();
        for (JsonElement a : catalog.getAsJsonArray("activities")) {
            activities.put(a.getAsJsonObject().get("activityId").getAsString(), a.getAsJsonObject());
        }
        sampleRooms = catalog.getAsJsonArray("sampleRooms");
        couponOffers = catalog.getAsJsonArray("couponOffers");
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/gateway/product/detail/{id}", this::detail);
        server.route("GET", "/gateway/product/productInfo/{id}", this::productInfo);
        server.route("GET", "/order/cart/getCartInfo", this::cartInfo);
        server.route("POST", "/gateway/cartItem/addCartItem", this::addCartItem);
        server.route("POST", "/order/pendingOrder/addGeneral", call -> buy(call, false));
        server.route("POST", "/order/pendingOrder/addCustom", call -> buy(call, true));
        server.route("POST", "/marketing/itemTag/addGeneralForActivity", this::buyInActivity);
        server.route("GET", "/sampleroom/{id}", this::sampleRoomPage);
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Sold in the region (any region when the request names none). */
    private static boolean soldIn(JsonObject product, String region) {
        if (region.isEmpty()) {
            return true;
        }
        for (JsonElement r : product.getAsJsonArray("regions")) {
            if (region.equals(r.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private Reply detail(Call call) {
        ShopData shop = shop();
        JsonObject product = "sku".equals(call.query("searchType", "spu"))
                ? shop.productOfSku(call.param("id")) : shop.product(call.param("id"));
        if (product == null) {
            return Reply.error(404, "商品不存在");
        }
        String region = call.header("X-Region");
        JsonObject brand = shop.brands.get(text(product, "brandId"));
        JsonObject answer = new JsonObject();
        answer.add("product", productJson(product, region));
        JsonArray stores = new JsonArray();
        for (JsonObject store : shop.stores.values()) {
            if (text(store, "brandId").equals(text(product, "brandId"))
                    && (region.isEmpty() || region.equals(text(store, "region")))) {
                JsonObject shown = new JsonObject();
                for (String name : new String[]{"storeName", "storeAddress", "mobile", "latitude", "longitude"}) {
                    shown.add(name, store.get(name));
                }
                stores.add(shown);
            }
        }
        answer.add("stores", stores);
        answer.addProperty("merchantMobile", text(brand, "merchantMobile"));
        answer.add("sampleroom", sampleRooms(product, call));
        answer.add("activityInfo", activityInfo(product, call));
        answer.add("coupons", coupons(product));
        answer.add("discount", new JsonArray());
        return Reply.json(answer);
    }

    private Reply productInfo(Call call) {
        JsonObject product = shop().product(call.param("id"));
        if (product == null) {
            return Reply.error(404, "商品不存在");
        }
        return Reply.json(productJson(product, call.header("X-Region")));
    }

    /**
     * The product as the app's Product entity reads it. Only SKUs in stock are offered, so the
     * values that only sold-out SKUs have cannot be chosen; the goods are on the shelf when they
     * are sold in the region and some SKU is in stock.
     */
    private JsonObject productJson(JsonObject product, String region) {
        ShopData shop = shop();
        JsonObject brand = shop.brands.get(text(product, "brandId"));
        boolean customizable = product.has("isCustomizable") && product.get("isCustomizable").getAsBoolean();
        JsonObject json = new JsonObject();
        json.addProperty("id", text(product, "id"));
        json.addProperty("name", text(product, "name"));
        json.addProperty("fullImage", text(product, "image"));
        json.addProperty("longDescription", text(product, "description"));
        json.addProperty("dealerId", text(brand, "dealerId"));
        json.addProperty("isCustomizable", customizable);

        JsonArray attributes = new JsonArray();
        for (JsonElement a : product.getAsJsonArray("attributes")) {
            JsonObject attribute = a.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.add("identifier", attribute.get("identifier"));
            shown.add("name", attribute.get("name"));
            JsonArray values = new JsonArray();
            for (JsonElement v : attribute.getAsJsonArray("values")) {
                JsonObject value = v.getAsJsonObject();
                JsonObject shownValue = new JsonObject();
                shownValue.add("identifier", value.get("identifier"));
                shownValue.add("value", value.get("value"));
                shownValue.addProperty("customizable", value.has("customizable") && value.get("customizable").getAsBoolean());
                values.add(shownValue);
            }
            shown.add("values", values);
            attributes.add(shown);
        }
        json.add("availAttributes", attributes);

        JsonArray childSkus = new JsonArray();
        for (JsonElement s : product.getAsJsonArray("skus")) {
            JsonObject sku = shop.skus.get(s.getAsJsonObject().get("sku").getAsString());
            if (sku.get("stock").getAsInt() <= 0) {
                continue;
            }
            JsonObject child = new JsonObject();
            child.add("uniqueId", sku.get("sku"));
            child.addProperty("name", text(product, "name"));
            child.addProperty("fullImage", text(product, "image"));
            child.add("prices", prices(text(sku, "price")));
            JsonArray defining = new JsonArray();
            for (JsonElement e : shop.skuList(text(sku, "sku"))) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject value = new JsonObject();
                value.add("identifier", entry.get("nameId"));
                value.add("valueId", entry.get("valueId"));
                value.add("name", entry.get("name"));
                value.add("value", entry.get("value"));
                defining.add(value);
            }
            child.add("definingAttributes", defining);
            child.addProperty("isCustomizable", sku.has("customizable") && sku.get("customizable").getAsBoolean());
            childSkus.add(child);
        }
        json.add("childSKUs", childSkus);
        json.addProperty("onShelf", soldIn(product, region) && childSkus.size() > 0);

        json.add("descriptionAttributes", product.get("descriptionAttributes"));
        json.add("priceOriginal", prices(text(product, "priceOriginal")));
        JsonArray images = new JsonArray();
        images.add(image(text(product, "image")));
        if (product.has("gallery")) {
            for (JsonElement g : product.getAsJsonArray("gallery")) {
                images.add(image(g.getAsString()));
            }
        }
        json.add("images", images);
        JsonObject brandBean = new JsonObject();
        brandBean.addProperty("logo", text(brand, "logo"));
        brandBean.addProperty("brandName", text(brand, "brandName"));
        brandBean.addProperty("description", text(brand, "description"));
        JsonArray deposit = new JsonArray();
        if (product.has("deposit")) {
            deposit.add(product.get("deposit"));
        }
        brandBean.add("deposit", deposit);
        json.add("brandResponseBean", brandBean);
        json.add("productTagResponseBeans", product.has("promotions") ? product.get("promotions") : new JsonArray());
        return json;
    }

    private static JsonArray prices(String value) {
        JsonObject price = new JsonObject();
        price.addProperty("value", value);
        JsonArray prices = new JsonArray();
        prices.add(price);
        return prices;
    }

    private static JsonObject image(String url) {
        JsonObject image = new JsonObject();
        image.addProperty("imageUrl", url);
        return image;
    }

    private JsonArray sampleRooms(JsonObject product, Call call) {
        JsonArray rooms = new JsonArray();
        for (JsonElement r : sampleRooms) {
            JsonObject room = r.getAsJsonObject();
            if (room.getAsJsonArray("productIds").contains(product.get("id"))) {
                JsonObject shown = new JsonObject();
                shown.add("defaultImg", room.get("defaultImg"));
                shown.add("caseInformation", room.get("caseInformation"));
                shown.addProperty("url", "http://" + call.header("Host") + "/sampleroom/" + text(room, "roomId"));
                rooms.add(shown);
            }
        }
        return rooms;
    }

    /** The coupon offers of the goods' brand and of the whole mall, grouped by name. */
    private JsonArray coupons(JsonObject product) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement o : couponOffers) {
            JsonObject offer = o.getAsJsonObject();
            String brandId = text(offer, "brandId");
            if (brandId.isEmpty() || brandId.equals(text(product, "brandId"))) {
                JsonObject group = groups.computeIfAbsent(text(offer, "name"), name -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("name", name);
                    g.add("list", new JsonArray());
                    return g;
                });
                group.getAsJsonArray("list").add(offer.get("text"));
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /**
     * The running or coming activities of the product's SKUs, the one the request names
     * (activityId) first: [{sku, tagInfos: [FlashSaleInfo as a JSON string]}].
     */
    private JsonArray activityInfo(JsonObject product, Call call) {
        JsonArray list = new JsonArray();
        String named = call.query("activityId", "");
        String member = ShopData.member(call);
        long now = System.currentTimeMillis();
        for (JsonObject activity : activities.values()) {
            JsonObject productOfSku = shop().productOfSku(text(activity, "sku"));
            if (productOfSku != product || millis(text(activity, "end")) <= now) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("sku", activity.get("sku"));
            JsonArray tags = new JsonArray();
            tags.add(flashSaleInfo(activity, member, now).toString());
            info.add("tagInfos", tags);
            if (named.equals(text(activity, "activityId"))) {
                JsonArray first = new JsonArray();
                first.add(info);
                first.addAll(list);
                list = first;
            } else {
                list.add(info);
            }
        }
        return list;
    }

    private JsonObject flashSaleInfo(JsonObject activity, String member, long now) {
        ShopData shop = shop();
        String sku = text(activity, "sku");
        JsonObject product = shop.productOfSku(sku);
        double price = ShopData.amount(shop.skus.get(sku), "price");
        long start = millis(text(activity, "start"));
        long end = millis(text(activity, "end"));
        boolean started = start <= now;
        JsonObject info = new JsonObject();
        info.addProperty("activityId", text(activity, "activityId"));
        info.addProperty("activityType", activity.get("activityType").getAsInt());
        info.addProperty("activityName", text(activity, "activityName"));
        info.addProperty("sku", sku);
        info.addProperty("itemName", text(product, "name"));
        info.addProperty("itemImg", text(product, "image"));
        info.addProperty("itemPrice", ShopData.money(price));
        JsonArray skuValues = new JsonArray();
        for (JsonElement e : shop.skuList(sku)) {
            JsonObject value = new JsonObject();
            value.add("value", e.getAsJsonObject().get("value"));
            skuValues.add(value);
        }
        info.add("skuValues", skuValues);
        info.addProperty("stockQuantity", activity.get("stock").getAsInt());
        info.addProperty("buyQuantity", activity.get("sold").getAsInt());
        info.addProperty("quantity", boughtBy(activity, member));
        info.addProperty("isStart", started);
        if (activity.get("activityType").getAsInt() == 40) {
            double earnest = ShopData.amount(activity, "earnestAmount");
            double discount = ShopData.amount(activity, "discountAmount");
            info.addProperty("isEarnestStart", started);
            info.addProperty("earnestDexTime", started ? end - now : 0);
            info.addProperty("earnestAmount", earnest);
            info.addProperty("discountAmount", discount);
            info.addProperty("finalPaymentAmount", price - earnest - discount);
            info.addProperty("finalPaymentStartTime", millis(text(activity, "finalPaymentStart")));
            info.addProperty("finalPaymentEndTime", millis(text(activity, "finalPaymentEnd")));
            info.addProperty("placeQuantity", activity.get("sold").getAsInt());
            info.addProperty("limitQuantity", 1);
        } else {
            info.addProperty("salePrice", text(activity, "salePrice"));
            info.addProperty("limitQuantity", activity.get("limitQuantity").getAsInt());
            info.addProperty("dexTime", (started ? end : start) - now);
        }
        return info;
    }

    private int boughtBy(JsonObject activity, String member) {
        Map<String, Integer> byMember = bought.get(text(activity, "activityId"));
        return member == null || byMember == null ? 0 : byMember.getOrDefault(member, 0);
    }

    /** The number of pieces in the member's cart. */
    private Reply cartInfo(Call call) {
        String member = ShopData.member(call);
        int quantity = 0;
        if (member != null) {
            for (JsonObject item : shop().cartOf(member)) {
                quantity += item.get("itemQuantity").getAsInt();
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("itemQuantity", quantity);
        return Reply.json(answer);
    }

    /** Why the SKU cannot be had in that quantity in the region, or null. */
    private static String refusal(ShopData shop, String sku, int quantity, String region) {
        JsonObject item = shop.skus.get(sku);
        if (item == null) {
            return "商品不存在";
        }
        if (quantity < 1 || quantity > 999) {
            return "购买数量应为1-999件";
        }
        if (!soldIn(shop.productOfSku(sku), region)) {
            return "该商品在当前地区暂不销售";
        }
        if (quantity > item.get("stock").getAsInt()) {
            return "库存不足";
        }
        return null;
    }

    private static int quantity(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Body {"itemQuantity": n, "sku"}; the cart of the member or the guest device. */
    private Reply addCartItem(Call call) {
        ShopData shop = shop();
        JsonObject form = call.json();
        String sku = text(form, "sku");
        int quantity = quantity(text(form, "itemQuantity"));
        String owner = ShopData.cartOwner(call);
        String region = call.header("X-Region");
        int inCart = 0;
        for (JsonObject item : shop.cartOf(owner)) {
            if (sku.equals(text(item, "sku"))) {
                inCart = item.get("itemQuantity").getAsInt();
            }
        }
        String refusal = refusal(shop, sku, quantity, region);
        if (refusal == null && inCart + quantity > shop.skus.get(sku).get("stock").getAsInt()) {
            refusal = "库存不足";
        }
        if (refusal != null) {
            return Reply.error(400, refusal);
        }
        JsonObject item = shop.addToCart(owner, sku, quantity, region);
        JsonObject answer = new JsonObject();
        answer.add("cartItemId", item.get("cartItemId"));
        answer.add("itemQuantity", item.get("itemQuantity"));
        return Reply.json(answer);
    }

    /**
     * Buy now (goods order) or customize (a service order paid by the goods' deposit): params
     * itemQuantity and sku; answers the pending order the confirm page shows.
     */
    private Reply buy(Call call, boolean custom) {
        ShopData shop = shop();
        String member = ShopData.member(call);
        if (member == null) {
            return Reply.error(401, "请先登录");
        }
        String sku = call.query("sku", "");
        int quantity = quantity(call.query("itemQuantity", ""));
        String refusal = refusal(shop, sku, quantity, call.header("X-Region"));
        if (refusal == null && custom && !(shop.skus.get(sku).has("customizable") && shop.skus.get(sku).get("customizable").getAsBoolean())) {
            refusal = "该规格暂不支持定制";
        }
        if (refusal != null) {
            return Reply.error(400, refusal);
        }
        JsonObject pending = shop.createPendingOrder(member, lines(sku, quantity), custom ? 0 : 1);
        if (custom) {
            JsonObject product = shop.productOfSku(sku);
            setPrice(pending, product.has("deposit") ? text(product, "deposit") : text(shop.skus.get(sku), "price"));
        }
        return Reply.json(pending);
    }

    private static JsonArray lines(String sku, int quantity) {
        JsonObject line = new JsonObject();
        line.addProperty("sku", sku);
        line.addProperty("itemQuantity", quantity);
        JsonArray lines = new JsonArray();
        lines.add(line);
        return lines;
    }

    /** Sets the price of the pending order's one item and works its amounts out again. */
    private static void setPrice(JsonObject pending, String price) {
        JsonObject sub = pending.getAsJsonArray("pendingOrders").get(0).getAsJsonObject();
        sub.getAsJsonArray("orderItems").get(0).getAsJsonObject().addProperty("itemPrice", price);
        shop().recompute(pending);
    }

    private static Reply refuse(String message, int quantity) {
        JsonObject body = new JsonObject();
        body.addProperty("msg", message);
        body.addProperty("quantity", quantity);
        return Reply.json(400, body);
    }

    /**
     * Body {activityId, itemQuantity: "n", sku, activityType}. A flash sale takes at most its
     * limit less what the member bought, from its stock, at the sale price; a deposit takes one
     * piece and the earnest. Answers the pending order; a refusal tells what the member bought
     * ({msg, quantity}).
     */
    private Reply buyInActivity(Call call) {
        ShopData shop = shop();
        JsonObject form = call.json();
        JsonObject activity = activities.get(text(form, "activityId"));
        if (activity == null || !text(activity, "sku").equals(text(form, "sku"))) {
            return refuse("活动不存在", 0);
        }
        String member = ShopData.member(call);
        if (member == null) {
            return Reply.error(401, "请先登录");
        }
        int had = boughtBy(activity, member);
        long now = System.currentTimeMillis();
        if (millis(text(activity, "start")) > now) {
            return refuse("活动尚未开始", had);
        }
        if (millis(text(activity, "end")) <= now) {
            return refuse("活动已结束", had);
        }
        boolean deposit = activity.get("activityType").getAsInt() == 40;
        int quantity = deposit ? 1 : quantity(text(form, "itemQuantity"));
        int limit = deposit ? 1 : activity.get("limitQuantity").getAsInt();
        if (quantity < 1 || had + quantity > limit) {
            return refuse("超出限购数量", had);
        }
        if (quantity > activity.get("stock").getAsInt()) {
            return refuse("库存不足", had);
        }
        activity.addProperty("stock", activity.get("stock").getAsInt() - quantity);
        activity.addProperty("sold", activity.get("sold").getAsInt() + quantity);
        bought.computeIfAbsent(text(activity, "activityId"), id -> new LinkedHashMap<>()).put(member, had + quantity);

        String sku = text(activity, "sku");
        JsonObject pending = shop.createPendingOrder(member, lines(sku, quantity), deposit ? 5 : 1);
        pending.addProperty("activityId", text(activity, "activityId"));
        if (deposit) {
            double earnest = ShopData.amount(activity, "earnestAmount");
            double discount = ShopData.amount(activity, "discountAmount");
            setPrice(pending, ShopData.money(earnest));
            JsonObject sub = pending.getAsJsonArray("pendingOrders").get(0).getAsJsonObject();
            sub.addProperty("earnestAmount", ShopData.money(earnest));
            sub.addProperty("earnestDiscountAmount", ShopData.money(discount));
            sub.addProperty("finalPayment", ShopData.money(ShopData.amount(shop.skus.get(sku), "price") - earnest - discount));
        } else {
            setPrice(pending, text(activity, "salePrice"));
        }
        return Reply.json(pending);
    }

    /** The web page of a sample room: its description and the goods in it. */
    private Reply sampleRoomPage(Call call) {
        for (JsonElement r : sampleRooms) {
            JsonObject room = r.getAsJsonObject();
            if (text(room, "roomId").equals(call.param("id"))) {
                StringBuilder html = new StringBuilder("<html><body><h1>")
                        .append(text(room, "caseInformation")).append("</h1><ul>");
                for (JsonElement id : room.getAsJsonArray("productIds")) {
                    html.append("<li>").append(text(shop().product(id.getAsString()), "name")).append("</li>");
                }
                return new Reply(200, html.append("</ul></body></html>").toString(), "text/html; charset=utf-8");
            }
        }
        return Reply.error(404, "样板间不存在");
    }
}
