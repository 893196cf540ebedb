/*
 * Drives the account tab of the main screen under Robolectric against the test backend. It covers
 * logging out through a confirm dialog, sending feedback, listing vouchers, sharing the app and
 * the about page. Most tests log in as the seeded account and open the tab with accountTab. They
 * then tap an item and build the activity from the intent the main screen started, so each screen
 * is set up by hand rather than launched. Results are checked on screen (titles, texts, toasts)
 * and in backend.state(), the JSON the backend keeps, which some tests also edit to set up a case.
 */
package com.loopeer.android.apps.fastest.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.loopeer.android.apps.fastest.BackendTestCase;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.activity.AboutActivity;
import com.loopeer.android.apps.fastest.ui.activity.FavourableActivity;
import com.loopeer.android.apps.fastest.ui.activity.FeedbackActivity;
import com.loopeer.android.apps.fastest.ui.activity.MainActivity;
import com.loopeer.android.apps.fastest.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.loopeer.android.apps.fastest.ui.BusinessesTest.row;
import static com.loopeer.android.apps.fastest.ui.BusinessesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends BackendTestCase {

    /**
     * Starts the app and switches the tab host to index 2, the account tab. Idling the main looper
     * runs the work the switch posted, so the tab's views are filled before the caller reads them.
     */
    static MainActivity accountTab() {
        MainActivity main = StartTest.startApp();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Reads the text1 child of the view with the given id inside parent. It throws if either view
     * is missing or is not a TextView.
     */
    static String text1(View parent, int item) {
        return text(parent.findViewById(item), R.id.text1);
    }

    @Test
    public void tabsNeedALoginAndTheStartTabIsPicked() {
        // Index 1 is the orders tab and 2 the account tab. Login comes before switching, since the
        // tabs need a logged-in account, and the activity title follows the selected tab.
        MainActivity main = StartTest.startApp();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        loginAsSeededAccount();
        tabs.setCurrentTab(1);
        assertEquals(MainActivity.TAB_ORDERS, tabs.getCurrentTabTag());
        assertEquals("订单", main.getTitle().toString());
        tabs.setCurrentTab(2);
        assertEquals("我的", main.getTitle().toString());

        // A fresh MainActivity started with extra_tab_id set to TAB_ACCOUNT must open on that tab,
        // without any setCurrentTab call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_tab_id", MainActivity.TAB_ACCOUNT);
        MainActivity account = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(MainActivity.TAB_ACCOUNT, ((TabHost) account.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void accountTabShowsTheMaskedAccountAndLogsOutAfterAsking() {
        loginAsSeededAccount();
        MainActivity main = accountTab();
        // Once logged in, the login prompt is hidden and both the name row and the phone row show
        // the phone masked. The first three and last four digits are kept and the middle four
        // become stars.
        assertFalse(main.findViewById(R.id.account_container_login).isShown());
        assertEquals("138****8000", text1(main.getWindow().getDecorView(), R.id.account_item_name));
        assertEquals("138****8000", text(main.findViewById(R.id.account_item_phone), R.id.text2));
        assertTrue(main.findViewById(R.id.account_container_favourable).isShown());

        tap(main.findViewById(R.id.account_button_logout));
        // The logout button only asks. Nothing is cleared until the positive button of the latest
        // dialog is clicked and the looper idles.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the same activity must switch back: the login prompt is shown, and the
        // logout button and favourable section are hidden.
        assertFalse(AccountUtils.isLoggedIn());
        assertTrue(main.findViewById(R.id.account_container_login).isShown());
        assertFalse(main.findViewById(R.id.account_button_logout).isShown());
        assertFalse(main.findViewById(R.id.account_container_favourable).isShown());
    }

    @Test
    public void feedbackIsRefusedEmptyAndStoredWithContent() throws Exception {
        loginAsSeededAccount();
        MainActivity main = accountTab();
        tap(main.findViewById(R.id.account_item_feedback));
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // With both fields empty, done is refused with a toast and the activity stays open.
        shadowOf(feedback).clickMenuItem(R.id.menu_feedback_done);
        assertEquals(feedback.getString(R.string.feedback_no_content), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_edit_content)).setText("希望增加外卖");
        ((EditText) feedback.findViewById(R.id.feedback_edit_contact)).setText("13800138000");
        shadowOf(feedback).clickMenuItem(R.id.menu_feedback_done);
        // Sending is asynchronous, so the test waits until the activity is finishing, the sign
        // that the backend's reply was handled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // The backend stores exactly one feedback entry. It carries the typed content and contact
        // and the id of the logged-in account, which is "1" for the seeded account.
        assertEquals(1, backend.state().getAsJsonArray("feedback").size());
        JsonObject stored = backend.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加外卖", stored.get("content").getAsString());
        assertEquals("13800138000", stored.get("contact").getAsString());
        assertEquals("1", stored.get("account_id").getAsString());
    }

    /**
     * Taps the item on the main screen and builds the activity it asked to start.
     * getNextStartedActivity returns null if the tap started nothing.
     */
    static FavourableActivity openFavourable(MainActivity main, int item) {
        tap(main.findViewById(item));
        return Robolectric.buildActivity(FavourableActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void vouchersListTheAccountsVouchersOrTheEmptyText() throws Exception {
        loginAsSeededAccount();
        FavourableActivity vouchers = openFavourable(accountTab(), R.id.account_item_voucher);
        assertEquals("我的红包", vouchers.getTitle().toString());
        final RecyclerView list = (RecyclerView) vouchers.findViewById(R.id.recycler_view);
        // The seeded account has five vouchers, and the list is read only once all five are in.
        BusinessesTest.waitForRows(list, 5);
        View first = row(list, 0);
        assertEquals("5", text(first, R.id.voucher_amount));
        assertEquals("满30元可用", text(first, R.id.voucher_minConsumption));
        assertEquals("有效期至2099-12-31", text(first, R.id.voucher_expiryDate));
        // An active voucher uses the red background and the expired one at position 3 uses the
        // gray one. Each is checked by the drawable resource its background was created from.
        assertEquals(R.drawable.image_voucher_red, shadowOf(first.findViewById(R.id.voucher_container).getBackground()).getCreatedFromResId());
        View expired = row(list, 3);
        assertEquals("过期红包", text(expired, R.id.voucher_name));
        assertEquals(R.drawable.image_voucher_gray, shadowOf(expired.findViewById(R.id.voucher_container).getBackground()).getCreatedFromResId());

        // A second account with no vouchers is added to the backend. The in-memory current account
        // is then switched to its id and token, so the next voucher request goes out as that
        // account and comes back empty.
        JsonObject account = new JsonObject();
        account.addProperty("id", "2");
        account.addProperty("phone", "13700000000");
        account.addProperty("token", "token-2");
        backend.state().getAsJsonArray("accounts").add(account);
        AccountUtils.getCurrentAccount().id = "2";
        AccountUtils.getCurrentAccount().token = "token-2";
        FavourableActivity none = openFavourable(accountTab(), R.id.account_item_voucher);
        final View empty = none.findViewById(R.id.empty_text);
        // The empty text shows only after the empty reply arrives, so the test waits for it rather
        // than reading it at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.isShown();
            }
        });
        assertEquals(none.getString(R.string.no_voucher), text(none.getWindow().getDecorView(), R.id.empty_text));
    }

    @Test
    public void recommendSharesTheAppsPageToWeChat() {
        loginAsSeededAccount();
        FavourableActivity recommend = openFavourable(accountTab(), R.id.account_item_recommend);
        assertEquals("推荐给好友", recommend.getTitle().toString());
        // Share starts an activity in the messaging app's package. The app share page URL is among
        // the extras, under whichever key holds it.
        recommend.findViewById(R.id.recommend_button_share).performClick();
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertTrue(extrasHold(toWeChat.getExtras(), "http://127.0.0.1:8777/share/app"));

        // turned or brought back, the page keeps its one list
        ActivityController<FavourableActivity> turned = Robolectric.buildActivity(FavourableActivity.class, recommend.getIntent()).setup().recreate();
        // A second fragment added while restoring would raise this count to 2. The title must also
        // come back unchanged.
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.favourable_container_fragment)).getChildCount());
        assertEquals("推荐给好友", turned.get().getTitle().toString());
    }

    /** Whether the extras hold the value under some key. */
    static boolean extrasHold(Bundle extras, String value) {
        // Each extra is turned into text with String.valueOf, so a non-String value still matches
        // by its text. A null value reads as "null".
        for (String key : extras.keySet()) {
            if (value.equals(String.valueOf(extras.get(key)))) return true;
        }
        return false;
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        loginAsSeededAccount();
        MainActivity main = accountTab();
        tap(main.findViewById(R.id.account_item_about));
        // The version text is compared as one whole string, so a change to either its prefix or
        // the version breaks this check.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", about.getTitle().toString());
        assertEquals("版本 1.0", text(about.getWindow().getDecorView(), R.id.about_text_version));
    }
}
