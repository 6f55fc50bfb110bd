/*
 * Part of the server stand-in (see StandInServer): paying orders. "Go to pay" makes a payment order
 * for an order; a pay request records what the member pays by which channel and answers that
 * channel's parameters; the channel (a billing stand-in) reports a payment to /gateway/pay/notify,
 * and only then is the order paid (ShopData.settle). Also the member's installment (loan) account
 * and the cash-back note, seeded from seed/pay.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class PayRoutes implements StandInServer.Routes {
    /** The installment plans the shop offers: terms and monthly rate (%). */
    private final JsonArray plans;
    /** The merchant's numbers the loan plug-in's checkout needs. */
    private final JsonObject merchant;
    /** The cash-back campaign: rate of each payment and the amount left. */
    public final JsonObject cashBack;

    public PayRoutes() {
        JsonObject seed = Seed.load("pay.json").getAsJsonObject();
        plans = seed.getAsJsonArray("plans");
        merchant = seed.getAsJsonObject("merchant");
        cashBack = seed.getAsJsonObject("cashBack");
    }

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/gateway/pay/goPay/{orderId}/{brandId}", this::goPay);
        server.route("POST", "/gateway/pay/payRequest", this::payRequest);
        server.route("POST", "/gateway/pay/notify", this::notice);
        server.route("GET", "/juranpay/loan/{mobile}", this::loan);
        server.route("GET", "/marketing/cash/back/surplus/info", this::cashBackNote);
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    /** The member's mobile, "" when none is bound. */
    public static String mobileOf(String memberId) {
        JsonObject member = memberId == null ? null : MemberRoutes.members().get(memberId);
        return member == null ? "" : member.getAsJsonObject("basic").get("mobileNumber").getAsString();
    }

    /**
     * The member's installment account as the payment screen reads it (LoanEntity), with each plan
     * worked out for the amount; the account is the loan plug-in's (LoanRoutes), and one not opened
     * has an empty status and no credit.
     */
    public JsonObject loanFor(String memberId, double amount) {
        return loanOf(mobileOf(memberId), amount);
    }

    private JsonObject loanOf(String mobile, double amount) {
        JsonObject loan = StandInServer.part(LoanRoutes.class).mallLoan(mobile);
        JsonArray installments = new JsonArray();
        for (JsonElement p : plans) {
            JsonObject plan = p.getAsJsonObject();
            int terms = plan.get("instalment").getAsInt();
            double charge = amount * ShopData.amount(plan, "clientRate") / 100;
            JsonObject installment = plan.deepCopy();
            installment.addProperty("cost", ShopData.money(amount / terms + charge));
            installment.addProperty("serviceCharge", ShopData.money(charge));
            installment.addProperty("selected", false);
            installments.add(installment);
        }
        loan.add("installments", installments);
        return loan;
    }

    private Reply goPay(Call call) {
        String memberId = ShopData.member(call);
        JsonObject order = shop().orders.get(call.param("orderId"));
        if (order == null || !order.get("memberId").getAsString().equals(memberId)) {
            return Reply.error(404, "订单不存在");
        }
        int status = order.get("orderStatus").getAsInt();
        if (status != 10 && status != 15 && status != 16) {
            return Reply.error(400, "订单当前状态不能支付");
        }
        JsonObject payOrder = shop().createPayOrder(memberId, List.of(order));
        JsonObject data = new JsonObject();
        data.add("payOrderId", payOrder.get("payOrderId"));
        data.add("loan", loanFor(memberId, ShopData.amount(order, "unPaidAmount")));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return Reply.json(answer);
    }

    /**
     * Records a pay request (the whole amount left when payAmount is empty, else a part of it) and
     * answers what the channel's SDK takes: WeChat its pay parameters as a JSON string, Alipay an
     * order string, UnionPay a transaction number; the loan plug-in the order as a flat object.
     */
    private Reply payRequest(Call call) {
        String memberId = ShopData.member(call);
        JsonObject payOrder = shop().payOrders.get(call.query("payOrderId", ""));
        if (payOrder == null || !payOrder.get("memberId").getAsString().equals(memberId)) {
            return Reply.error(404, "支付单不存在");
        }
        String channel = call.query("payType", "");
        if (!ShopData.PAY_METHODS.containsKey(channel)) {
            return Reply.error(400, "不支持的支付方式");
        }
        double unpaid = shop().unpaid(payOrder);
        double amount;
        try {
            amount = call.query("payAmount", "").isEmpty() ? unpaid : Double.parseDouble(call.query("payAmount", ""));
        } catch (NumberFormatException e) {
            return Reply.error(400, "支付金额有误");
        }
        if (amount <= 0 || amount > unpaid + 0.001) {
            return Reply.error(400, "支付金额有误");
        }
        JsonObject plan = null;
        if ("17".equals(channel)) {
            JsonObject account = StandInServer.part(LoanRoutes.class).mallLoan(mobileOf(memberId));
            if (!account.has("ablAmt") || ShopData.amount(account, "ablAmt") < amount) {
                return Reply.error(400, "分期额度不足");
            }
            for (JsonElement p : loanFor(memberId, amount).getAsJsonArray("installments")) {
                if (p.getAsJsonObject().get("rateId").getAsString().equals(call.query("rateId", ""))) {
                    plan = p.getAsJsonObject();
                }
            }
            if (plan == null) {
                return Reply.error(400, "请选择分期方案");
            }
        }
        JsonObject payment = new JsonObject();
        String tradeNo = shop().newId("pt");
        payment.addProperty("tradeNo", tradeNo);
        payment.add("payOrderId", payOrder.get("payOrderId"));
        payment.addProperty("memberId", memberId);
        payment.addProperty("channel", channel);
        payment.addProperty("amount", ShopData.money(amount));
        payment.addProperty("rateId", call.query("rateId", ""));
        payment.addProperty("paid", false);
        shop().payments.put(tradeNo, payment);

        JsonObject answer = new JsonObject();
        switch (channel) {
            case "3": {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-standin");
                wx.addProperty("partnerid", "1900000109");
                wx.addProperty("prepayid", tradeNo);
                wx.addProperty("noncestr", tradeNo);
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("sign", Integer.toHexString(tradeNo.hashCode()));
                answer.addProperty("data", wx.toString());
                return Reply.json(answer);
            }
            case "1":
                answer.addProperty("data", "partner=\"2088000000000000\"&out_trade_no=\"" + tradeNo
                        + "\"&subject=\"订单支付\"&total_fee=\"" + ShopData.money(amount)
                        + "\"&sign_type=\"RSA\"&sign=\"" + Integer.toHexString(tradeNo.hashCode()) + "\"");
                return Reply.json(answer);
            case "14":
                answer.addProperty("data", tradeNo);
                return Reply.json(answer);
            default: {
                JsonObject order = merchant.deepCopy();
                order.addProperty("orderNo", tradeNo);
                order.addProperty("amount", ShopData.money(amount));
                order.addProperty("tranDate", ShopData.now().substring(0, 10).replace("-", ""));
                order.addProperty("term", plan.get("instalment").getAsString());
                order.addProperty("payTerm", plan.get("cost").getAsString());
                order.addProperty("merchantRate", "0.00");
                order.addProperty("custRate", plan.get("clientRate").getAsString());
                order.addProperty("charge", plan.get("serviceCharge").getAsString());
                order.addProperty("memo", "订单支付");
                return Reply.json(order);
            }
        }
    }

    /** A pay channel's notice that a trade is paid: {"tradeNo": ...}. */
    private Reply notice(Call call) {
        JsonElement tradeNo = call.json().get("tradeNo");
        if (tradeNo == null || !shop().settle(tradeNo.getAsString())) {
            return Reply.error(404, "交易不存在");
        }
        JsonObject payment = shop().payments.get(tradeNo.getAsString());
        double back = ShopData.amount(payment, "amount") * ShopData.amount(cashBack, "rate");
        cashBack.addProperty("surplus", ShopData.money(Math.max(0, ShopData.amount(cashBack, "surplus") - back)));
        return Reply.ok();
    }

    /** The installment account of the mobile: {"data": {"loan": ...}} (no amount, so no plans). */
    private Reply loan(Call call) {
        JsonObject data = new JsonObject();
        data.add("loan", loanOf(call.param("mobile"), 0));
        data.getAsJsonObject("loan").add("installments", new JsonArray());
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return Reply.json(answer);
    }

    private Reply cashBackNote(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("data", String.format("支付可获%s%%返现，返现余额¥%s",
                ShopData.money(ShopData.amount(cashBack, "rate") * 100), cashBack.get("surplus").getAsString()));
        return Reply.json(answer);
    }
}
