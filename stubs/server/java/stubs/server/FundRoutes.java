/*
 * Part of the server stand-in (see StandInServer): the member's decoration fund logs
 * (ShopData.fund), cash returned (logType 1) or used (logType 2), newest first, a page at a time.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class FundRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/promotion/cash/memberCashLogs", this::logs);
    }

    private Reply logs(Call call) {
        String memberId = ShopData.member(call);
        if (memberId == null) {
            return Reply.error(401, "请先登录");
        }
        JsonObject account = StandInServer.part(ShopData.class).fund.get(memberId);
        String logType = call.query("logType", "1");
        List<JsonObject> rows = new ArrayList<>();
        if (account != null) {
            for (JsonElement log : account.getAsJsonArray("logs")) {
                if (logType.equals(log.getAsJsonObject().get("logType").getAsString())) {
                    rows.add(0, log.getAsJsonObject());
                }
            }
        }
        return Reply.json(OrderRoutes.page(rows, call, "totalCount"));
    }
}
