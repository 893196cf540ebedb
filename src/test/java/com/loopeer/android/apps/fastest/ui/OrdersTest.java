/*
 * Covers the orders tab of the main screen and the order page. ordersTab switches the main
 * screen's tab host to tab 1 and returns its list. orderById opens OrderActivity straight from an
 * order_id extra, while the list tests open it from the intent a row starts. Each test logs in
 * first, reads text after the backend's answers arrive, and edits the backend's JSON state to
 * change what later fetches return. Push notifications are sent as broadcasts through the
 * application to see which screens get started, and an expired token drives the path that logs the
 * account out.
 */
package com.loopeer.android.apps.fastest.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;

import com.loopeer.android.apps.fastest.BackendTestCase;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.activity.BusinessActivity;
import com.loopeer.android.apps.fastest.ui.activity.LoginActivity;
import com.loopeer.android.apps.fastest.ui.activity.MainActivity;
import com.loopeer.android.apps.fastest.ui.activity.OrderActivity;
import com.loopeer.android.apps.fastest.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static com.loopeer.android.apps.fastest.ui.BusinessesTest.row;
import static com.loopeer.android.apps.fastest.ui.BusinessesTest.text;
import static com.loopeer.android.apps.fastest.ui.OrderConfirmTest.shown;
import static com.loopeer.android.apps.fastest.ui.OrderConfirmTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends BackendTestCase {

    static RecyclerView ordersTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Idle runs the tab switch and its posted work before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) main.findViewById(R.id.recycler_view);
    }

    static OrderActivity orderById(String id) {
        // Only order_id is passed, so the page has to fetch the order itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("order_id", id);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    @Test
    public void ordersTabListsTheOrdersAndLogsOutOnA401() throws Exception {
        loginAsSeededAccount();
        MainActivity main = StartTest.startApp();
        RecyclerView orders = ordersTab(main);
        BusinessesTest.waitForRows(orders, 5);
        View first = row(orders, 0);
        assertEquals("老王面馆", text(first, R.id.text_list_item_order_business_name));
        assertEquals("总价：￥36.00", text(first, R.id.text_list_item_order_amount));
        // The expected time is formatted with the same pattern in the default time zone, so the
        // check does not depend on the zone the test runs in.
        assertEquals("下单时间：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date(1765936800000L)),
                text(first, R.id.text_list_item_order_pay_time));
        assertEquals("等待接单", text(first, R.id.text_list_item_order_status));
        // Row 4 shows the cancelled-and-refunded status text.
        assertEquals("订单已取消，已退款", text(row(orders, 4), R.id.text_list_item_order_status));

        // With the spoiled token the orders fetch is refused. The tab logs out, empties the list
        // and shows a single button in btn_container.
        AccountUtils.getCurrentAccount().token = "expired";
        main = StartTest.startApp();
        final RecyclerView again = ordersTab(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) again.getRootView().findViewById(R.id.btn_container)).getChildCount() == 1;
            }
        });
        assertFalse(AccountUtils.isLoggedIn());
        assertEquals(0, again.getAdapter().getItemCount());
        Button login = (Button) ((ViewGroup) again.getRootView().findViewById(R.id.btn_container)).getChildAt(0);
        // The one button left in btn_container starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), startedBy(main, login).getComponent().getClassName());
    }

    @Test
    public void anOrderFromTheListShowsItsMealNumberDetailsAndCalls() throws Exception {
        loginAsSeededAccount();
        MainActivity main = StartTest.startApp();
        RecyclerView orders = ordersTab(main);
        BusinessesTest.waitForRows(orders, 5);
        // The page is opened with the intent the row itself starts, unlike orderById.
        Intent open = startedBy(main, row(orders, 0));
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        assertEquals("A012", shown(order, R.id.text_order_meal_number));
        assertEquals("请凭取餐号到柜台取餐", shown(order, R.id.remind_customer_text));
        ViewGroup steps = (ViewGroup) order.findViewById(R.id.view_order_status);
        // For a waiting order only the first status step is selected.
        assertTrue(steps.getChildAt(0).isSelected());
        assertFalse(steps.getChildAt(1).isSelected());
        assertEquals("牛肉面", text(order.findViewById(R.id.order_food_container_foods), R.id.text1));
        assertEquals("满30减8", text(order.findViewById(R.id.coupon_item_reduction), R.id.text1));
        assertEquals("-￥8.00", text(order.findViewById(R.id.coupon_item_reduction), R.id.text2));
        // There is no voucher row for this order, only the tier: ￥36.00 minus 8 gives ￥28.00.
        assertFalse(order.findViewById(R.id.coupon_item_voucher_order).isShown());
        assertEquals("￥28.00", shown(order, R.id.text_order_total_price));
        assertEquals("支付方式：支付宝支付", shown(order, R.id.text_order_payment));
        assertEquals("到店堂食", shown(order, R.id.text_order_serving_type));
        assertEquals("少放辣", shown(order, R.id.order_remark_text));

        // Tapping the meal number shows it in a dialog, which is dismissed so the later
        // getLatestDialog call sees the phone dialog.
        order.findViewById(R.id.order_container_meal_number).performClick();
        assertEquals("A012", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.meal_number_text)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // The phone menu item asks first. Its positive button starts a tel: intent with the
        // business number once the looper idles.
        shadowOf(order).clickMenuItem(R.id.menu_phone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:021-62345678", shadowOf(order).getNextStartedActivity().getDataString());
    }

    @Test
    public void orderPagesFollowTheirStatusAndOrderAgainOrShare() throws Exception {
        loginAsSeededAccount();
        OrderActivity refunded = orderById("5");
        // A refunded order has no meal number view at all, so the lookup gives null rather than
        // empty text.
        waitForText(refunded, R.id.text_order_subtitle, "已退款");
        assertNull(refunded.findViewById(R.id.text_order_meal_number));

        OrderActivity waitTake = orderById("3");
        waitForText(waitTake, R.id.text_order_meal_number, "A003");
        assertEquals("-￥3.00", text(waitTake.findViewById(R.id.coupon_item_voucher_order), R.id.text2));
        assertEquals("支付方式：微信支付", shown(waitTake, R.id.text_order_payment));
        // Order again opens the business menu.
        Intent again = startedBy(waitTake, waitTake.findViewById(R.id.btn_order));
        assertEquals(BusinessActivity.class.getName(), again.getComponent().getClassName());

        // Sharing starts an activity in another app's package, with a share address naming order 3
        // among its extras.
        Intent toWeChat = startedBy(waitTake, waitTake.findViewById(R.id.image_share_voucher));
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertTrue(AccountTest.extrasHold(toWeChat.getExtras(), "http://127.0.0.1:8777/share/vouchers?order_id=3"));

        // an order the server doesn't know: sharing waits for an order
        OrderActivity unknown = orderById("99");
        // This waits for the failing fetch. With no order loaded, the share tap starts nothing.
        waitForAnswers();
        unknown.findViewById(R.id.image_share_voucher).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // Giving business 1 the status created makes order again refuse with a toast instead of
        // opening the menu.
        backend.state().getAsJsonArray("businesses").get(1).getAsJsonObject().addProperty("status", "created");
        OrderActivity offline = orderById("4");
        waitForText(offline, R.id.text_order_meal_number, "B021");
        offline.findViewById(R.id.btn_order).performClick();
        assertEquals("商家已下线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushOpensTheOrderOrTheMainScreenAndRefreshesAVisibleOrder() throws Exception {
        loginAsSeededAccount();
        // An opened notification carrying an order_id starts both the order page and the main
        // screen on its orders tab.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"order_id\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", order.getStringExtra("order_id"));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.TAB_ORDERS, main.getStringExtra("extra_tab_id"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"order_id\":\"1\"}");
        ActivityController<OrderActivity> page;
        // a push for the order before the page's own fetch has landed
        synchronized (backend) {
            page = Robolectric.buildActivity(OrderActivity.class, order).setup();
            // newIntent arrives while the first fetch is still held, so two fetches are in flight.
            // The page still has to settle on A012.
            page.newIntent(new Intent(order));
        }
        waitForText(page.get(), R.id.text_order_meal_number, "A012");
        // While the page is paused, a received notification for its order starts nothing.
        page.pause();
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the page refetches on resume; let that answer land first so it cannot overtake the next one
        backend.state().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("meal_number", "A013");
        page.resume();
        waitForText(page.get(), R.id.text_order_meal_number, "A013");
        backend.state().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("meal_number", "A014");
        // With the page resumed, the same notification starts the order intent again. Delivered as
        // newIntent, it makes the page refetch and show A014.
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        shadowOf(Looper.getMainLooper()).idle();
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", refresh.getStringExtra("order_id"));
        page.newIntent(refresh);
        waitForText(page.get(), R.id.text_order_meal_number, "A014");
    }
}
