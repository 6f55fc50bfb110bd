/*
 * Part of the server stand-in (see StandInServer): the cart of a member or of a guest device
 * (ShopData.cartItems, the owner from ShopData.cartOwner): list, select, quantity, spec, delete,
 * and settling the selected items into a pending order.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CartRoutes implements StandInServer.Routes {
    /** The most of one line the cart takes (the app's limit too). */
    public static final int MAX_QUANTITY = 999;

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/order/cartItem/getCartItems", this::cart);
        server.route("PUT", "/order/cartItem/select", call -> choose(call, 1));
        server.route("PUT", "/order/cartItem/cancel", call -> choose(call, 0));
        server.route("PUT", "/order/cartItem/updateItemQuantiy", this::quantity);
        server.route("PUT", "/order/cartItem/updateCartItemForSku", this::spec);
        server.route("DELETE", "/order/cartItem/deleteCartItem", this::delete);
        server.route("POST", "/order/pendingOrder/addPendingOrder", this::settle);
        server.route("PUT", "/order/cartItem/updateForMember", this::forMember);
    }

    private static ShopData shop() {
        return StandInServer.part(ShopData.class);
    }

    /** The region a call means: its X-Region, else the one the owner last loaded the cart in. */
    private static String region(Call call, String owner) {
        String region = call.header("X-Region");
        return region.isEmpty() ? shop().cartRegions.getOrDefault(owner, "") : region;
    }

    /** Right after a login: the lines of the guest device (X-Session-Id) go to the member's cart. */
    private Reply forMember(Call call) {
        String member = ShopData.member(call);
        if (member == null) {
            return Reply.error(401, "请先登录");
        }
        for (JsonObject item : shop().cartOf("guest:" + call.header("X-Session-Id"))) {
            shop().cartItems.remove(item.get("cartItemId").getAsString());
            shop().addToCart(member, item.get("sku").getAsString(), item.get("itemQuantity").getAsInt(),
                    item.get("regionId").getAsString());
        }
        return Reply.ok();
    }

    private Reply cart(Call call) {
        String owner = ShopData.cartOwner(call);
        shop().cartRegions.put(owner, call.header("X-Region"));
        return Reply.json(shop().cartJson(owner, call.header("X-Region")));
    }

    /** The owner's items among the ids (comma-joined); unknown ids and other carts' items are left out. */
    private static List<JsonObject> itemsOf(String owner, String ids) {
        List<JsonObject> items = new ArrayList<>();
        for (String id : Arrays.asList(ids.split(","))) {
            JsonObject item = shop().cartItems.get(id.trim());
            if (item != null && owner.equals(item.get("owner").getAsString())) {
                items.add(item);
            }
        }
        return items;
    }

    private Reply choose(Call call, int chooseStatus) {
        String owner = ShopData.cartOwner(call);
        List<JsonObject> items = itemsOf(owner, call.query("cartItemIds", ""));
        if (items.isEmpty()) {
            return Reply.error(404, "购物车中没有这些商品");
        }
        for (JsonObject item : items) {
            item.addProperty("chooseStatus", chooseStatus);
        }
        return Reply.json(shop().cartJson(owner, region(call, owner)));
    }

    /** The lines of an update body {cartItemBeans:[{cartItemId, sku, itemQuantity}]}. */
    private static JsonArray lines(Call call) {
        JsonElement lines = call.json().get("cartItemBeans");
        return lines != null && lines.isJsonArray() ? lines.getAsJsonArray() : new JsonArray();
    }

    private Reply quantity(Call call) {
        String owner = ShopData.cartOwner(call);
        JsonArray lines = lines(call);
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            List<JsonObject> items = itemsOf(owner, line.get("cartItemId").getAsString());
            if (items.isEmpty()) {
                return Reply.error(404, "购物车中没有这件商品");
            }
            int quantity = line.get("itemQuantity").getAsInt();
            if (quantity < 1 || quantity > MAX_QUANTITY) {
                return Reply.error(400, "商品数量须在1到" + MAX_QUANTITY + "之间");
            }
            if (quantity > shop().skus.get(items.get(0).get("sku").getAsString()).get("stock").getAsInt()) {
                return Reply.error(400, "库存不足");
            }
        }
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            shop().cartItems.get(line.get("cartItemId").getAsString()).addProperty("itemQuantity", line.get("itemQuantity").getAsInt());
        }
        return Reply.ok();
    }

    /**
     * Puts another SKU of the same product on the line (its price and attributes follow); a line
     * of that SKU already in the cart takes this one's quantity instead.
     */
    private Reply spec(Call call) {
        String owner = ShopData.cartOwner(call);
        JsonArray lines = lines(call);
        JsonArray answer = new JsonArray();
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            List<JsonObject> items = itemsOf(owner, line.get("cartItemId").getAsString());
            String sku = line.get("sku").getAsString();
            if (items.isEmpty()) {
                return Reply.error(404, "购物车中没有这件商品");
            }
            JsonObject item = items.get(0);
            JsonObject target = shop().skus.get(sku);
            if (target == null || !target.get("productId").getAsString().equals(item.get("itemId").getAsString())) {
                return Reply.error(400, "规格不存在");
            }
            if (target.get("stock").getAsInt() <= 0) {
                return Reply.error(400, "该规格已售罄");
            }
            JsonObject same = null;
            for (JsonObject other : shop().cartOf(owner)) {
                if (other != item && sku.equals(other.get("sku").getAsString())) {
                    same = other;
                }
            }
            if (same != null) {
                same.addProperty("itemQuantity", Math.min(MAX_QUANTITY,
                        same.get("itemQuantity").getAsInt() + item.get("itemQuantity").getAsInt()));
                shop().cartItems.remove(item.get("cartItemId").getAsString());
                item = same;
            } else {
                item.addProperty("sku", sku);
                item.addProperty("itemPrice", target.get("price").getAsString());
                item.add("skuList", shop().skuList(sku));
            }
            JsonObject bean = new JsonObject();
            bean.add("cartItemId", item.get("cartItemId"));
            bean.add("sku", item.get("sku"));
            bean.add("itemQuantity", item.get("itemQuantity"));
            answer.add(bean);
        }
        JsonObject reply = new JsonObject();
        reply.add("cartItemBeans", answer);
        return Reply.json(reply);
    }

    private Reply delete(Call call) {
        String owner = ShopData.cartOwner(call);
        List<JsonObject> items = itemsOf(owner, call.query("cartItemIds", ""));
        if (items.isEmpty()) {
            return Reply.error(404, "购物车中没有这些商品");
        }
        for (JsonObject item : items) {
            shop().cartItems.remove(item.get("cartItemId").getAsString());
        }
        return Reply.ok();
    }

    /**
     * The member's selected items that can be bought in the region become a pending order; they
     * stay in the cart until the order is placed ("cartItemIds").
     */
    private Reply settle(Call call) {
        String member = ShopData.member(call);
        if (member == null) {
            return Reply.error(401, "请先登录");
        }
        String region = region(call, member);
        JsonArray lines = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject item : shop().cartOf(member)) {
            if (item.get("chooseStatus").getAsInt() == 1 && item.get("status").getAsInt() == 0
                    && region.equals(item.get("regionId").getAsString())) {
                JsonObject line = new JsonObject();
                line.add("sku", item.get("sku"));
                line.add("itemQuantity", item.get("itemQuantity"));
                lines.add(line);
                ids.add(item.get("cartItemId"));
            }
        }
        if (lines.isEmpty()) {
            return Reply.error(400, "请选择要结算的商品");
        }
        JsonObject pending = shop().createPendingOrder(member, lines, 1);
        pending.add("cartItemIds", ids);
        return Reply.json(CheckoutRoutes.pendingJson(pending));
    }
}
