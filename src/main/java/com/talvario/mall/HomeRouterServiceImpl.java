package com.talvario.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.NimUIKit;
import com.talvario.router.common.IHomeService;

/**
 * What the mall library asks of the app: back to the main screen's tabs, and the IM chat. The
 * case, designer, project and reservation screens belong to the consumer app, which this one is
 * not: those calls do nothing here.
 */
@Route(path = "/home_service/home")
public class HomeRouterServiceImpl implements IHomeService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void showOldCaseDetail(Context context, String topicId) {
    }

    @Override
    public void showNewCaseDetail(Context context, String topicId, boolean isCollect, String entrance) {
    }

    @Override
    public void showConsumerPayCallBack(Context context, boolean isPaySuscess, int isOrder) {
    }

    @Override
    public void showConsumerProjectDetail(Context context, String designDemandId) {
    }

    @Override
    public void showConsumerProjectDetail(Context context) {
    }

    @Override
    public void showDesignerDetail(Context context, String designerId) {
    }

    @Override
    public void showConstructionProject(Activity context, String designId) {
    }

    /**
     * The chat with that IM account (a dealer's, from the goods detail).
     */
    @Override
    public void showIM(Context context, String accountID) {
        NimUIKit.startP2PSession(context, accountID);
    }

    @Override
    public void showProtoType(Context context) {
    }

    @Override
    public void showFreeReservation(Context context) {
    }

    /**
     * Back to the main screen on the tab it shows.
     */
    @Override
    public void gotoOrder(Activity activity) {
        gotoOrder(activity, -1);
    }

    /**
     * Back to the main screen on that tab: 0 home, 1 fitting room, 2 cart, 3 mine.
     */
    @Override
    public void gotoOrder(Activity activity, int position) {
        Intent intent = new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(MainActivity.EXTRA_TAB, position);
        activity.startActivity(intent);
    }
}
