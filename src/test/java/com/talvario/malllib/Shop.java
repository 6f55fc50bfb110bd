package com.talvario.malllib;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.DialogInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.talvario.mall.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopData;
import stubs.server.StandInServer;

/** Orders made the way checkout leaves them, as the precondition of the order and payment tests. */
public final class Shop {
    private Shop() {
    }

    public static ShopData data() {
        return StandInServer.part(ShopData.class);
    }

    /** Places one unpaid order of the member for the SKUs and quantities: "p1001-w", 2, ... */
    public static JsonObject order(String memberId, Object... skuAndQuantity) {
        return orderOfType(1, memberId, skuAndQuantity);
    }

    /** The same, of an order type (0 service/deposit, 1 goods, 5 earnest). */
    public static JsonObject orderOfType(int orderType, String memberId, Object... skuAndQuantity) {
        JsonArray lines = new JsonArray();
        for (int i = 0; i < skuAndQuantity.length; i += 2) {
            JsonObject line = new JsonObject();
            line.addProperty("sku", (String) skuAndQuantity[i]);
            line.addProperty("itemQuantity", (Integer) skuAndQuantity[i + 1]);
            lines.add(line);
        }
        List<JsonObject> placed = data().placeOrders(data().createPendingOrder(memberId, lines, orderType));
        return data().orderDefaults(placed.get(0));
    }

    /** The order paid in full, as a pay channel's notice leaves it. */
    public static JsonObject paid(JsonObject order) {
        data().pay(order, ShopData.amount(order, "unPaidAmount"));
        return order;
    }

    public static int status(JsonObject order) {
        return order.get("orderStatus").getAsInt();
    }

    /** A refund of the order's first row, whole, in the status (10 refunding, 30 agreed, ...); its id. */
    public static String refund(JsonObject order, int processStatus) {
        JsonObject item = order.getAsJsonArray("orderItems").get(0).getAsJsonObject();
        JsonObject line = new JsonObject();
        line.add("orderItemId", item.get("orderItemId"));
        line.add("quantity", item.get("itemQuantity"));
        JsonArray items = new JsonArray();
        items.add(line);
        JsonObject refund = data().createRefund(order, items, 2, ShopData.amount(order, "paidAmount"), "尺寸不合适");
        refund.addProperty("processStatus", processStatus);
        return refund.get("returnGoodsId").getAsString();
    }

    /** The next screen the activity starts, once the answers it waits for are in. */
    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            // MainActivity's location permission request is no screen of the app
            return next[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction());
        });
        return next[0];
    }

    /** The text of the last toast, once one shows. */
    public static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button of the confirm dialog on screen (BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    public static void answerDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        waitFor(() -> true);
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;


    /** The list laid out that high, so its rows are its children. */
    public static RecyclerView layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /** Scrolls the list to its end, as the member does to see more. */
    public static void scrollToEnd(RecyclerView list) {
        layOut(list, 800).scrollBy(0, 100000);
        waitFor(() -> true);
    }
}
