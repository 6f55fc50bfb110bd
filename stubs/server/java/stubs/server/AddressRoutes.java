/*
 * Part of the server stand-in (see StandInServer): members' delivery addresses
 * (ShopData.addresses): list, the default one in a region, add, edit, set default, delete.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class AddressRoutes implements StandInServer.Routes {
    /** The most addresses a member keeps. */
    public static final int MAX_ADDRESSES = 10;

    private static final String[] FIELDS = {"name", "phone", "province", "provinceCode", "city", "cityCode",
            "district", "districtCode", "addressInfo"};

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/member-center/address/member/{memberId}", this::list);
        server.route("GET", "/member-center/address/member/{memberId}/region/{region}", this::inRegion);
        server.route("POST", "/member-center/address", call -> save(call, null));
        server.route("PUT", "/member-center/address/primary/{id}", this::primary);
        server.route("PUT", "/member-center/address/{id}", call -> save(call, call.param("id")));
        server.route("DELETE", "/member-center/address/{id}", this::delete);
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    /** The member's addresses, the default one first. */
    public static List<JsonObject> addressesOf(String memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject address : shop().addresses.values()) {
            if (address.get("memberId").getAsString().equals(memberId)) {
                list.add(address.get("isPrimary").getAsBoolean() ? 0 : list.size(), address);
            }
        }
        return list;
    }

    private Reply list(Call call) {
        JsonArray list = new JsonArray();
        addressesOf(call.param("memberId")).forEach(list::add);
        return Reply.json(list);
    }

    /** The member's default address in the region (a city code), else the first one there. */
    private Reply inRegion(Call call) {
        for (JsonObject address : addressesOf(call.param("memberId"))) {
            if (address.get("cityCode").getAsString().equals(call.param("region"))) {
                return Reply.json(address);
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("msg", "您在当前城市还没有收货地址");
        return Reply.json(none);
    }

    /** The address of the caller, or null. */
    private static JsonObject own(Call call, String id) {
        JsonObject address = shop().addresses.get(id);
        String member = ShopData.member(call);
        return address != null && address.get("memberId").getAsString().equals(member) ? address : null;
    }

    /** Makes the address the member's only default one. */
    private static void makePrimary(JsonObject address) {
        for (JsonObject other : addressesOf(address.get("memberId").getAsString())) {
            other.addProperty("isPrimary", other == address);
        }
    }

    /** Adds (id null) or changes an address, with the checks the address form makes. */
    private Reply save(Call call, String id) {
        String member = ShopData.member(call);
        if (member == null) {
            return Reply.error(401, "请先登录");
        }
        JsonObject form = call.json();
        for (String field : FIELDS) {
            if (!form.has(field) || form.get(field).isJsonNull() || form.get(field).getAsString().trim().isEmpty()) {
                return Reply.error(400, "请填写完整的收货地址");
            }
        }
        int nameLength = form.get("name").getAsString().length();
        if (nameLength < 2 || nameLength > 15) {
            return Reply.error(400, "收货人姓名须为2-15个字");
        }
        if (!form.get("phone").getAsString().matches("\\d{11}")) {
            return Reply.error(400, "请输入11位手机号");
        }
        int detailLength = form.get("addressInfo").getAsString().length();
        if (detailLength < 5 || detailLength > 60) {
            return Reply.error(400, "详细地址须为5-60个字");
        }
        JsonObject address;
        if (id == null) {
            if (addressesOf(member).size() >= MAX_ADDRESSES) {
                return Reply.error(400, "最多只能添加" + MAX_ADDRESSES + "个地址");
            }
            address = new JsonObject();
            address.addProperty("addressId", shop().newId("a-" + member + "-"));
            address.addProperty("memberId", member);
            address.addProperty("isPrimary", false);
            shop().addresses.put(address.get("addressId").getAsString(), address);
        } else {
            address = own(call, id);
            if (address == null) {
                return Reply.error(404, "地址不存在");
            }
        }
        for (String field : FIELDS) {
            address.addProperty(field, form.get(field).getAsString().trim());
        }
        if (form.has("isPrimary") && form.get("isPrimary").getAsBoolean() || addressesOf(member).size() == 1) {
            makePrimary(address);
        }
        return Reply.json(address);
    }

    private Reply primary(Call call) {
        JsonObject address = own(call, call.param("id"));
        if (address == null) {
            return Reply.error(404, "地址不存在");
        }
        makePrimary(address);
        return Reply.ok();
    }

    /** Deletes the address; when it was the default one, the member's first other address is. */
    private Reply delete(Call call) {
        JsonObject address = own(call, call.param("id"));
        if (address == null) {
            return Reply.error(404, "地址不存在");
        }
        shop().addresses.remove(call.param("id"));
        List<JsonObject> left = addressesOf(address.get("memberId").getAsString());
        if (address.get("isPrimary").getAsBoolean() && !left.isEmpty()) {
            makePrimary(left.get(0));
        }
        return Reply.ok();
    }
}
