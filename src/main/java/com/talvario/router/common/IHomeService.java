/*
 * Declares the home-module operations that other modules call through ARouter as an IProvider.
 * Service.getHomeService looks up the implementation at /home_service/home, and callers invoke
 * these methods on it to open case detail, project, designer, chat and order pages, passing a
 * Context or Activity plus ids.
 */
package com.talvario.router.common;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Route path : home_service/home
 */

public interface IHomeService extends IProvider {


    /********************  case page *****************/
    void showOldCaseDetail(Context context, String topicId);

    void showNewCaseDetail(Context context, String topicId, boolean isCollect, String entrance);

    /****************** other *****************/
    void showConsumerPayCallBack(Context context,boolean isPaySuscess, int isOrder);

    void showConsumerProjectDetail(Context context, String designDemandId);

    void showConsumerProjectDetail(Context context);

    void showDesignerDetail(Context context, String designerId);

    /**
     * Takes an Activity rather than a Context, unlike most methods here.
     */
    void showConstructionProject(Activity context, String designId);

    void showIM(Context context,String accountID);

    void showProtoType(Context context);

    void showFreeReservation(Context  context);

    void gotoOrder(Activity activity);

    void gotoOrder(Activity activity,int position);


}
