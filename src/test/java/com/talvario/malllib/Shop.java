package com.talvario.malllib;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
}
