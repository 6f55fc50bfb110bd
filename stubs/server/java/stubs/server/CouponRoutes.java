/*
 * Part of the server stand-in (see StandInServer): the member's own coupons (ShopData.coupons) by
 * status (1 usable, 2 used, 3 expired), a page at a time.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class CouponRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/gateway/coupon/selfCoupon", this::selfCoupons);
    }

    /** A coupon as the app reads it (CouponBean). */
    static JsonObject bean(JsonObject coupon) {
        JsonObject bean = new JsonObject();
        for (String name : new String[]{"couponId", "code", "typeName", "typeDesc", "discountAmount", "startDate", "endDate", "detail"}) {
            bean.add(name, coupon.get(name));
        }
        bean.addProperty("discountInfo", "满" + (int) ShopData.amount(coupon, "minAmount") + "元可用");
        bean.addProperty("showContent", "-¥" + coupon.get("discountAmount").getAsString());
        bean.addProperty("checked", false);
        return bean;
    }

    private Reply selfCoupons(Call call) {
        String memberId = ShopData.member(call);
        if (memberId == null) {
            return Reply.error(401, "请先登录");
        }
        String status = call.query("status", "1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : StandInServer.part(ShopData.class).coupons.values()) {
            if (memberId.equals(coupon.get("memberId").getAsString()) && status.equals(coupon.get("status").getAsString())) {
                rows.add(bean(coupon));
            }
        }
        return Reply.json(OrderRoutes.page(rows, call, "totalCount"));
    }
}
