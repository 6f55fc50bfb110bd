/*
 * Part of the server stand-in (see StandInServer): the loan plug-in's server, the *.do calls at
 * its base URL (<server>/mpweb/); mallLoan(mobile) gives the mall's view of a member's loan.
 * Each member's loan account (opening, real-name data, bound card, trade password, limit and
 * usable quota, balance) starts from seed/loan.json or is made at the member's first token login,
 * and is kept while the server runs. A login (TokenLogin.do, login_CC.do) starts a session kept in
 * a cookie; the other calls answer 888888 (session timed out) without one. Answers are JSON with
 * _RejCode (000000 ok) and jsonError, as the plug-in reads them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoanRoutes implements StandInServer.Routes {
    static final String SESSION_COOKIE = "MPSESSION";

    /** Loan accounts by the member's mobile, which is the plug-in's UserId. */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final JsonArray banks;
    private final JsonArray cardBins;
    final JsonObject webApps;
    /** Session id → mobile. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The last SMS code sent, by mobile + "/" + TransId. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** QR pay tokens by TokenId: {mobile, success, Amount, TransDate, OrderId, PayTerm}. */
    private final Map<String, JsonObject> payTokens = new ConcurrentHashMap<>();
    /** The fields of the last request of each transaction, as the server received them. */
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(1000);
    private final Random random = new Random();
    /** While set, the loan service is down: every transaction answers 503 (tests switch it). */
    public volatile boolean unavailable;

    public LoanRoutes() {
        JsonObject seed = Seed.load("loan.json").getAsJsonObject();
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("userId").getAsString(), account.getAsJsonObject());
        }
        banks = seed.getAsJsonArray("banks");
        cardBins = seed.getAsJsonArray("cardBins");
        webApps = seed.getAsJsonObject("webApps");
    }

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/mpweb/{name}", this::handle);
        server.route("GET", "/mpweb/{name}", this::handle);
    }

    /** The loan account of the mobile, or null. */
    public JsonObject account(String mobile) {
        return accounts.get(mobile);
    }

    /** The SMS code last sent to the mobile for the transaction (uibs004 bind card, uibs017 pay). */
    public String smsCode(String mobile, String transId) {
        return smsCodes.get(mobile + "/" + transId);
    }

    /** The fields of the transaction's last request, or null. */
    public Map<String, String> lastRequest(String name) {
        return lastRequests.get(name);
    }

    /** Drops every session, as the server does when they time out. */
    public void expireSessions() {
        sessions.clear();
    }

    /** The QR pay token, or null. */
    public JsonObject payToken(String tokenId) {
        return payTokens.get(tokenId);
    }

    private Reply handle(Call call) {
        Map<String, String> p = fields(call);
        String name = call.param("name");
        lastRequests.put(name, p);
        if (unavailable) {
            return Reply.error(503, "服务暂不可用");
        }
        switch (name) {
            case "TokenLogin.do":
                return tokenLogin(call, p);
            case "login_CC.do":
                return passwordLogin(call, p);
            case "Timestamp.do":
                return new Reply(200, new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()), "text/plain; charset=utf-8");
            case "BankMsgListQry.do":
                return bankList(p);
            case "MerchantConsume.do":
                return merchantConsume(p);
            default:
                break;
        }
        String mobile = sessions.get(cookie(call));
        JsonObject account = mobile == null ? null : accounts.get(mobile);
        if (account == null) {
            return rej("888888", "会话已超时，请重新进入");
        }
        switch (name) {
            case "UserRegist.do":
                account.addProperty("openFinance", "true");
                account.addProperty("isMix", "Y");
                return ok(new JsonObject());
            case "UserHomePageInfoQry.do":
                return homePage(account);
            case "UserLoanInfoQry.do":
                return ok(loanInfo(account));
            case "usableQuotaStateQry.do":
                return usableQuota(account);
            case "SendSMS.do":
                return sendSms(account, p);
            case "CardBINQry.do":
                return cardBin(p);
            case "BondAccount.do":
                return bindCard(account, p);
            case "PublicImgUpload.do":
            case "ImgUpload.do":
                return imageUpload(account, p);
            case "RealNameAuth.do":
                return realNameAuth(account, p);
            case "ZhimaCreditScoreQry.do":
                return zhimaScore(account, call);
            case "trueSesameQry.do":
                return quickLoanLimit(account, p);
            case "ConsumerLoanRequest.do":
                return payOrder(call, account, p);
            case "GetTokenForConsumeLoan.do":
                return payToken(account, p);
            case "ConsumerPayResultQry.do":
                return payResult(account, p);
            case "ChangeTranPassword.do":
                return changeTradePassword(account, p);
            case "PTransPwdResetConfirm.do":
                return resetConfirm(account, p);
            case "PTransPwdReset.do":
                return resetTradePassword(account, p);
            case "Recharge.do":
                return recharge(account, p);
            case "TrsDetailQry.do":
                return details(account);
            default:
                return Reply.error(404, "no such transaction: " + name);
        }
    }

    // ---- login ----

    private Reply tokenLogin(Call call, Map<String, String> p) {
        String mobile = value(p, "UserId");
        JsonObject member = memberOfMobile(mobile);
        if (member == null) {
            return rej("999999", "用户不存在");
        }
        if (!("token-" + member.get("jMemberId").getAsString()).equals(value(p, "XToken"))) {
            JsonObject answer = rejJson("999999", "登录凭证已失效");
            answer.addProperty("_RejCode2", "000001");
            return Reply.json(answer);
        }
        JsonObject account = accounts.computeIfAbsent(mobile, m -> newAccount(member, m));
        return startSession(account);
    }

    private Reply passwordLogin(Call call, Map<String, String> p) {
        JsonObject account = accounts.get(value(p, "UserId"));
        if (account == null || !account.get("loginPassword").getAsString().equals(value(p, "Password"))) {
            return rej("999999", "手机号或登录密码错误");
        }
        return startSession(account);
    }

    private Reply startSession(JsonObject account) {
        String session = Long.toHexString(random.nextLong()) + sequence.incrementAndGet();
        sessions.put(session, account.get("userId").getAsString());
        return ok(userBean(account)).header("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
    }

    /** A member's first visit: a wallet user, not opened for finance and not unified. */
    private JsonObject newAccount(JsonObject member, String mobile) {
        JsonObject account = new JsonObject();
        account.addProperty("userId", mobile);
        account.addProperty("mobile", mobile);
        account.addProperty("ezUid", member.get("jMemberId").getAsString());
        account.addProperty("loginPassword", member.get("password").getAsString());
        account.addProperty("openFinance", "false");
        account.addProperty("isMix", "N");
        for (String field : new String[]{"cifNo", "cifName", "idNo", "accountNo", "entitycard", "bankId", "bankName",
                "tradePassword", "zmScore"}) {
            account.addProperty(field, "");
        }
        account.add("images", new JsonArray());
        JsonObject loan = new JsonObject();
        loan.addProperty("applyNo", "");
        loan.addProperty("isConsume", "N");
        loan.addProperty("endDate", "");
        loan.addProperty("amount", "0.00");
        loan.addProperty("payAmount", "0.00");
        loan.addProperty("limitAmt", "");
        loan.addProperty("validAmt", "");
        loan.addProperty("creditlimitnew", "");
        loan.addProperty("creditStatus", "");
        loan.add("applyInfo", Reply.GSON.fromJson("{\"applyLimit\":\"\",\"applyOccurType\":\"\",\"applyStatus\":\"SQZT_NULL\"}", JsonObject.class));
        loan.add("raiseInfo", Reply.GSON.fromJson("{\"raiseBusiAmt\":\"\",\"raiseStatus\":\"\",\"raiseOccurType\":\"\",\"raiseApplyNo\":\"\"}", JsonObject.class));
        loan.add("activeInfo", Reply.GSON.fromJson("{\"activeStatus\":\"\",\"activeLimit\":\"\"}", JsonObject.class));
        loan.add("secondInfo", Reply.GSON.fromJson("{\"secondStatus\":\"\",\"secondLimit\":\"\",\"maxBusiAmt\":\"\",\"isOpen\":\"SF_1\",\"secondNo\":\"\"}", JsonObject.class));
        account.add("loan", loan);
        account.add("details", new JsonArray());
        return account;
    }

    private static JsonObject memberOfMobile(String mobile) {
        if (mobile.isEmpty()) {
            return null;
        }
        for (JsonObject member : MemberRoutes.members().values()) {
            if (mobile.equals(member.getAsJsonObject("basic").get("mobileNumber").getAsString())) {
                return member;
            }
        }
        return null;
    }

    /** The account as the plug-in's UserBean reads it. */
    private static JsonObject userBean(JsonObject account) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"userId", "mobile", "cifNo", "cifName", "idNo", "accountNo", "entitycard",
                "ezUid", "openFinance", "isMix"}) {
            bean.add(field, account.get(field));
        }
        return bean;
    }

    // ---- limit and quota ----

    private Reply homePage(JsonObject account) {
        JsonObject home = account.getAsJsonObject("loan").deepCopy();
        return ok(home);
    }

    /** The loan state: credit account status once there is one, else the application's. */
    private static String loanStatus(JsonObject loan) {
        String credit = loan.get("creditStatus").getAsString();
        return credit.isEmpty() ? loan.getAsJsonObject("applyInfo").get("applyStatus").getAsString() : credit;
    }

    private static JsonObject loanInfo(JsonObject account) {
        JsonObject loan = account.getAsJsonObject("loan");
        JsonObject info = new JsonObject();
        info.addProperty("occurType", loan.getAsJsonObject("applyInfo").get("applyOccurType").getAsString());
        info.addProperty("status", loanStatus(loan));
        info.addProperty("validLimit", "YSJHZT_01".equals(loan.get("creditStatus").getAsString()) ? loan.get("validAmt").getAsString() : "");
        info.addProperty("applyNo", loan.get("applyNo").getAsString());
        info.addProperty("isConsume", loan.get("isConsume").getAsString());
        info.addProperty("maxBusiAmt", loan.getAsJsonObject("secondInfo").get("maxBusiAmt").getAsString());
        return info;
    }

    private Reply usableQuota(JsonObject account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", usable(account) > 0 ? "Y" : "N");
        return ok(answer);
    }

    /** The usable quota: the valid amount of an activated credit account. */
    private static double usable(JsonObject account) {
        JsonObject loan = account.getAsJsonObject("loan");
        return "YSJHZT_01".equals(loan.get("creditStatus").getAsString()) ? ShopData.amount(loan, "validAmt") : 0;
    }

    /**
     * The mall's view of a member's loan, as JuranLoadLimitEntity (and the Mine tab's extension)
     * reads it, for the mall's routes that show it.
     */
    public JsonObject mallLoan(String mobile) {
        JsonObject account = accounts.get(mobile);
        JsonObject info = new JsonObject();
        if (account == null) {
            info.addProperty("status", "");
            info.addProperty("statusName", "去开通");
            return info;
        }
        JsonObject loan = account.getAsJsonObject("loan");
        String status = loanStatus(loan);
        info.addProperty("status", status);
        info.addProperty("statusName", statusName(status));
        info.addProperty("applyNo", loan.get("applyNo").getAsString());
        info.addProperty("occurType", loan.getAsJsonObject("applyInfo").get("applyOccurType").getAsString());
        info.addProperty("isConsume", loan.get("isConsume").getAsString());
        info.addProperty("validLimit", loanInfo(account).get("validLimit").getAsString());
        info.addProperty("ablAmt", ShopData.money(usable(account)));
        info.addProperty("limitAmountInfo", "可用额度" + ShopData.money(usable(account)) + "元");
        return info;
    }

    private static String statusName(String status) {
        switch (status) {
            case "SQZT_SQ":
            case "SQZT_SPZ":
                return "审批中";
            case "SQZT_TG":
            case "YSJHZT_00":
                return "待激活";
            case "SQZT_TH":
            case "SQZT_JJ":
            case "SQZT_XTJJ":
                return "申请未通过";
            case "SQZT_JH":
            case "YSJHZT_01":
                return "已开通";
            default:
                return "去开通";
        }
    }

    // ---- SMS, cards, real name ----

    private Reply sendSms(JsonObject account, Map<String, String> p) {
        String phone = value(p, "PhoneNo");
        if (!phone.matches("1\\d{10}")) {
            return rej("999999", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + value(p, "TransId"), code);
        return ok(new JsonObject());
    }

    private Reply bankList(Map<String, String> p) {
        int size = parseInt(value(p, "PageSize"), 20);
        int index = Math.max(1, parseInt(value(p, "PageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < banks.size() && i < index * size; i++) {
            list.add(banks.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("TotalNum", banks.size());
        return ok(answer);
    }

    private JsonObject binOf(String cardNo) {
        for (JsonElement bin : cardBins) {
            if (cardNo.startsWith(bin.getAsJsonObject().get("bin").getAsString())) {
                return bin.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply cardBin(Map<String, String> p) {
        JsonObject bin = binOf(value(p, "UserAcctNo").replace(" ", ""));
        if (bin == null) {
            return rej("999999", "未能识别该银行卡");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("BondBankId", bin.get("bankId").getAsString());
        answer.addProperty("BondBankName", bin.get("bankName").getAsString());
        return ok(answer);
    }

    private boolean supported(String bankId) {
        for (JsonElement bank : banks) {
            if (bankId.equals(bank.getAsJsonObject().get("bankId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private Reply bindCard(JsonObject account, Map<String, String> p) {
        String card = value(p, "UserAcctNo").replace(" ", "");
        String phone = value(p, "PhoneNo");
        JsonObject bin = binOf(card);
        if (account.get("cifName").getAsString().isEmpty()) {
            return rej("999999", "请先完成实名认证");
        }
        if (bin == null || !supported(bin.get("bankId").getAsString()) || !bin.get("bankId").getAsString().equals(value(p, "BondBankId"))) {
            return rej("999999", "不支持该银行卡");
        }
        String code = smsCodes.get(phone + "/uibs004");
        if (code == null || !code.equals(value(p, "OTPPassword"))) {
            return rej("999999", "短信验证码错误");
        }
        String password = value(p, "Tranpw");
        if (!password.matches("\\d{6}") || !password.equals(value(p, "TranpwConfirm"))) {
            return rej("999999", "交易密码须为两次相同的6位数字");
        }
        smsCodes.remove(phone + "/uibs004");
        account.addProperty("entitycard", card);
        account.addProperty("bankId", bin.get("bankId").getAsString());
        account.addProperty("bankName", bin.get("bankName").getAsString());
        account.addProperty("tradePassword", password);
        if (account.get("accountNo").getAsString().isEmpty()) {
            account.addProperty("accountNo", "623668100000" + String.format("%07d", sequence.incrementAndGet()));
        }
        return ok(userBean(account));
    }

    private Reply imageUpload(JsonObject account, Map<String, String> p) {
        int counter = parseInt(value(p, "counter"), 0);
        if (counter <= 0) {
            return rej("999999", "请选择要上传的图片");
        }
        for (int i = 1; i <= counter; i++) {
            String file = p.get("ImgFile" + i);
            if (file == null || file.isEmpty()) {
                return rej("999999", "第" + i + "张图片为空");
            }
            JsonObject image = new JsonObject();
            image.addProperty("ImgType", value(p, "ImgType" + i));
            image.addProperty("CifType", value(p, "CifType" + i));
            image.addProperty("file", file);
            account.getAsJsonArray("images").add(image);
        }
        return ok(new JsonObject());
    }

    private boolean hasImage(JsonObject account, String type) {
        for (JsonElement image : account.getAsJsonArray("images")) {
            if (type.equals(image.getAsJsonObject().get("ImgType").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private Reply realNameAuth(JsonObject account, Map<String, String> p) {
        String name = value(p, "UserName").trim();
        String idNo = value(p, "IdNo").trim().toUpperCase();
        if (!hasImage(account, "SFZ_1") || !hasImage(account, "SFZ_2") || !hasImage(account, "SFZ_3")) {
            return rej("999999", "请先上传身份证照片");
        }
        if (name.length() < 2 || !validIdNo(idNo)) {
            return rej("999999", "姓名或身份证号不正确");
        }
        account.addProperty("cifName", name);
        account.addProperty("idNo", idNo);
        account.addProperty("cifNo", "C" + sequence.incrementAndGet());
        return ok(userBean(account));
    }

    /** GB 11643: 17 digits and the check character. */
    static boolean validIdNo(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- Zhima score and the quick loan ----

    private Reply zhimaScore(JsonObject account, Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("zmScore", account.get("zmScore").getAsString());
        String host = call.header("Host");
        answer.addProperty("AuthUrl", "http://" + host + "/zhima/auth?userId=" + account.get("userId").getAsString());
        return ok(answer);
    }

    /** Marks the member's Zhima authorisation (the Zhima page's "agree"): the score is known from now on. */
    void authorizeZhima(String mobile) {
        JsonObject account = accounts.get(mobile);
        if (account != null) {
            account.addProperty("zmScore", "700");
        }
    }

    /** The quick-loan limit from the Zhima score: 100 yuan per point above 600, none below. */
    private Reply quickLoanLimit(JsonObject account, Map<String, String> p) {
        int score = parseInt(value(p, "zmScore"), 0);
        if (!String.valueOf(score).equals(account.get("zmScore").getAsString())) {
            return rej("999999", "芝麻信用分不符");
        }
        JsonObject second = account.getAsJsonObject("loan").getAsJsonObject("secondInfo");
        double limit = Math.max(0, score - 600) * 100.0;
        String applyNo = "SQ" + sequence.incrementAndGet();
        second.addProperty("secondStatus", limit > 0 ? "SQZT_TG" : "SQZT_JJ");
        second.addProperty("secondLimit", ShopData.money(limit));
        second.addProperty("maxBusiAmt", limit > 0 ? ShopData.money(limit) : "");
        second.addProperty("secondNo", applyNo);
        JsonObject answer = new JsonObject();
        answer.addProperty("busiAmt", limit > 0 ? ShopData.money(limit) : "0");
        answer.addProperty("status", second.get("secondStatus").getAsString());
        answer.addProperty("applyNo", applyNo);
        return ok(answer);
    }

    // ---- paying ----

    /**
     * Pays a mall order by loan: SMS code and trade password, then the amount is taken from the
     * usable quota and added to what is due, and the mall is paid: the order itself when orderNo
     * names one (ShopData), else the mall's pay request, which the mall settles when the channel
     * reports it (/gateway/pay/notify).
     */
    private Reply payOrder(Call call, JsonObject account, Map<String, String> p) {
        String phone = account.get("mobile").getAsString();
        String code = smsCodes.get(phone + "/uibs017");
        if (code == null || !code.equals(value(p, "OTPPassword"))) {
            return rej("999999", "短信验证码错误");
        }
        if (!account.get("tradePassword").getAsString().equals(value(p, "TrsPassword"))) {
            return rej("999999", "交易密码错误");
        }
        double amount = parseAmount(value(p, "amount"));
        if (amount <= 0 || amount > usable(account)) {
            return rej("999999", "可用额度不足");
        }
        smsCodes.remove(phone + "/uibs017");
        String loanOrderNo = charge(account, amount, "分期支付订单" + value(p, "orderNo"));
        JsonObject order = StandInServer.part(ShopData.class).orders.get(value(p, "orderNo"));
        if (order != null) {
            StandInServer.part(ShopData.class).pay(order, amount);
        } else {
            notifyMall(call, value(p, "orderNo"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        answer.addProperty("errmsg", "支付成功");
        answer.addProperty("OrderNo", loanOrderNo);
        return ok(answer);
    }

    /** Reports the paid trade to the mall as a pay channel does. */
    private static void notifyMall(Call call, String tradeNo) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + call.header("Host")
                    + "/gateway/pay/notify").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            JsonObject notice = new JsonObject();
            notice.addProperty("tradeNo", tradeNo);
            c.getOutputStream().write(notice.toString().getBytes(StandardCharsets.UTF_8));
            c.getResponseCode();
            c.disconnect();
        } catch (java.io.IOException e) {
            // the mall is told again by nothing: the order stays unpaid, as with a lost notice
        }
    }

    /** Takes the amount from the usable quota and adds it to what is due; the loan order number. */
    private String charge(JsonObject account, double amount, String memo) {
        JsonObject loan = account.getAsJsonObject("loan");
        loan.addProperty("validAmt", ShopData.money(ShopData.amount(loan, "validAmt") - amount));
        loan.addProperty("payAmount", ShopData.money(ShopData.amount(loan, "payAmount") + amount));
        String orderNo = "LN" + sequence.incrementAndGet();
        detail(account, "消费", amount, memo + " " + orderNo);
        return orderNo;
    }

    private void detail(JsonObject account, String type, double amount, String memo) {
        JsonObject detail = new JsonObject();
        detail.addProperty("TransDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        detail.addProperty("TransType", type);
        detail.addProperty("Amount", ShopData.money(amount));
        detail.addProperty("Memo", memo);
        account.getAsJsonArray("details").add(detail);
    }

    private Reply payToken(JsonObject account, Map<String, String> p) {
        if (!account.get("tradePassword").getAsString().equals(value(p, "TrsPassword"))) {
            return rej("999999", "交易密码错误");
        }
        String tokenId = String.format("%06d%06d%06d", random.nextInt(1000000), random.nextInt(1000000), sequence.incrementAndGet());
        JsonObject token = new JsonObject();
        token.addProperty("mobile", account.get("mobile").getAsString());
        token.addProperty("success", "N");
        token.addProperty("TokenId", tokenId);
        payTokens.put(tokenId, token);
        JsonObject answer = new JsonObject();
        answer.addProperty("TokenId", tokenId);
        return ok(answer);
    }

    /** A merchant's till takes the member's payment code: the amount is charged to the loan. */
    private Reply merchantConsume(Map<String, String> p) {
        JsonObject token = payTokens.get(value(p, "TokenId"));
        if (token == null || "Y".equals(token.get("success").getAsString())) {
            return rej("999999", "付款码无效");
        }
        JsonObject account = accounts.get(token.get("mobile").getAsString());
        double amount = parseAmount(value(p, "Amount"));
        if (amount <= 0 || amount > usable(account)) {
            return rej("999999", "可用额度不足");
        }
        String orderNo = charge(account, amount, "扫码付款 " + value(p, "MerNo"));
        token.addProperty("success", "Y");
        token.addProperty("Amount", ShopData.money(amount));
        token.addProperty("TransDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        token.addProperty("OrderId", orderNo);
        token.addProperty("PayTerm", value(p, "PayTerm"));
        return ok(token.deepCopy());
    }

    private Reply payResult(JsonObject account, Map<String, String> p) {
        JsonObject token = payTokens.get(value(p, "TokenId"));
        if (token == null || !account.get("mobile").getAsString().equals(token.get("mobile").getAsString())) {
            return rej("999999", "付款码无效");
        }
        JsonObject answer = token.deepCopy();
        answer.remove("mobile");
        return ok(answer);
    }

    private Reply recharge(JsonObject account, Map<String, String> p) {
        double amount = parseAmount(value(p, "Amount"));
        if (account.get("entitycard").getAsString().isEmpty() || amount <= 0) {
            return rej("999999", "充值金额不正确");
        }
        JsonObject loan = account.getAsJsonObject("loan");
        loan.addProperty("amount", ShopData.money(ShopData.amount(loan, "amount") + amount));
        detail(account, "充值", amount, "从" + account.get("bankName").getAsString() + "充值");
        JsonObject answer = new JsonObject();
        answer.addProperty("Balance", loan.get("amount").getAsString());
        return ok(answer);
    }

    private Reply details(JsonObject account) {
        JsonObject answer = new JsonObject();
        answer.add("List", account.getAsJsonArray("details").deepCopy());
        return ok(answer);
    }

    // ---- trade password ----

    private Reply changeTradePassword(JsonObject account, Map<String, String> p) {
        if (!account.get("tradePassword").getAsString().equals(value(p, "TrsPassword"))) {
            return rej("999999", "原交易密码错误");
        }
        return setTradePassword(account, value(p, "NewTranPassword"), value(p, "ConfirmNewTranPassword"));
    }

    private boolean sameHolder(JsonObject account, Map<String, String> p) {
        return !account.get("cifName").getAsString().isEmpty()
                && account.get("cifName").getAsString().equals(value(p, "UserName").trim())
                && account.get("idNo").getAsString().equalsIgnoreCase(value(p, "IdNo").trim())
                && account.get("entitycard").getAsString().equals(value(p, "AccountNo").replace(" ", ""));
    }

    private Reply resetConfirm(JsonObject account, Map<String, String> p) {
        return sameHolder(account, p) ? ok(new JsonObject()) : rej("999999", "身份信息与绑定的银行卡不符");
    }

    private Reply resetTradePassword(JsonObject account, Map<String, String> p) {
        if (!sameHolder(account, p)) {
            return rej("999999", "身份信息与绑定的银行卡不符");
        }
        return setTradePassword(account, value(p, "NewPassWord"), value(p, "ConfirmPassword"));
    }

    private Reply setTradePassword(JsonObject account, String password, String confirm) {
        if (!password.matches("\\d{6}") || !password.equals(confirm)) {
            return rej("999999", "新交易密码须为两次相同的6位数字");
        }
        account.addProperty("tradePassword", password);
        return ok(new JsonObject());
    }

    // ---- answers and request fields ----

    static Reply ok(JsonObject answer) {
        answer.addProperty("_RejCode", "000000");
        return Reply.json(answer);
    }

    static JsonObject rejJson(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("_RejCode", code);
        answer.addProperty("jsonError", message);
        return answer;
    }

    static Reply rej(String code, String message) {
        return Reply.json(rejJson(code, message));
    }

    private static String cookie(Call call) {
        for (String part : call.header("Cookie").split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && SESSION_COOKIE.equals(pair[0])) {
                return pair[1];
            }
        }
        return "";
    }

    private static String value(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The request's fields: the query, then the body as a form, a JSON object or multipart parts
     * (a file part's value is its file name).
     */
    static Map<String, String> fields(Call call) {
        Map<String, String> fields = new LinkedHashMap<>(call.query);
        String type = call.header("Content-Type");
        String body = call.body == null ? "" : call.body;
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String head = part.substring(0, end);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    String value = part.substring(end + 4);
                    value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                    fields.put(name.group(1), file.find() ? (value.isEmpty() ? "" : file.group(1)) : value);
                }
            }
        } else if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }
}
