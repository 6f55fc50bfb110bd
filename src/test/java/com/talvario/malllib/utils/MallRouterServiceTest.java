/*
 * Checks that the mall's router service opens the right screens. service() logs in as 10001,
 * builds MainActivity and fetches Service.getMallService(), which must be a MallRouterServiceImpl.
 * Each service call is followed by opened(), which reads the intent Shop.started reports for main
 * and matches its target class. The main field is set only by service(), so each test calls it
 * before opened(). The last test goes through Router.navigation path strings instead of service
 * methods.
 */
package com.talvario.malllib.utils;

import android.content.Intent;

import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.Shop;
import com.talvario.malllib.address.AddressManageActivity;
import com.talvario.malllib.coupons.activity.CouponsActivity;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendListActivity;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.productlist.LiWuMarketActivity;
import com.talvario.malllib.productlist.ProductListActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.malllib.shopcar.ShopCarActivity;
import com.talvario.router.common.IMallService;
import com.talvario.router.common.Router;
import com.talvario.router.common.Service;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MallRouterServiceTest extends AppTest {

    private MainActivity main;

    /**
     * Fails unless the started intent targets the given class; the intent is returned so callers
     * can check its extras.
     */
    private Intent opened(Class<?> screen) {
        Intent intent = Shop.started(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private IMallService service() {
        login("10001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IMallService service = Service.getMallService();
        // Makes sure these tests exercise MallRouterServiceImpl and not some other IMallService.
        assertTrue(service instanceof MallRouterServiceImpl);
        return service;
    }

    @Test
    public void mineAndOrderScreensOpen() {
        IMallService service = service();
        // OrderListActivity keeps the source in the static sSource: showOrderList sets its
        // argument, and showMyRecommendOrders sets ORDER_LIST_FROM_RECOMMEND.
        service.showOrderList(main, OrderListActivity.ORDER_LIST_FROM_MATERIALHOME);
        opened(OrderListActivity.class);
        assertEquals(OrderListActivity.ORDER_LIST_FROM_MATERIALHOME, OrderListActivity.sSource);
        service.showMyRecommendOrders(main);
        opened(OrderListActivity.class);
        assertEquals(OrderListActivity.ORDER_LIST_FROM_RECOMMEND, OrderListActivity.sSource);
        service.showCoupons(main);
        opened(CouponsActivity.class);
        service.showMyFund(main);
        opened(MyFundActivity.class);
        service.showAddressManager(main);
        opened(AddressManageActivity.class);
        service.showShopCar(main);
        opened(ShopCarActivity.class);
        // The pay screen gets the order id, the amount, the NO_CAN_MANY_PAY flag and the from
        // value 11 as extras; the defaults false and 0 differ from the expected values, so a
        // missing extra fails.
        service.showPayMent(main, true, "pay-1", "318.00", false, 11);
        Intent pay = opened(PaymentOrderActivity.class);
        assertEquals("pay-1", pay.getStringExtra(PaymentOrderActivity.ORDER_DETAIL_ORDERID_KEY));
        assertEquals("318.00", pay.getStringExtra(PaymentOrderActivity.ORDER_DETAIL_ORDER_PAY_MONEY));
        assertTrue(pay.getBooleanExtra(PaymentOrderActivity.ORDER_DETAIL_NO_CAN_MANY_PAY, false));
        assertEquals(11, pay.getIntExtra(PaymentOrderActivity.ORDER_DETAIL_FROM, 0));
    }

    @Test
    public void goodsCaseAndDesignerScreensOpen() {
        IMallService service = service();
        // Both showGoodsInfo overloads, with and without the two extra ids, must open
        // GoodsInfoActivity; the two showCaseLibraryDetail overloads below likewise must both open
        // CaseLibraryDetailActivity.
        service.showGoodsInfo(main, "p1001", "spu");
        opened(GoodsInfoActivity.class);
        service.showGoodsInfo(main, "p1001", "spu", "fs-1", "act-1");
        opened(GoodsInfoActivity.class);
        service.showProductList(main, "1", "1001", "建材");
        opened(ProductListActivity.class);
        service.showMaterialSearchActivity(main);
        opened(MaterialSearchActivity.class);
        service.showMarketHardware(main);
        opened(LiWuMarketActivity.class);
        service.showCaseLibraryDetail(main, "case-1", false, "home");
        opened(CaseLibraryDetailActivity.class);
        service.showCaseLibraryDetail(main, "case-1", true, "home", "b01");
        opened(CaseLibraryDetailActivity.class);
        service.showRecommendList(main);
        opened(RecommendListActivity.class);
        service.showCoBrandActivity(main);
        opened(CoBrandsActivity.class);
    }

    @Test
    public void routePathsOpenTheirScreens() {
        service();
        // Each pair is a route path and the class name of the activity it must start.
        String[][] routes = {{"/mall/payment", PaymentOrderActivity.class.getName()}, {"/mall/orderlist", OrderListActivity.class.getName()},
                {"/mall/coupons", CouponsActivity.class.getName()}, {"/mall/myfund", MyFundActivity.class.getName()}};
        for (String[] route : routes) {
            // Router.navigation gets only the path, with no context, and the start is still read
            // through Shop.started(main).
            Router.navigation(route[0]);
            assertEquals(route[1], Shop.started(main).getComponent().getClassName());
        }
    }
}
