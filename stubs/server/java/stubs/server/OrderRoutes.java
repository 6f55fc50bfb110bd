/*
 * Part of the server stand-in (see StandInServer): the member's orders after checkout placed them
 * (ShopData.orders): the list by tab, the detail, cancel and confirm receipt, what can be refunded,
 * a designer's recommended orders and refunds, and the detail of an order's invoice.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class OrderRoutes implements StandInServer.Routes {
    static final Set<Integer> UNPAID = Set.of(10, 15, 16);
    static final Set<Integer> PAID = Set.of(20, 40, 41);

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/order/orders/list", this::list);
        server.route("GET", "/order/orders/recommendListApp", this::recommendList);
        server.route("GET", "/order/orders/returnsListApp", this::recommendRefunds);
        server.route("GET", "/order/orders/return/{orderId}", this::refundable);
        server.route("PUT", "/order/orders/cancel/{id}", call -> change(call, Set.of(10), 51, "订单当前状态不能取消"));
        server.route("PUT", "/order/orders/receipt/{id}", call -> change(call, Set.of(20), 41, "订单当前状态不能确认收货"));
        server.route("GET", "/order/orders/{id}", this::detail);
        server.route("GET", "/order/invoices/getInvoice", this::invoice);
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    /** The order of the request's member (or of a customer of that designer), or null. */
    static JsonObject ownOrder(Call call, String id) {
        JsonObject order = shop().orders.get(id);
        String memberId = ShopData.member(call);
        boolean own = order != null && (order.get("memberId").getAsString().equals(memberId)
                || (order.has("designerId") && order.get("designerId").getAsString().equals(memberId)));
        return own ? shop().orderDefaults(order) : null;
    }

    /** One page of the rows as {"list": [...], "total": n}. */
    static JsonObject page(List<JsonObject> rows, Call call, String totalName) {
        int offset = Math.max(0, call.queryInt("offset", 0));
        int limit = Math.max(1, call.queryInt("limit", 20));
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty(totalName, rows.size());
        return page;
    }

    /** A row can be asked back once paid, while some of it is not returned or being returned. */
    static boolean refundable(JsonObject order, JsonObject item) {
        int status = order.get("orderStatus").getAsInt();
        return (status == 15 || status == 16 || PAID.contains(status))
                && item.get("returnStatus").getAsInt() != 2
                && item.get("returnedQuantity").getAsInt() < item.get("itemQuantity").getAsInt();
    }

    static boolean canRefund(JsonObject order) {
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            if (refundable(order, item.getAsJsonObject())) {
                return true;
            }
        }
        return false;
    }

    /** The SKU's attributes as the lists show them: "颜色:雅白". */
    static JsonArray skuLines(JsonObject item) {
        JsonArray lines = new JsonArray();
        for (JsonElement sku : item.getAsJsonArray("skuList")) {
            lines.add(sku.getAsJsonObject().get("name").getAsString() + ":" + sku.getAsJsonObject().get("value").getAsString());
        }
        return lines;
    }

    /** The SKU's attributes as name and value pairs, as the refund pages read them. */
    static JsonArray skuPairs(JsonObject item) {
        JsonArray pairs = new JsonArray();
        for (JsonElement s : item.getAsJsonArray("skuList")) {
            JsonObject pair = new JsonObject();
            pair.add("name", s.getAsJsonObject().get("name"));
            pair.add("value", s.getAsJsonObject().get("value"));
            pairs.add(pair);
        }
        return pairs;
    }

    /** The ordering member, as a designer sees the customer. */
    static void addConsumer(JsonObject target, String memberId) {
        JsonObject member = MemberRoutes.members().get(memberId);
        JsonObject basic = member == null ? new JsonObject() : member.getAsJsonObject("basic");
        target.addProperty("consumerName", basic.has("userName") ? basic.get("userName").getAsString() : "");
        target.addProperty("consumerMobile", basic.has("mobileNumber") ? basic.get("mobileNumber").getAsString() : "");
        target.addProperty("consumerAvatar", basic.has("avatar") ? basic.get("avatar").getAsString() : "");
    }

    static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"ordersId", "brandId", "brandName", "orderStatus", "orderType", "payAmount", "unPaidAmount", "paidAmount"}) {
            row.add(name, order.get(name));
        }
        row.addProperty("canRefund", canRefund(order));
        JsonArray items = new JsonArray();
        for (JsonElement i : order.getAsJsonArray("orderItems")) {
            JsonObject item = i.getAsJsonObject();
            JsonObject line = new JsonObject();
            for (String name : new String[]{"returnStatus", "itemType", "itemPrice", "itemImg", "itemQuantity", "itemName"}) {
                line.add(name, item.get(name));
            }
            line.add("skuList", skuLines(item));
            items.add(line);
        }
        row.add("itemList", items);
        addConsumer(row, order.get("memberId").getAsString());
        return row;
    }

    /** Tab 0 all, 1 unpaid (10/15/16), 2 paid (20/40/41). */
    private Reply list(Call call) {
        String memberId = ShopData.member(call);
        if (memberId == null) {
            return Reply.error(401, "请先登录");
        }
        int tab = call.queryInt("orderStatus", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : shop().ordersOf(memberId)) {
            int status = order.get("orderStatus").getAsInt();
            if (tab == 0 || (tab == 1 && UNPAID.contains(status)) || (tab == 2 && PAID.contains(status))) {
                rows.add(row(order));
            }
        }
        return Reply.json(page(rows, call, "total"));
    }

    /**
     * The orders the designer (the member of the request's token) recommended ("designerId"), by
     * status (10 unpaid, 20 paid, "" all) and a text in the brand, goods or customer.
     */
    private Reply recommendList(Call call) {
        String status = call.query("orderStatus", "");
        String text = call.query("condition", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : recommended(ShopData.member(call))) {
            JsonObject row = row(order);
            int s = order.get("orderStatus").getAsInt();
            boolean statusOk = status.isEmpty() || ("10".equals(status) ? UNPAID.contains(s) : PAID.contains(s));
            if (statusOk && (text.isEmpty() || row.toString().contains(text))) {
                rows.add(row);
            }
        }
        return Reply.json(page(rows, call, "total"));
    }

    private static List<JsonObject> recommended(String designerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : shop().orders.values()) {
            if (order.has("designerId") && order.get("designerId").getAsString().equals(designerId)) {
                list.add(0, shop().orderDefaults(order));
            }
        }
        return list;
    }

    private Reply recommendRefunds(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        String designerId = ShopData.member(call);
        for (JsonObject refund : RefundRoutes.newestFirst(r -> {
            JsonObject order = shop().orders.get(r.get("orderId").getAsString());
            return order.has("designerId") && order.get("designerId").getAsString().equals(designerId);
        })) {
            rows.add(RefundRoutes.row(refund));
        }
        return Reply.json(page(rows, call, "total"));
    }

    private Reply change(Call call, Set<Integer> from, int to, String refusal) {
        JsonObject order = ownOrder(call, call.param("id"));
        if (order == null || !order.get("memberId").getAsString().equals(ShopData.member(call))) {
            return Reply.error(404, "订单不存在");
        }
        if (!from.contains(order.get("orderStatus").getAsInt())) {
            return Reply.error(400, refusal);
        }
        order.addProperty("orderStatus", to);
        return Reply.ok();
    }

    private Reply detail(Call call) {
        JsonObject order = ownOrder(call, call.param("id"));
        if (order == null) {
            return Reply.error(404, "订单不存在");
        }
        JsonObject detail = new JsonObject();
        for (String name : new String[]{"ordersId", "createTime", "orderStatus", "orderType", "brandId", "brandName",
                "orderAmount", "payAmount", "paidAmount", "unPaidAmount", "couponAmount", "pointAmount"}) {
            detail.add(name, order.get(name));
        }
        detail.add("promotionAmount", order.get("couponAmount"));
        detail.addProperty("vendorAmount", "0.00");
        detail.addProperty("canRefund", canRefund(order));
        detail.addProperty("leadTime", "15");
        int status = order.get("orderStatus").getAsInt();
        if (status == 10 || status == 15) {
            long left = order.get("createdAt").getAsLong() + ShopData.PAY_TIME_MS - System.currentTimeMillis();
            detail.addProperty("autoTime", String.valueOf(Math.max(0, left)));
        }
        JsonObject address = null;
        if (order.has("addressId")) {
            address = shop().addresses.get(order.get("addressId").getAsString());
        }
        for (JsonObject a : shop().addresses.values()) {
            if (address == null && a.get("memberId").equals(order.get("memberId")) && a.get("isPrimary").getAsBoolean()) {
                address = a;
            }
        }
        if (address != null) {
            detail.add("name", address.get("name"));
            detail.add("province", address.get("province"));
            detail.add("city", address.get("city"));
            detail.add("region", address.get("district"));
            detail.add("addressDetail", address.get("addressInfo"));
        }
        JsonObject store = order.has("storeId") ? shop().stores.get(order.get("storeId").getAsString()) : null;
        detail.addProperty("storeName", store == null ? "" : store.get("storeName").getAsString());
        detail.addProperty("contactMobile", store != null ? store.get("mobile").getAsString()
                : shop().brands.get(order.get("brandId").getAsString()).get("merchantMobile").getAsString());
        detail.addProperty("dispatchTime", order.has("dispatchTime") ? order.get("dispatchTime").getAsString() : "");
        detail.addProperty("remark", order.has("remark") ? order.get("remark").getAsString() : "");
        String invoiceId = order.has("invoiceId") ? order.get("invoiceId").getAsString() : "";
        JsonObject invoice = shop().invoices.get(invoiceId);
        detail.addProperty("invoiceId", invoiceId);
        detail.addProperty("invoiceTitle", invoice != null ? invoice.get("companyName").getAsString() : "0".equals(invoiceId) ? "个人" : "");
        detail.addProperty("invoiceType", invoice != null ? invoice.get("invoiceType").getAsInt() : 0);
        detail.addProperty("invoiceCategory", 0);
        JsonArray items = new JsonArray();
        for (JsonElement i : order.getAsJsonArray("orderItems")) {
            JsonObject item = i.getAsJsonObject();
            JsonObject line = new JsonObject();
            for (String name : new String[]{"itemId", "itemName", "itemImg", "itemType", "itemPrice", "itemQuantity", "returnStatus"}) {
                line.add(name, item.get(name));
            }
            line.addProperty("payAmount", ShopData.money(ShopData.amount(item, "itemPrice") * item.get("itemQuantity").getAsInt()));
            line.add("skuList", skuLines(item));
            items.add(line);
        }
        detail.add("orderItemList", items);
        detail.add("payList", order.has("payList") ? order.get("payList") : new JsonArray());
        addConsumer(detail, order.get("memberId").getAsString());
        return Reply.json(detail);
    }

    /** What the apply-for-refund page offers: each row with what is left to ask back. */
    private Reply refundable(Call call) {
        JsonObject order = ownOrder(call, call.param("orderId"));
        if (order == null) {
            return Reply.error(404, "订单不存在");
        }
        JsonObject answer = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement i : order.getAsJsonArray("orderItems")) {
            JsonObject item = i.getAsJsonObject();
            JsonObject line = new JsonObject();
            for (String name : new String[]{"orderItemId", "itemType", "itemImg", "itemName", "itemPrice", "itemQuantity", "returnedQuantity"}) {
                line.add(name, item.get(name));
            }
            line.addProperty("payAmount", ShopData.money(ShopData.amount(item, "itemPrice") * item.get("itemQuantity").getAsInt()));
            // a gift (itemType 1) goes back only with the last rows, not on its own
            line.addProperty("returnGoodsStatus", refundable(order, item) && item.get("itemType").getAsInt() != 1 ? 1 : 0);
            line.add("skuList", skuPairs(item));
            items.add(line);
        }
        answer.add("itemList", items);
        JsonObject member = new JsonObject();
        addConsumer(member, order.get("memberId").getAsString());
        answer.add("name", member.get("consumerName"));
        answer.add("mobile", member.get("consumerMobile"));
        answer.add("merchantMobile", shop().brands.get(order.get("brandId").getAsString()).get("merchantMobile"));
        answer.add("orderStatus", order.get("orderStatus"));
        answer.add("orderType", order.get("orderType"));
        return Reply.json(answer);
    }

    /** A company invoice of the member (memberId in the query). */
    private Reply invoice(Call call) {
        JsonObject invoice = shop().invoices.get(call.query("invoiceId", ""));
        if (invoice == null || !invoice.get("memberId").getAsString().equals(call.query("memberId", ""))) {
            return Reply.error(404, "发票不存在");
        }
        return Reply.json(invoice);
    }
}
