/*
 * Part of the server stand-in (see StandInServer): refunds of order rows (ShopData.refunds). The
 * member asks for rows back (10 refunding); the merchant agrees (30) or refuses (50) outside the
 * app; the member then confirms (40 refunded): the rows count as returned, and an order with every
 * row returned is closed (50).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class RefundRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/order/returngoods/myList", this::list);
        server.route("POST", "/order/returngoods/supportChooseQuantity", this::apply);
        server.route("PUT", "/order/returngoods/receipt/{id}", this::confirm);
        server.route("GET", "/order/returngoods/{id}", this::detail);
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    static List<JsonObject> newestFirst(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject refund : shop().refunds.values()) {
            if (which.test(refund)) {
                list.add(0, refund);
            }
        }
        return list;
    }

    /** The order row a refund line names. */
    static JsonObject orderItem(JsonObject order, String orderItemId) {
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            if (orderItemId.equals(item.getAsJsonObject().get("orderItemId").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The refund as the refund tab lists it. */
    static JsonObject row(JsonObject refund) {
        JsonObject order = shop().orders.get(refund.get("orderId").getAsString());
        JsonObject row = new JsonObject();
        row.add("returnGoodsId", refund.get("returnGoodsId"));
        row.add("processStatus", refund.get("processStatus"));
        row.add("brandName", order.get("brandName"));
        row.add("returnAmount", refund.get("returnAmount"));
        row.add("orderType", order.get("orderType"));
        JsonArray lines = new JsonArray();
        for (JsonElement l : refund.getAsJsonArray("items")) {
            JsonObject item = orderItem(order, l.getAsJsonObject().get("orderItemId").getAsString());
            JsonObject line = new JsonObject();
            for (String name : new String[]{"returnStatus", "itemType", "itemPrice", "itemImg", "itemName"}) {
                line.add(name, item.get(name));
            }
            line.add("itemQuantity", l.getAsJsonObject().get("quantity"));
            line.add("skuList", OrderRoutes.skuLines(item));
            line.addProperty("payAmount", ShopData.money(ShopData.amount(item, "itemPrice") * l.getAsJsonObject().get("quantity").getAsInt()));
            lines.add(line);
        }
        row.add("detailList", lines);
        OrderRoutes.addConsumer(row, refund.get("memberId").getAsString());
        return row;
    }

    private Reply list(Call call) {
        String memberId = ShopData.member(call);
        if (memberId == null) {
            return Reply.error(401, "请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject refund : newestFirst(r -> memberId.equals(r.get("memberId").getAsString()))) {
            rows.add(row(refund));
        }
        return Reply.json(OrderRoutes.page(rows, call, "total"));
    }

    /**
     * Asks rows of one paid order back: each row refundable and at most what is left of it, a
     * type (1 or 2), a reason, and an amount no more than what was paid. Answers {"data": id}.
     */
    private Reply apply(Call call) {
        String memberId = ShopData.member(call);
        JsonObject form = call.json();
        JsonArray lines = form.has("itemList") ? form.getAsJsonArray("itemList") : new JsonArray();
        if (lines.size() == 0) {
            return Reply.error(400, "请选择退款商品");
        }
        JsonObject order = null;
        JsonArray items = new JsonArray();
        for (JsonElement l : lines) {
            String orderItemId = l.getAsJsonObject().get("orderItemId").getAsString();
            int quantity = l.getAsJsonObject().get("orderItemQuantity").getAsInt();
            JsonObject owner = null;
            for (JsonObject o : shop().ordersOf(memberId == null ? "" : memberId)) {
                if (orderItem(o, orderItemId) != null) {
                    owner = o;
                }
            }
            if (owner == null || (order != null && owner != order)) {
                return Reply.error(400, "退款商品有误");
            }
            order = owner;
            JsonObject item = orderItem(order, orderItemId);
            int left = item.get("itemQuantity").getAsInt() - item.get("returnedQuantity").getAsInt();
            if (!OrderRoutes.refundable(order, item) || quantity < 1 || quantity > left) {
                return Reply.error(400, "退款数量有误");
            }
            JsonObject line = new JsonObject();
            line.addProperty("orderItemId", orderItemId);
            line.addProperty("quantity", quantity);
            items.add(line);
        }
        String type = form.has("refundType") ? form.get("refundType").getAsString() : "";
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.error(400, "请选择退款类型");
        }
        if (!form.has("returnGoodsReason") || form.get("returnGoodsReason").getAsString().trim().isEmpty()) {
            return Reply.error(400, "请填写退款原因");
        }
        double amount = ShopData.amount(form, "refundAmount");
        if (amount < 0 || amount > ShopData.amount(order, "paidAmount") + 0.001) {
            return Reply.error(400, "退款金额不能超过已付金额");
        }
        JsonObject refund = shop().createRefund(order, items, Integer.parseInt(type), amount,
                form.get("returnGoodsReason").getAsString());
        refund.add("userName", form.get("userName"));
        refund.add("userMobile", form.get("userMobile"));
        JsonObject answer = new JsonObject();
        answer.add("data", refund.get("returnGoodsId"));
        return Reply.json(answer);
    }

    private JsonObject ownRefund(Call call) {
        JsonObject refund = shop().refunds.get(call.param("id"));
        String memberId = ShopData.member(call);
        return refund == null || !refund.get("memberId").getAsString().equals(memberId) ? null : refund;
    }

    private Reply detail(Call call) {
        JsonObject refund = ownRefund(call);
        if (refund == null) {
            return Reply.error(404, "退款单不存在");
        }
        JsonObject order = shop().orders.get(refund.get("orderId").getAsString());
        JsonObject detail = row(refund);
        detail.remove("detailList");
        detail.add("createTime", refund.get("createTime"));
        detail.add("orderId", refund.get("orderId"));
        detail.add("returnReason", refund.get("returnReason"));
        detail.add("refundType", refund.get("refundType"));
        detail.add("contactMobile", shop().brands.get(order.get("brandId").getAsString()).get("merchantMobile"));
        detail.add("realityReturnAmount", refund.get("returnAmount"));
        detail.addProperty("deductioAmount", "0.00");
        detail.addProperty("remark", "");
        detail.add("refuseReason", refund.has("refuseReason") ? refund.get("refuseReason") : null);
        JsonArray lines = new JsonArray();
        for (JsonElement l : refund.getAsJsonArray("items")) {
            JsonObject item = orderItem(order, l.getAsJsonObject().get("orderItemId").getAsString());
            JsonObject line = new JsonObject();
            for (String name : new String[]{"itemId", "itemImg", "itemName", "itemPrice", "itemType"}) {
                line.add(name, item.get(name));
            }
            line.add("itemQuantity", l.getAsJsonObject().get("quantity"));
            line.add("skuList", OrderRoutes.skuPairs(item));
            line.addProperty("returnAmount", ShopData.money(ShopData.amount(item, "itemPrice") * l.getAsJsonObject().get("quantity").getAsInt()));
            line.add("returnGoodsId", refund.get("returnGoodsId"));
            lines.add(line);
        }
        detail.add("detailList", lines);
        return Reply.json(detail);
    }

    /** The member confirms an agreed refund (30): refunded (40), rows returned, order closed when all are. */
    private Reply confirm(Call call) {
        JsonObject refund = ownRefund(call);
        if (refund == null) {
            return Reply.error(404, "退款单不存在");
        }
        if (refund.get("processStatus").getAsInt() != 30) {
            return Reply.error(400, "商家尚未同意退款");
        }
        refund.addProperty("processStatus", 40);
        JsonObject order = shop().orders.get(refund.get("orderId").getAsString());
        for (JsonElement l : refund.getAsJsonArray("items")) {
            JsonObject item = orderItem(order, l.getAsJsonObject().get("orderItemId").getAsString());
            int returned = item.get("returnedQuantity").getAsInt() + l.getAsJsonObject().get("quantity").getAsInt();
            item.addProperty("returnedQuantity", returned);
            item.addProperty("returnStatus", 3);
        }
        boolean all = true;
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            all &= item.getAsJsonObject().get("returnedQuantity").getAsInt() >= item.getAsJsonObject().get("itemQuantity").getAsInt();
        }
        if (all) {
            order.addProperty("orderStatus", 50);
        }
        return Reply.ok();
    }
}
