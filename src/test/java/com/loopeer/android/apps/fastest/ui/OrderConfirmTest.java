/*
 * Drives the order confirmation screen under Robolectric against the test backend. confirmIntent
 * logs in, opens a business menu, adds dishes and captures the intent that the menu's confirm
 * button starts, and confirm builds OrderConfirmActivity from that intent. The tests read prices
 * and coupons off the screen. They pass results back from the voucher, remark and payment screens
 * with receiveResult, then submit, after which lastOrder reads the newest order from the backend's
 * JSON state. The backend state is shared with the test case, so editing it before a request
 * changes what the screen receives. OrdersTest reuses the static helpers shown and waitForText.
 */
package com.loopeer.android.apps.fastest.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loopeer.android.apps.fastest.BackendTestCase;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.ui.activity.BusinessActivity;
import com.loopeer.android.apps.fastest.ui.activity.FavourableActivity;
import com.loopeer.android.apps.fastest.ui.activity.LoginActivity;
import com.loopeer.android.apps.fastest.ui.activity.MainActivity;
import com.loopeer.android.apps.fastest.ui.activity.OrderActivity;
import com.loopeer.android.apps.fastest.ui.activity.OrderConfirmActivity;
import com.loopeer.android.apps.fastest.ui.activity.RemarkActivity;
import com.loopeer.android.apps.fastest.util.AccountUtils;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.loopeer.android.apps.fastest.ui.BusinessesTest.row;
import static com.loopeer.android.apps.fastest.ui.BusinessesTest.text;
import static com.loopeer.android.apps.fastest.ui.OrderFoodTest.dish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderConfirmTest extends BackendTestCase {

    /** Chooses one of each dish (section, name) at the business, logged in, and confirms. */
    static OrderConfirmActivity confirm(int business, int categories, String... dishes) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns. Values that are filled in from later backend answers still have to be
        // waited for with waitFor or waitForText.
        return Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent(business, categories, dishes)).setup().get();
    }

    /**
     * dishes is read in pairs, section then name. An odd count fails with an index error on the
     * last name. A pair given twice clicks plus twice and so orders two of that dish. Login comes
     * first because a logged-out confirm click starts LoginActivity instead, as OrderFoodTest
     * shows.
     */
    static Intent confirmIntent(int business, int categories, String... dishes) throws Exception {
        loginAsSeededAccount();
        BusinessActivity menu = OrderFoodTest.openMenu(business, categories);
        for (int i = 0; i < dishes.length; i += 2) {
            // Each pair is one plus click on the first matching dish row, as found by
            // OrderFoodTest.dish.
            dish(menu, dishes[i], dishes[i + 1]).findViewById(R.id.food_item_image_plus).performClick();
        }
        // The confirm activity is built from exactly this intent, so whatever extras the menu puts
        // in it reach the confirm screen.
        return startedBy(menu, menu.findViewById(R.id.order_food_button_confirm));
    }

    static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        // Polls until the view both exists and shows exactly the expected text. The null check
        // keeps the text lookup from running against a view that is not there yet.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the view may come only with the answer, e.g. the order page's header
                return activity.findViewById(id) != null && text.equals(shown(activity, id));
            }
        });
    }

    /** Submits and returns the intent the app hands the payment plugin. */
    static Intent submit(OrderConfirmActivity confirm) throws Exception {
        // The order is posted when the button is clicked, so afterwards it sits in the backend
        // state where lastOrder finds it.
        return startedBy(confirm, confirm.findViewById(R.id.order_confirm_button_confirm));
    }

    static JsonObject lastOrder(BackendTestCase test) {
        // Reads the orders array twice and takes the element at size minus one, which is the most
        // recently appended order. With an empty array the index is -1 and the get throws.
        return test.backend.state().getAsJsonArray("orders").get(test.backend.state().getAsJsonArray("orders").size() - 1).getAsJsonObject();
    }

    static String dialogText(int id) {
        // Reads from the most recent dialog that Robolectric has recorded. If there is no dialog,
        // or the id is missing from it, the call fails on null.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aReductionTierAndTheBestVoucherAreTakenAndAnotherVoucherCanBeChosen() throws Exception {
        // The same pair given twice orders two bowls. The single row shows ￥36.00 for the pair, so
        // each bowl is ￥18.00.
        OrderConfirmActivity confirm = confirm(0, 4, "面食", "牛肉面", "面食", "牛肉面");
        View foods = confirm.findViewById(R.id.order_confirm_container_foods);
        assertEquals("牛肉面", text(foods, R.id.text1));
        assertEquals("￥36.00", text(foods, R.id.text2));
        assertEquals("满30减8", text(confirm.findViewById(R.id.coupon_item_reduction), R.id.text1));
        assertFalse(confirm.findViewById(R.id.coupon_item_first_order).isShown());
        TextView original = (TextView) confirm.findViewById(R.id.order_confirm_text_original_price);
        assertEquals("￥36.00", original.getText().toString());
        // The strike-through is checked as a paint flag bit on the TextView, so text spans are not
        // involved.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The total only settles after the voucher answer arrives: 36 minus the tier's 8 is 28,
        // and minus the 3 voucher taken by default it is 25.
        waitForText(confirm, R.id.order_confirm_text_total_price, "￥25.00");
        assertEquals("-￥3.00", text(confirm.findViewById(R.id.coupon_item_voucher_order), R.id.text2));

        // the vouchers for the whole amount: 500 (from 30 yuan) and 300
        confirm.findViewById(R.id.coupon_item_voucher_order).performClick();
        // The voucher row starts FavourableActivity for a result. The test builds that activity
        // from the same intent and later feeds its result back to confirm by hand.
        Intent chooseIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        FavourableActivity choose = Robolectric.buildActivity(FavourableActivity.class, chooseIntent).setup().get();
        assertEquals("选择红包", choose.getTitle().toString());
        RecyclerView vouchers = (RecyclerView) choose.findViewById(R.id.recycler_view);
        BusinessesTest.waitForRows(vouchers, 2);
        // Clicking row 0 sets the chooser's result code and intent, which receiveResult then
        // delivers to confirm.
        row(vouchers, 0).performClick();
        shadowOf(confirm).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // 28 minus the chosen voucher gives 23, so row 0 was worth 5.
        assertEquals("￥23.00", shown(confirm, R.id.order_confirm_text_total_price));

        // A fresh chooser is built from the same intent because the first one has already set its
        // result. This time the no-voucher control inside row 0 is clicked instead of the row.
        choose = Robolectric.buildActivity(FavourableActivity.class, chooseIntent).setup().get();
        vouchers = (RecyclerView) choose.findViewById(R.id.recycler_view);
        BusinessesTest.waitForRows(vouchers, 2);
        row(vouchers, 0).findViewById(R.id.text_no_choose_voucher).performClick();
        shadowOf(confirm).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // With no voucher only the tier applies, 36 minus 8 giving 28. The voucher row then falls
        // back to showing a count of usable vouchers instead of an amount.
        assertEquals("￥28.00", shown(confirm, R.id.order_confirm_text_total_price));
        assertEquals("1个可用", text(confirm.findViewById(R.id.coupon_item_voucher_order), R.id.text2));

        Intent pay = submit(confirm);
        // real_amount is in hundredths of a yuan: 2800 matches the ￥28.00 on screen. The same
        // figure appears as amount in the charge JSON handed to PaymentActivity.
        assertEquals(2800, lastOrder(this).get("real_amount").getAsInt());
        assertTrue(pay.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"amount\":2800"));
    }

    @Test
    public void anUnusedFirstOrderCutTakesThePlaceOfVouchers() throws Exception {
        // Business 5 has two categories, and one dessert is ordered.
        final OrderConfirmActivity confirm = confirm(5, 2, "甜品", "芒果班戟");
        assertEquals("-￥3.00", text(confirm.findViewById(R.id.coupon_item_first_order), R.id.text2));
        // The first-order cut and the total are asserted right after setup without any wait,
        // unlike the voucher row below.
        assertEquals("￥13.00", shown(confirm, R.id.order_confirm_text_total_price));
        // The voucher row only goes away after an answer arrives, so it is polled rather than
        // asserted at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm.findViewById(R.id.coupon_item_voucher_order).getVisibility() == View.GONE;
            }
        });
        submit(confirm);
        // 1300 hundredths equals the ￥13.00 shown with the first-order cut taken.
        assertEquals(1300, lastOrder(this).get("real_amount").getAsInt());
    }

    @Test
    public void remarkAndRadiosGoIntoTheOrderAndUnpaidOrCancelledPaymentsShowTheirDialogs() throws Exception {
        OrderConfirmActivity confirm = confirm(0, 4, "小菜", "卤蛋");
        tap(confirm.findViewById(R.id.order_confirm_item_remark));
        Intent remarkIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, remarkIntent).setup().get();
        EditText content = (EditText) remark.findViewById(R.id.remark_edit_content);
        // Setting exactly 50 characters already raises the limit toast.
        content.setText(new String(new char[50]).replace('\0', '辣'));
        assertEquals("备注最多50个字", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are dropped on the way back: both the confirm screen and the
        // stored remark hold the bare text.
        content.setText("  不要葱  ");
        tap(remark.findViewById(R.id.remark_button_confirm));
        // Robolectric does not route results between activities, so the remark screen's result
        // code and intent are handed to confirm explicitly.
        shadowOf(confirm).receiveResult(remarkIntent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("不要葱", text(confirm.findViewById(R.id.order_confirm_item_remark), R.id.text2));
        // Both radios change what is posted: pay_type becomes wx and serving_type becomes pack.
        confirm.findViewById(R.id.order_confirm_radio_wechat).performClick();
        confirm.findViewById(R.id.order_confirm_radio_pack).performClick();

        Intent pay = submit(confirm);
        JsonObject order = lastOrder(this);
        assertEquals("不要葱", order.get("remark").getAsString());
        assertEquals("wx", order.get("pay_type").getAsString());
        assertEquals("pack", order.get("serving_type").getAsString());
        // The payment intent names a class in the app's own wxapi package.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXPayEntryActivity", pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"channel\":\"wx\""));

        // the plugin the manifest names for it answers unpaid
        ResolveInfo plugin = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pay, 0);
        // Resolving that name through the package manager gives PaymentActivity as targetActivity,
        // so the manifest declares it as an activity alias.
        assertEquals(PaymentActivity.class.getName(), plugin.activityInfo.targetActivity);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The plugin's own result after setup is passed back unchanged, and confirm turns it into
        // the message dialog checked next.
        shadowOf(confirm).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付插件未安装", dialogText(android.R.id.message));

        // A hand-made result with pay_result set to cancel gives a dialog whose title carries the
        // text, which is why the appcompat alertTitle id is read here instead of the message id.
        shadowOf(confirm).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("已取消支付", dialogText(android.support.v7.appcompat.R.id.alertTitle));
    }

    @Test
    public void aPaidOrderOpensOverTheOrdersTab() throws Exception {
        OrderConfirmActivity confirm = confirm(0, 4, "小菜", "卤蛋");
        Intent pay = submit(confirm);
        // Success is simulated the same way, with pay_result set to success.
        shadowOf(confirm).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is the first broadcast recorded in this test.
        Intent voucher = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("weikuai.voucher.android.intent.RECEIVE_ORDER", voucher.getAction());
        // started together, the order on top of the main screen
        Intent order = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order page carries the new order as a Serializable extra. Its id must match the
        // backend's newest order.
        assertEquals(lastOrder(this).get("id").getAsString(), ((Order) order.getSerializableExtra("order")).id);
        Intent main = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is asked, through extra_tab_id, to open its orders tab.
        assertEquals(MainActivity.TAB_ORDERS, main.getStringExtra("extra_tab_id"));
    }

    @Test
    public void theBackendsRefusalsLogOutOrCloseTheScreen() throws Exception {
        final OrderConfirmActivity confirm = confirm(0, 4, "小菜", "卤蛋");
        // Closing business 0 after the screen has loaded makes the submit fail. The screen then
        // shows the business-closed toast and finishes.
        backend.state().getAsJsonArray("businesses").get(0).getAsJsonObject().addProperty("status", "0");
        tap(confirm.findViewById(R.id.order_confirm_button_confirm));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        assertEquals(confirm.getString(R.string.toast_business_closed), ShadowToast.getTextOfLatestToast());

        // The business is reopened and the confirm intent is built while the token is still valid.
        // The token is spoiled only afterwards, so only the confirm screen's own requests are
        // refused.
        backend.state().getAsJsonArray("businesses").get(0).getAsJsonObject().addProperty("status", "1");
        Intent refused = confirmIntent(0, 4, "小菜", "卤蛋");
        AccountUtils.getCurrentAccount().token = "expired";
        // the voucher request is refused as well
        OrderConfirmActivity again = Robolectric.buildActivity(OrderConfirmActivity.class, refused).setup().get();
        // This waits for the refused answers. The total stays at the egg's ￥2.00 because no
        // voucher was taken.
        waitForAnswers();
        assertEquals("￥2.00", shown(again, R.id.order_confirm_text_total_price));
        // Submitting with the bad token logs the account out, shows the toast and starts
        // LoginActivity.
        Intent login = submit(again);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtils.isLoggedIn());
    }
}
