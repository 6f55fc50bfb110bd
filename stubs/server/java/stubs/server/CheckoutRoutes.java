/*
 * Part of the server stand-in (see StandInServer): the confirm-order page on a member's pending
 * order (ShopData.pendingOrders): the order, the stores that serve a sub-order, the coupons a
 * sub-order can take, the fund, and placing the order (ShopData.placeOrders).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CheckoutRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/order/pendingOrder/getPendingOrder", this::pendingOrder);
        server.route("GET", "/order/pendingOrder/listStore/{subOrderId}", this::stores);
        server.route("POST", "/order/pendingOrder/usedDecorationFund", this::useFund);
        server.route("PUT", "/gateway/pendingOrder/addPendingCoupon", call -> coupon(call, true));
        server.route("PUT", "/gateway/pendingOrder/cancelPendingCoupon", call -> coupon(call, false));
        server.route("GET", "/gateway/coupon/pendingCoupon", this::pendingCoupons);
        server.route("PUT", "/gateway/pendingOrder/place/order", this::place);
        server.route("GET", "/m/agreement", call -> new Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>购买协议</title></head><body><h1>购买协议</h1><p>下单即表示您同意按订单约定的商品、价格、"
                + "配送日期和服务门店完成交易。</p></body></html>", "text/html; charset=utf-8"));
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    /** A pending order as the app reads it (CommitOrderBean), without the stand-in's own fields. */
    public static JsonObject pendingJson(JsonObject pending) {
        JsonObject json = pending.deepCopy();
        for (String own : new String[]{"memberId", "lines", "coupons", "cartItemIds", "fundAmount", "pointAmount", "orderType"}) {
            json.remove(own);
        }
        return json;
    }

    /** The member's pending order that holds the sub-order, or null. */
    private static JsonObject pendingOfSub(String member, String subOrderId) {
        for (JsonObject pending : shop().pendingOrders.values()) {
            if (pending.get("memberId").getAsString().equals(member) && subOrder(pending, subOrderId) != null) {
                return pending;
            }
        }
        return null;
    }

    private static JsonObject subOrder(JsonObject pending, String subOrderId) {
        for (JsonElement s : pending.getAsJsonArray("pendingOrders")) {
            if (s.getAsJsonObject().get("subOrderId").getAsString().equals(subOrderId)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply pendingOrder(Call call) {
        String member = ShopData.member(call);
        JsonObject latest = null;
        for (JsonObject pending : shop().pendingOrders.values()) {
            if (pending.get("memberId").getAsString().equals(member)) {
                latest = pending;
            }
        }
        if (latest == null) {
            return Reply.error(404, "没有待确认的订单");
        }
        shop().recompute(latest);
        return Reply.json(pendingJson(latest));
    }

    /** The stores of the sub-order's brand in the region. */
    private Reply stores(Call call) {
        String subOrderId = call.param("subOrderId");
        JsonObject sub = null;
        for (JsonObject pending : shop().pendingOrders.values()) {
            sub = sub != null ? sub : subOrder(pending, subOrderId);
        }
        if (sub == null) {
            return Reply.error(404, "订单已失效");
        }
        JsonArray stores = new JsonArray();
        for (JsonObject store : shop().stores.values()) {
            if (store.get("brandId").getAsString().equals(sub.get("brandId").getAsString())
                    && store.get("region").getAsString().equals(call.header("X-Region"))) {
                JsonObject row = new JsonObject();
                row.add("storeId", store.get("storeId"));
                row.add("storeName", store.get("storeName"));
                stores.add(row);
            }
        }
        return Reply.json(stores);
    }

    private Reply useFund(Call call) {
        String member = ShopData.member(call);
        JsonObject pending = shop().pendingOrders.get(call.query("pendingOrderId", ""));
        if (pending == null || !pending.get("memberId").getAsString().equals(member)) {
            return Reply.error(404, "订单已失效");
        }
        double fundAmount;
        try {
            fundAmount = Double.parseDouble(call.query("fundAmount", "0"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "装修基金金额有误");
        }
        JsonObject account = shop().fund.get(member);
        if (fundAmount < 0 || fundAmount > (account == null ? 0 : ShopData.amount(account, "balance"))) {
            return Reply.error(400, "装修基金余额不足");
        }
        pending.addProperty("fundAmount", ShopData.money(fundAmount));
        shop().recompute(pending);
        return Reply.json(pendingJson(pending));
    }

    /**
     * Why the member's unused coupon cannot go on the sub-order, or null when it can: the brand
     * (a brand's coupon only on its goods), the least amount, the dates, and one sub-order each.
     */
    private static String refusal(JsonObject coupon, JsonObject pending, JsonObject sub) {
        String today = LocalDate.now().toString();
        String brandId = coupon.get("brandId").getAsString();
        if (!brandId.isEmpty() && !brandId.equals(sub.get("brandId").getAsString())) {
            return "该优惠券不适用于此品牌";
        }
        if (ShopData.amount(sub, "itemAmount") < ShopData.amount(coupon, "minAmount")) {
            return "未达到优惠券使用金额";
        }
        if (today.compareTo(coupon.get("startDate").getAsString()) < 0 || today.compareTo(coupon.get("endDate").getAsString()) > 0) {
            return "优惠券不在有效期内";
        }
        for (Map.Entry<String, JsonElement> taken : pending.getAsJsonObject("coupons").entrySet()) {
            if (!taken.getKey().equals(sub.get("subOrderId").getAsString())
                    && taken.getValue().getAsString().equals(coupon.get("couponId").getAsString())) {
                return "该优惠券已用于其他订单";
            }
        }
        return null;
    }

    /** Coupons of a sub-order for the select screen: status 1 those it can take, 2 the member's others. */
    private Reply pendingCoupons(Call call) {
        String member = ShopData.member(call);
        String subOrderId = call.query("pendingSubOrderId", "");
        JsonObject pending = pendingOfSub(member, subOrderId);
        if (pending == null) {
            return Reply.error(404, "订单已失效");
        }
        JsonObject sub = subOrder(pending, subOrderId);
        JsonElement current = pending.getAsJsonObject("coupons").get(subOrderId);
        boolean usable = "1".equals(call.query("status", "1"));
        JsonArray list = new JsonArray();
        for (JsonObject coupon : shop().coupons.values()) {
            if (coupon.get("memberId").getAsString().equals(member) && coupon.get("status").getAsInt() == 1
                    && usable == (refusal(coupon, pending, sub) == null)) {
                JsonObject bean = CouponRoutes.bean(coupon);
                bean.addProperty("checked", current != null && current.getAsString().equals(coupon.get("couponId").getAsString()));
                list.add(bean);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("totalCount", list.size());
        return Reply.json(answer);
    }

    /** Puts the coupon on the sub-order or takes it off; answers the new amounts (UseCouponBean). */
    private Reply coupon(Call call, boolean add) {
        String member = ShopData.member(call);
        String subOrderId = call.query("subOrderId", "");
        JsonObject pending = pendingOfSub(member, subOrderId);
        if (pending == null) {
            return Reply.error(404, "订单已失效");
        }
        JsonObject sub = subOrder(pending, subOrderId);
        String couponId = add ? call.query("couponIds", "") : call.query("couponId", "");
        JsonObject coupon = shop().coupons.get(couponId);
        JsonObject taken = pending.getAsJsonObject("coupons");
        if (add) {
            if (coupon == null || !coupon.get("memberId").getAsString().equals(member) || coupon.get("status").getAsInt() != 1) {
                return Reply.error(400, "优惠券不可用");
            }
            String refusal = refusal(coupon, pending, sub);
            if (refusal != null) {
                return Reply.error(400, refusal);
            }
            taken.addProperty(subOrderId, couponId);
        } else {
            if (taken.get(subOrderId) == null || !taken.get(subOrderId).getAsString().equals(couponId)) {
                return Reply.error(400, "该订单未使用此优惠券");
            }
            taken.remove(subOrderId);
        }
        shop().recompute(pending);
        JsonObject answer = new JsonObject();
        answer.add("pendingAmount", pending.get("payAmount"));
        answer.add("pendingSubAmount", sub.get("payAmount"));
        answer.add("usedPointAmount", pending.get("usedPointAmount"));
        answer.add("discountAmount", pending.get("discountAmount"));
        return Reply.json(answer);
    }

    /**
     * Places the pending order: an address of the member, and for each sub-order a delivery date
     * not before its leadTime, a store of its brand and an invoice of the member ("0" personal) if
     * any. Answers {data: the payment order of the placed orders, orderAmount: left to pay,
     * installment: the member's installment account for it}.
     */
    private Reply place(Call call) {
        String member = ShopData.member(call);
        if (member == null) {
            return Reply.error(401, "请先登录");
        }
        JsonObject form = call.json();
        JsonObject pending = shop().pendingOrders.get(form.has("pendingOrderId") ? form.get("pendingOrderId").getAsString() : "");
        if (pending == null || !pending.get("memberId").getAsString().equals(member)) {
            return Reply.error(404, "订单已失效，请重新下单");
        }
        JsonObject address = shop().addresses.get(form.has("addressId") ? form.get("addressId").getAsString() : "");
        if (address == null || !address.get("memberId").getAsString().equals(member)) {
            return Reply.error(400, "请选择收货地址");
        }
        JsonArray chosen = form.has("pendingOrders") ? form.getAsJsonArray("pendingOrders") : new JsonArray();
        List<JsonObject> details = new ArrayList<>();
        for (JsonElement s : pending.getAsJsonArray("pendingOrders")) {
            JsonObject sub = s.getAsJsonObject();
            JsonObject detail = null;
            for (JsonElement c : chosen) {
                if (c.getAsJsonObject().get("subOrderId").getAsString().equals(sub.get("subOrderId").getAsString())) {
                    detail = c.getAsJsonObject();
                }
            }
            if (detail == null || !detail.has("dispatchTime") || detail.get("dispatchTime").getAsString().compareTo(sub.get("leadTime").getAsString()) < 0) {
                return Reply.error(400, sub.get("brandName").getAsString() + "：请选择" + sub.get("leadTime").getAsString() + "以后的配送日期");
            }
            JsonObject store = shop().stores.get(detail.has("storeId") ? detail.get("storeId").getAsString() : "");
            if (store == null || !store.get("brandId").getAsString().equals(sub.get("brandId").getAsString())) {
                return Reply.error(400, sub.get("brandName").getAsString() + "：请选择服务门店");
            }
            String invoiceId = detail.has("invoiceId") ? detail.get("invoiceId").getAsString() : "";
            JsonObject invoice = shop().invoices.get(invoiceId);
            if (!invoiceId.isEmpty() && !"0".equals(invoiceId) && (invoice == null || !invoice.get("memberId").getAsString().equals(member))) {
                return Reply.error(400, "发票信息有误");
            }
            detail.addProperty("storeName", store.get("storeName").getAsString());
            detail.addProperty("invoiceTitle", invoice != null ? invoice.get("companyName").getAsString() : "0".equals(invoiceId) ? "个人" : "");
            details.add(detail);
        }
        shop().recompute(pending);
        List<JsonObject> placed = shop().placeOrders(pending);
        double left = 0;
        for (int i = 0; i < placed.size(); i++) {
            JsonObject order = placed.get(i);
            JsonObject detail = details.get(i);
            order.add("addressId", address.get("addressId"));
            order.add("name", address.get("name"));
            order.add("contactMobile", address.get("phone"));
            order.add("province", address.get("province"));
            order.add("city", address.get("city"));
            order.add("region", address.get("district"));
            order.add("addressDetail", address.get("addressInfo"));
            order.add("leadTime", pending.getAsJsonArray("pendingOrders").get(i).getAsJsonObject().get("leadTime"));
            for (String name : new String[]{"dispatchTime", "storeId", "storeName", "invoiceId", "invoiceTitle", "remark"}) {
                order.addProperty(name, detail.has(name) ? detail.get(name).getAsString() : "");
            }
            left += ShopData.amount(order, "unPaidAmount");
        }
        if (pending.has("cartItemIds")) {
            for (JsonElement id : pending.getAsJsonArray("cartItemIds")) {
                shop().cartItems.remove(id.getAsString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", shop().createPayOrder(member, placed).get("payOrderId"));
        answer.addProperty("orderAmount", ShopData.money(left));
        answer.add("installment", StandInServer.part(PayRoutes.class).loanFor(member, left));
        return Reply.json(answer);
    }
}
