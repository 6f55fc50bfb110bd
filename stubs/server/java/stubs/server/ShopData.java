/*
 * Part of the server stand-in (see StandInServer): the shop's shared data. The catalog comes from
 * seed/catalog.json; coupons, addresses and fund from seed/shop.json; carts, pending orders and
 * orders are made by what members and guests do. It serves no paths itself: the shop's Routes
 * classes answer on it (StandInServer.part(ShopData.class)).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShopData implements StandInServer.Routes {
    public final Map<String, JsonObject> catalogs = new LinkedHashMap<>();
    public final Map<String, JsonObject> categories = new LinkedHashMap<>();
    public final Map<String, JsonObject> brands = new LinkedHashMap<>();
    public final Map<String, JsonObject> stores = new LinkedHashMap<>();
    /** Products by id, in seed order. */
    public final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Each SKU by its code, with "productId". */
    public final Map<String, JsonObject> skus = new LinkedHashMap<>();

    /** Cart items by cartItemId; "owner" is the member id or "guest:" + the device's session id. */
    public final Map<String, JsonObject> cartItems = new LinkedHashMap<>();
    /** Pending orders (the confirm-order page) by pendingOrderId, with "memberId" and "lines". */
    public final Map<String, JsonObject> pendingOrders = new LinkedHashMap<>();
    /** Orders by ordersId, with "memberId". */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    public final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    /** Each member's fund (points): {"balance", "logs": [...]}. */
    public final Map<String, JsonObject> fund = new LinkedHashMap<>();
    /** The region each cart owner last loaded the cart in (calls that send no X-Region use it). */
    public final Map<String, String> cartRegions = new LinkedHashMap<>();

    /** Days from today to a sub-order's earliest delivery date (leadTime). */
    public static final int LEAD_DAYS = 3;

    private final AtomicInteger sequence = new AtomicInteger(1000);

    public ShopData() {
        JsonObject catalog = Seed.load("catalog.json").getAsJsonObject();
        index(catalog, "catalogs", "catalogId", catalogs);
        index(catalog, "categories", "categoryId", categories);
        index(catalog, "brands", "brandId", brands);
        index(catalog, "stores", "storeId", stores);
        index(catalog, "products", "id", products);
        for (JsonObject product : products.values()) {
            for (JsonElement sku : product.getAsJsonArray("skus")) {
                JsonObject copy = sku.getAsJsonObject().deepCopy();
                copy.addProperty("productId", product.get("id").getAsString());
                skus.put(copy.get("sku").getAsString(), copy);
            }
        }
        JsonObject shop = Seed.load("shop.json").getAsJsonObject();
        index(shop, "coupons", "couponId", coupons);
        index(shop, "addresses", "addressId", addresses);
        index(shop, "fund", "memberId", fund);
    }

    private static void index(JsonObject seed, String name, String key, Map<String, JsonObject> into) {
        for (JsonElement element : seed.getAsJsonArray(name)) {
            into.put(element.getAsJsonObject().get(key).getAsString(), element.getAsJsonObject());
        }
    }

    @Override
    public void register(StandInServer server) {
    }

    /** A new id with the prefix, unique while the server runs. */
    public String newId(String prefix) {
        return prefix + sequence.incrementAndGet();
    }

    public static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    public static double amount(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(value.getAsString());
    }

    /**
     * The member of a request (X-Member-Id, else the member of its X-Token session: some calls
     * send only the token), or null for a guest ("0" or none).
     */
    public static String member(Call call) {
        String member = call.header("X-Member-Id");
        if (member.isEmpty() || "0".equals(member)) {
            member = memberOfToken(call.header("X-Token"));
        }
        return member == null || member.isEmpty() || "0".equals(member) ? null : member;
    }

    /** The member a session token belongs to: a login's session, or "token-" + jMemberId as the tests' login leaves it. */
    public static String memberOfToken(String token) {
        if (AccountRoutes.sessions().containsKey(token)) {
            return AccountRoutes.sessions().get(token);
        }
        String id = token.startsWith("token-") ? token.substring("token-".length()) : null;
        return id != null && MemberRoutes.members().containsKey(id) ? id : null;
    }

    /**
     * Whose cart a request means: the member, else the guest device (X-Session-Id, or the
     * X-Device-Id every request carries when a call sends no session id).
     */
    public static String cartOwner(Call call) {
        String member = member(call);
        String device = call.header("X-Session-Id").isEmpty() ? call.header("X-Device-Id") : call.header("X-Session-Id");
        return member != null ? member : "guest:" + device;
    }

    public JsonObject product(String productId) {
        return products.get(productId);
    }

    public JsonObject productOfSku(String sku) {
        JsonObject item = skus.get(sku);
        return item == null ? null : products.get(item.get("productId").getAsString());
    }

    /** The SKU's attribute values as [{name, nameId, value, valueId}]. */
    public JsonArray skuList(String sku) {
        JsonArray list = new JsonArray();
        JsonObject item = skus.get(sku);
        JsonObject product = productOfSku(sku);
        for (JsonElement a : product.getAsJsonArray("attributes")) {
            JsonObject attribute = a.getAsJsonObject();
            String valueId = item.getAsJsonObject("attrs").get(attribute.get("identifier").getAsString()).getAsString();
            for (JsonElement v : attribute.getAsJsonArray("values")) {
                if (valueId.equals(v.getAsJsonObject().get("identifier").getAsString())) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", attribute.get("name").getAsString());
                    entry.addProperty("nameId", attribute.get("identifier").getAsString());
                    entry.addProperty("value", v.getAsJsonObject().get("value").getAsString());
                    entry.addProperty("valueId", valueId);
                    list.add(entry);
                }
            }
        }
        return list;
    }

    /** Puts the SKU in the owner's cart: one more line, or more of the line already there. */
    public JsonObject addToCart(String owner, String sku, int quantity, String region) {
        for (JsonObject item : cartItems.values()) {
            if (owner.equals(item.get("owner").getAsString()) && sku.equals(item.get("sku").getAsString())) {
                item.addProperty("itemQuantity", item.get("itemQuantity").getAsInt() + quantity);
                return item;
            }
        }
        JsonObject product = productOfSku(sku);
        JsonObject item = new JsonObject();
        item.addProperty("cartItemId", newId("ci"));
        item.addProperty("owner", owner);
        item.addProperty("itemId", product.get("id").getAsString());
        item.addProperty("itemName", product.get("name").getAsString());
        item.addProperty("itemImg", product.get("image").getAsString());
        item.addProperty("itemPrice", skus.get(sku).get("price").getAsString());
        item.addProperty("itemQuantity", quantity);
        item.addProperty("sku", sku);
        item.addProperty("status", 0);
        item.addProperty("regionId", region);
        item.addProperty("chooseStatus", 1);
        item.add("skuList", skuList(sku));
        item.add("promotions", new JsonArray());
        item.addProperty("brandId", product.get("brandId").getAsString());
        cartItems.put(item.get("cartItemId").getAsString(), item);
        return item;
    }

    public List<JsonObject> cartOf(String owner) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : cartItems.values()) {
            if (owner.equals(item.get("owner").getAsString())) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The cart as the app reads it: items grouped by brand, and the totals of the selected items
     * that can be bought in the region (on sale, of that region).
     */
    public JsonObject cartJson(String owner, String region) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject item : cartOf(owner)) {
            String brandId = item.get("brandId").getAsString();
            JsonObject group = groups.get(brandId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("brandId", brandId);
                group.addProperty("brandName", brands.get(brandId).get("brandName").getAsString());
                group.add("items", new JsonArray());
                groups.put(brandId, group);
            }
            JsonObject shown = item.deepCopy();
            shown.remove("owner");
            group.getAsJsonArray("items").add(shown);
            if (item.get("chooseStatus").getAsInt() == 1 && item.get("status").getAsInt() == 0
                    && region.equals(item.get("regionId").getAsString())) {
                total += amount(item, "itemPrice") * item.get("itemQuantity").getAsInt();
            }
        }
        JsonObject cart = new JsonObject();
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        cart.add("cartItems", list);
        cart.addProperty("orderAmount", money(total));
        cart.addProperty("discountAmount", money(0));
        cart.addProperty("realAmount", money(total));
        return cart;
    }

    /**
     * A pending order (what the confirm-order page shows) for the lines [{sku, itemQuantity}],
     * one sub-order per brand. orderType as the app reads it (0 service/deposit, 5 pre-sale
     * deposit, 1 goods).
     */
    public JsonObject createPendingOrder(String memberId, JsonArray lines, int orderType) {
        JsonObject pending = new JsonObject();
        pending.addProperty("pendingOrderId", newId("po"));
        pending.addProperty("memberId", memberId);
        pending.add("lines", lines.deepCopy());
        pending.addProperty("orderType", orderType);
        pending.addProperty("fundAmount", money(0));
        pending.add("coupons", new JsonObject());
        for (JsonObject address : addresses.values()) {
            if (memberId.equals(address.get("memberId").getAsString()) && address.get("isPrimary").getAsBoolean()) {
                pending.addProperty("addressId", address.get("addressId").getAsString());
            }
        }
        Map<String, JsonObject> subOrders = new LinkedHashMap<>();
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            String sku = line.get("sku").getAsString();
            JsonObject product = productOfSku(sku);
            String brandId = product.get("brandId").getAsString();
            JsonObject sub = subOrders.get(brandId);
            if (sub == null) {
                JsonObject brand = brands.get(brandId);
                sub = new JsonObject();
                sub.addProperty("subOrderId", newId("so"));
                sub.addProperty("orderType", orderType);
                sub.addProperty("brandId", brandId);
                sub.addProperty("brandName", brand.get("brandName").getAsString());
                sub.addProperty("merchantMobile", brand.get("merchantMobile").getAsString());
                sub.addProperty("leadTime", java.time.LocalDate.now().plusDays(LEAD_DAYS).toString());
                sub.add("orderItems", new JsonArray());
                subOrders.put(brandId, sub);
            }
            JsonObject item = new JsonObject();
            item.addProperty("itemId", product.get("id").getAsString());
            item.addProperty("sku", sku);
            item.addProperty("itemImg", product.get("image").getAsString());
            item.addProperty("itemName", product.get("name").getAsString());
            item.addProperty("itemPrice", skus.get(sku).get("price").getAsString());
            item.addProperty("itemQuantity", line.get("itemQuantity").getAsInt());
            item.addProperty("itemType", 0);
            item.add("skuList", skuList(sku));
            sub.getAsJsonArray("orderItems").add(item);
        }
        JsonArray list = new JsonArray();
        subOrders.values().forEach(list::add);
        pending.add("pendingOrders", list);
        recompute(pending);
        pendingOrders.put(pending.get("pendingOrderId").getAsString(), pending);
        return pending;
    }

    /**
     * Works out the amounts of a pending order from its items, the coupon taken on each sub-order
     * ("coupons": subOrderId → couponId) and the fund used, which never exceeds what is left.
     */
    public void recompute(JsonObject pending) {
        double pay = 0;
        double discount = 0;
        int quantity = 0;
        for (JsonElement s : pending.getAsJsonArray("pendingOrders")) {
            JsonObject sub = s.getAsJsonObject();
            double subTotal = 0;
            int subQuantity = 0;
            for (JsonElement i : sub.getAsJsonArray("orderItems")) {
                JsonObject item = i.getAsJsonObject();
                subTotal += amount(item, "itemPrice") * item.get("itemQuantity").getAsInt();
                subQuantity += item.get("itemQuantity").getAsInt();
            }
            JsonElement couponId = pending.getAsJsonObject("coupons").get(sub.get("subOrderId").getAsString());
            JsonObject coupon = couponId == null ? null : coupons.get(couponId.getAsString());
            double couponAmount = coupon == null ? 0 : Math.min(subTotal, amount(coupon, "discountAmount"));
            // A brand's coupon is the merchant's discount, any other the platform's.
            boolean brandCoupon = coupon != null && !coupon.get("brandId").getAsString().isEmpty();
            sub.addProperty("itemAmount", money(subTotal));
            sub.addProperty("vendorAmount", money(brandCoupon ? couponAmount : 0));
            sub.addProperty("promotionAmount", money(brandCoupon ? 0 : couponAmount));
            sub.addProperty("payAmount", money(subTotal - couponAmount));
            sub.addProperty("itemQuantity", subQuantity);
            pay += subTotal - couponAmount;
            discount += couponAmount;
            quantity += subQuantity;
        }
        String memberId = pending.get("memberId").getAsString();
        double balance = fund.containsKey(memberId) ? amount(fund.get(memberId), "balance") : 0;
        // usedPointAmount: what the fund may pay of this order; fundAmount: what the member chose
        // to use; pointAmount: what is taken, never more than the balance or the order.
        double used = Math.min(amount(pending, "fundAmount"), Math.min(balance, pay));
        pending.addProperty("usedPointAmount", money(pay));
        pending.addProperty("pointAmount", money(used));
        pending.addProperty("userPointAmount", money(balance));
        pending.addProperty("discountAmount", money(discount));
        pending.addProperty("itemQuantity", quantity);
        pending.addProperty("payAmount", money(pay - used));
    }

    /**
     * Turns a pending order into orders, one per sub-order (brand), unpaid (status 10), takes
     * the fund it used from the member's balance and marks its coupons used (status 2). The
     * pending order is gone afterwards.
     */
    public List<JsonObject> placeOrders(JsonObject pending) {
        List<JsonObject> placed = new ArrayList<>();
        String memberId = pending.get("memberId").getAsString();
        double pointLeft = amount(pending, "pointAmount");
        for (JsonElement s : pending.getAsJsonArray("pendingOrders")) {
            JsonObject sub = s.getAsJsonObject();
            double subPay = amount(sub, "payAmount");
            double point = Math.min(pointLeft, subPay);
            pointLeft -= point;
            JsonObject order = new JsonObject();
            order.addProperty("ordersId", newId("o"));
            order.addProperty("memberId", memberId);
            order.addProperty("pendingOrderId", pending.get("pendingOrderId").getAsString());
            order.addProperty("subOrderId", sub.get("subOrderId").getAsString());
            order.addProperty("brandId", sub.get("brandId").getAsString());
            order.addProperty("brandName", sub.get("brandName").getAsString());
            order.addProperty("orderType", sub.get("orderType").getAsInt());
            order.addProperty("orderStatus", subPay - point > 0 ? 10 : 20);
            order.addProperty("orderAmount", sub.get("itemAmount").getAsString());
            order.addProperty("couponAmount", money(amount(sub, "promotionAmount") + amount(sub, "vendorAmount")));
            order.addProperty("pointAmount", money(point));
            order.addProperty("payAmount", money(subPay - point));
            order.addProperty("paidAmount", money(0));
            order.addProperty("unPaidAmount", money(subPay - point));
            order.add("orderItems", sub.getAsJsonArray("orderItems").deepCopy());
            orders.put(order.get("ordersId").getAsString(), order);
            placed.add(order);
        }
        for (Map.Entry<String, JsonElement> taken : pending.getAsJsonObject("coupons").entrySet()) {
            coupons.get(taken.getValue().getAsString()).addProperty("status", 2);
        }
        double used = amount(pending, "pointAmount");
        if (used > 0) {
            JsonObject account = fund.get(memberId);
            account.addProperty("balance", money(amount(account, "balance") - used));
            for (JsonObject order : placed) {
                if (amount(order, "pointAmount") > 0) {
                    fundLog(memberId, "20", order.get("pointAmount").getAsString(), order, "订单使用装修基金");
                }
            }
        }
        pendingOrders.remove(pending.get("pendingOrderId").getAsString());
        return placed;
    }

    /** Records a payment on an order: paid and unpaid amounts, and the status (15 part paid, 20 paid). */
    public void pay(JsonObject order, double amount) {
        double paid = amount(order, "paidAmount") + amount;
        double unpaid = Math.max(0, amount(order, "payAmount") - paid);
        order.addProperty("paidAmount", money(paid));
        order.addProperty("unPaidAmount", money(unpaid));
        order.addProperty("orderStatus", unpaid > 0 ? 15 : 20);
    }

    // Payments, refunds and invoices after an order is placed.

    /** Payment orders by payOrderId: {payOrderId, memberId, orderIds}; one may cover several orders. */
    public final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    /** Pay requests by tradeNo: {tradeNo, payOrderId, memberId, channel, amount, rateId, paid}. */
    public final Map<String, JsonObject> payments = new LinkedHashMap<>();
    /** Refunds by returnGoodsId, with memberId, orderId and the rows asked back. */
    public final Map<String, JsonObject> refunds = new LinkedHashMap<>();
    /** Company invoices by invoiceId, with memberId. */
    public final Map<String, JsonObject> invoices = new LinkedHashMap<>();

    /** What pay channels call the payMethod in an order's payments, by the app's payType. */
    public static final Map<String, String> PAY_METHODS = Map.of(
            "1", "支付宝", "3", "微信支付", "14", "银联支付", "17", "居然分期");

    /** A payment order for the member's orders: what the app pays by its payOrderId. */
    public JsonObject createPayOrder(String memberId, List<JsonObject> toPay) {
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("payOrderId", newId("pay"));
        payOrder.addProperty("memberId", memberId);
        JsonArray ids = new JsonArray();
        toPay.forEach(order -> ids.add(order.get("ordersId").getAsString()));
        payOrder.add("orderIds", ids);
        payOrders.put(payOrder.get("payOrderId").getAsString(), payOrder);
        return payOrder;
    }

    /** What is left to pay on a payment order's orders. */
    public double unpaid(JsonObject payOrder) {
        double unpaid = 0;
        for (JsonElement id : payOrder.getAsJsonArray("orderIds")) {
            unpaid += amount(orders.get(id.getAsString()), "unPaidAmount");
        }
        return unpaid;
    }

    /**
     * Settles a pay request the pay channel reports paid: its amount goes to the payment order's
     * orders in turn (pay), each noting the payment in its "payList". False for an unknown trade;
     * a trade settles once.
     */
    public boolean settle(String tradeNo) {
        JsonObject payment = payments.get(tradeNo);
        if (payment == null) {
            return false;
        }
        if (!payment.get("paid").getAsBoolean()) {
            payment.addProperty("paid", true);
            double left = amount(payment, "amount");
            for (JsonElement id : payOrders.get(payment.get("payOrderId").getAsString()).getAsJsonArray("orderIds")) {
                JsonObject order = orders.get(id.getAsString());
                double part = Math.min(left, amount(order, "unPaidAmount"));
                if (part <= 0) {
                    continue;
                }
                left -= part;
                pay(order, part);
                JsonObject entry = new JsonObject();
                entry.addProperty("orderSerialNumber", tradeNo);
                entry.addProperty("payTime", now());
                entry.addProperty("payAmount", money(part));
                entry.addProperty("payMethod", PAY_METHODS.getOrDefault(payment.get("channel").getAsString(), ""));
                if (!order.has("payList")) {
                    order.add("payList", new JsonArray());
                }
                order.getAsJsonArray("payList").add(entry);
            }
        }
        return true;
    }

    /** The member's orders, newest first. */
    public List<JsonObject> ordersOf(String memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (memberId.equals(order.get("memberId").getAsString())) {
                list.add(0, orderDefaults(order));
            }
        }
        return list;
    }

    /** An order left unpaid this long after it was placed closes (51). */
    public static final long PAY_TIME_MS = 24 * 3600 * 1000L;

    /**
     * The fields an order gets once placed, filled where still missing: its time, and for each row
     * an orderItemId, the quantity returned so far and the refund state (1 none, 2 refunding,
     * 3 refunded). An unpaid order past its pay time is closed.
     */
    public JsonObject orderDefaults(JsonObject order) {
        if (!order.has("createdAt")) {
            order.addProperty("createdAt", System.currentTimeMillis());
            order.addProperty("createTime", now());
        }
        if (order.get("orderStatus").getAsInt() == 10
                && order.get("createdAt").getAsLong() + PAY_TIME_MS <= System.currentTimeMillis()) {
            order.addProperty("orderStatus", 51);
        }
        int n = 0;
        for (JsonElement i : order.getAsJsonArray("orderItems")) {
            JsonObject item = i.getAsJsonObject();
            n++;
            if (!item.has("orderItemId")) {
                item.addProperty("orderItemId", order.get("ordersId").getAsString() + "-" + n);
                item.addProperty("returnedQuantity", 0);
                item.addProperty("returnStatus", 1);
            }
        }
        return order;
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
    }

    /** Adds a fund log of the member: subLogType "1x" returned cash (logType 1), "2x" used (logType 2). */
    public JsonObject fundLog(String memberId, String subLogType, String opAmount, JsonObject order, String info) {
        JsonObject log = new JsonObject();
        log.addProperty("logType", subLogType.substring(0, 1));
        log.addProperty("subLogType", subLogType);
        log.addProperty("opAmount", opAmount);
        log.addProperty("payAmount", order.get("payAmount").getAsString());
        log.addProperty("orderId", order.get("ordersId").getAsString());
        log.addProperty("logInfo", info);
        log.addProperty("createdTime", now());
        log.addProperty("payTime", now());
        fund.get(memberId).getAsJsonArray("logs").add(log);
        return log;
    }

    /**
     * A refund of the order's rows [{orderItemId, quantity}] (type 1 refund only, 2 return and
     * refund), refunding (10); the rows show as refunding until it ends.
     */
    public JsonObject createRefund(JsonObject order, JsonArray items, int type, double amount, String reason) {
        JsonObject refund = new JsonObject();
        String id = newId("rg");
        refund.addProperty("returnGoodsId", id);
        refund.add("memberId", order.get("memberId"));
        refund.add("orderId", order.get("ordersId"));
        refund.addProperty("processStatus", 10);
        refund.addProperty("refundType", type);
        refund.addProperty("returnAmount", money(amount));
        refund.addProperty("returnReason", reason);
        refund.addProperty("createTime", now());
        refund.add("items", items);
        refunds.put(id, refund);
        for (JsonElement line : items) {
            String orderItemId = line.getAsJsonObject().get("orderItemId").getAsString();
            for (JsonElement item : orderDefaults(order).getAsJsonArray("orderItems")) {
                if (orderItemId.equals(item.getAsJsonObject().get("orderItemId").getAsString())) {
                    item.getAsJsonObject().addProperty("returnStatus", 2);
                }
            }
        }
        return refund;
    }
}
