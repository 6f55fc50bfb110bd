/*
 * Part of the server stand-in (see StandInServer): the company invoices a member has used
 * (ShopData.invoices): the history the invoice screen offers, and saving a new one.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class InvoiceRoutes implements StandInServer.Routes {

    private static final String[] ORDINARY = {"companyName", "taxpayerRegistrationNumber"};
    private static final String[] SPECIAL = {"companyName", "taxpayerRegistrationNumber", "companyAddress",
            "companyMobile", "companyBank", "companyBankNumbers"};

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/order/invoices/getInvoiceList", this::list);
        server.route("POST", "/gateway/invoices/createInvoice", this::create);
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    /** {generalInvoices: the ordinary ones (invoiceType 0), specialInvoices: the special ones (2)}. */
    private Reply list(Call call) {
        String member = ShopData.member(call);
        JsonArray general = new JsonArray();
        JsonArray special = new JsonArray();
        for (JsonObject invoice : shop().invoices.values()) {
            if (invoice.get("memberId").getAsString().equals(member)) {
                JsonObject bean = invoice.deepCopy();
                bean.remove("memberId");
                (invoice.get("invoiceType").getAsInt() == 2 ? special : general).add(bean);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("generalInvoices", general);
        answer.add("specialInvoices", special);
        return Reply.json(answer);
    }

    /** Saves a company invoice (InvoiceBean); a special one needs the company's address, phone and bank. */
    private Reply create(Call call) {
        String member = ShopData.member(call);
        if (member == null) {
            return Reply.error(401, "请先登录");
        }
        JsonObject form = call.json();
        if (!form.has("invoiceHeadType") || form.get("invoiceHeadType").getAsInt() != 1) {
            return Reply.error(400, "只有单位发票需要保存");
        }
        int type = form.has("invoiceType") ? form.get("invoiceType").getAsInt() : -1;
        if (type != 0 && type != 2) {
            return Reply.error(400, "发票类型有误");
        }
        for (String field : type == 2 ? SPECIAL : ORDINARY) {
            if (!form.has(field) || form.get(field).isJsonNull() || form.get(field).getAsString().trim().isEmpty()) {
                return Reply.error(400, "请填写完整的发票信息");
            }
        }
        JsonObject invoice = new JsonObject();
        String id = shop().newId("inv");
        invoice.addProperty("invoiceId", id);
        invoice.addProperty("memberId", member);
        invoice.addProperty("type", 0);
        invoice.addProperty("invoiceHeadType", 1);
        invoice.addProperty("invoiceType", type);
        invoice.addProperty("invoiceTitle", "单位");
        for (String field : SPECIAL) {
            invoice.addProperty(field, form.has(field) && !form.get(field).isJsonNull() ? form.get(field).getAsString().trim() : "");
        }
        shop().invoices.put(id, invoice);
        JsonObject answer = new JsonObject();
        answer.addProperty("data", id);
        return Reply.json(answer);
    }
}
