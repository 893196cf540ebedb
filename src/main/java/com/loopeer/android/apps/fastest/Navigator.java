/*
 * Builds the intents that open each screen, with the extras and data the target activities read,
 * and starts them from a context, an activity or a fragment. Plain starts go through start, which
 * adds the new-task flag when the context is not an activity. Result starts use the two request
 * codes so the caller's onActivityResult can tell the answers apart. The order page can also be
 * opened over a rebuilt back stack that holds the main screen.
 */
package com.loopeer.android.apps.fastest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.TaskStackBuilder;

import com.loopeer.android.apps.fastest.api.params.PostOrderParams;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.model.Food;
import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.ui.activity.AboutActivity;
import com.loopeer.android.apps.fastest.ui.activity.BusinessActivity;
import com.loopeer.android.apps.fastest.ui.activity.FavourableActivity;
import com.loopeer.android.apps.fastest.ui.activity.FeedbackActivity;
import com.loopeer.android.apps.fastest.ui.activity.FoodSkuActivity;
import com.loopeer.android.apps.fastest.ui.activity.LaunchActivity;
import com.loopeer.android.apps.fastest.ui.activity.LoginActivity;
import com.loopeer.android.apps.fastest.ui.activity.MainActivity;
import com.loopeer.android.apps.fastest.ui.activity.OrderActivity;
import com.loopeer.android.apps.fastest.ui.activity.OrderConfirmActivity;
import com.loopeer.android.apps.fastest.ui.activity.RemarkActivity;
import com.loopeer.android.apps.fastest.ui.activity.WebViewActivity;

/**
 * Starts every screen with the extras it reads.
 */
public class Navigator {
    /**
     * The fragment's onActivityResult gets this code when FoodSkuActivity returns the chosen foods
     * under the resultFoodsCounts extra.
     */
    public static final int REQUEST_CODE_FOOD_SKU = 4;
    /**
     * OrderConfirmActivity reads the chosen voucher under this request code.
     */
    public static final int REQUEST_CODE_FAVOURABLE = 3;

    private static void start(Context context, Intent intent) {
        // An activity started from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no calling task to put it in.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startMainActivity(Context context) {
        start(context, new Intent(context, MainActivity.class));
    }

    /**
     * LaunchActivity shows the guide only when type equals TYPE_GUIDE (1), and any other value
     * sends it straight on to the main screen.
     */
    public static void startLaunchActivity(Context context, int type) {
        start(context, new Intent(context, LaunchActivity.class).putExtra(LaunchActivity.EXTRA_TYPE, type));
    }

    public static void startLoginActivity(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public static void startFeedbackActivity(Context context) {
        start(context, new Intent(context, FeedbackActivity.class));
    }

    public static void startAboutActivity(Context context) {
        start(context, new Intent(context, AboutActivity.class));
    }

    /**
     * WebViewActivity loads the url query parameter of the data.
     */
    public static void openUrl(Context context, String url) {
        // The url is percent-encoded into the url query parameter of a uri with scheme fastest and
        // authority web, so any characters in it survive the trip to WebViewActivity.
        Uri data = new Uri.Builder().scheme("fastest").authority("web").appendQueryParameter("url", url).build();
        start(context, new Intent(context, WebViewActivity.class).setData(data));
    }

    public static void startBusinessActivity(Context context, Business business) {
        start(context, new Intent(context, BusinessActivity.class).putExtra("extra_business", business));
    }

    /**
     * The intent is built on the activity but started through the fragment, so the result comes
     * back to the fragment's onActivityResult under REQUEST_CODE_FOOD_SKU. params carries the
     * foods already chosen, which lets the picker show their counts and update them.
     */
    public static void startFoodSKUActivityForResult(Fragment fragment, Activity activity, Food food, PostOrderParams params) {
        Intent intent = new Intent(activity, FoodSkuActivity.class)
                .putExtra(FoodSkuActivity.EXTRA_FOOD, food)
                .putExtra("extra_order_foods", params);
        fragment.startActivityForResult(intent, REQUEST_CODE_FOOD_SKU);
    }

    public static void startOrderConfirmActivity(Context context, Business business, PostOrderParams params) {
        start(context, new Intent(context, OrderConfirmActivity.class)
                .putExtra("extra_business", business)
                .putExtra("extra_order_foods", params));
    }

    /**
     * The caller chooses the request code and gets the edited remark back under it.
     */
    public static void startRemarkActivityForResult(Activity activity, String remark, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RemarkActivity.class).putExtra("extra_remark", remark), requestCode);
    }

    /**
     * The type is one of the strings recommend, voucher and available_voucher; the business and
     * amount matter to the available vouchers only.
     */
    public static void startFavourableActivityForResult(Activity activity, String type, String businessId, int amount) {
        // The business id and amount are put for every type, even those that ignore them.
        Intent intent = new Intent(activity, FavourableActivity.class)
                .putExtra("extra_favourable", type)
                .putExtra("extra_voucher_businessid", businessId)
                .putExtra("extra_voucher_amount", amount);
        activity.startActivityForResult(intent, REQUEST_CODE_FAVOURABLE);
    }

    public static void startOrderActivity(Context context, Order order) {
        start(context, new Intent(context, OrderActivity.class).putExtra("order", order));
    }

    /**
     * Brings an order page to the front with the order of the given id; one on top already gets
     * the id as a new intent.
     */
    public static void startOrderActivityFromOutside(Context context, String orderId) {
        start(context, new Intent(context, OrderActivity.class).putExtra("order_id", orderId)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Opens the order, given whole or by id, over the main screen's orders tab.
     */
    public static void startOrderActivityWithParentStack(Context context, Order order, String orderId) {
        // The main intent selects the orders tab, so pressing back from the order page lands on
        // the orders list instead of leaving the app.
        Intent main = new Intent(context, MainActivity.class).putExtra("extra_tab_id", MainActivity.TAB_ORDERS);
        Intent orderIntent = new Intent(context, OrderActivity.class).putExtra("order", order).putExtra("order_id", orderId);
        // TaskStackBuilder starts both intents as one stack with the main screen under the order
        // page. Both extras are put, and one of them may be null, with the other identifying the
        // order.
        TaskStackBuilder.create(context).addNextIntent(main).addNextIntent(orderIntent).startActivities();
    }
}
