/*
 * Exercises the business detail page: its tabs, details, expandable description and call menu, and
 * how a recreated page treats server changes. Each test goes through the real list. businessIntent
 * starts the app, waits for the first page of businesses, clicks a row and returns the intent the
 * main screen started. openBusiness then turns that intent into a set-up BusinessActivity. Some
 * tests edit backend state between taking the intent and building the page, to see which data the
 * page takes from the server and which it keeps from the list.
 */
package com.loopeer.android.apps.fastest.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.BackendTestCase;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.activity.BusinessActivity;
import com.loopeer.android.apps.fastest.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.loopeer.android.apps.fastest.ui.BusinessesTest.row;
import static com.loopeer.android.apps.fastest.ui.BusinessesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusinessTest extends BackendTestCase {

    /** Opens the business at this row of the list (seed order without a location fix). */
    static BusinessActivity openBusiness(int position) throws Exception {
        return Robolectric.buildActivity(BusinessActivity.class, businessIntent(position)).setup().get();
    }

    /**
     * Rows 0 to 4 come with the first page of five. For position 5 or more, binding row 4 makes
     * the list fetch the next page, and the seed has seven businesses in all, so the wait is for 7
     * rows.
     */
    static Intent businessIntent(int position) throws Exception {
        MainActivity main = StartTest.startApp();
        RecyclerView list = StartTest.businessList(main);
        BusinessesTest.waitForRows(list, 5);
        if (position >= 5) {
            row(list, 4);
            BusinessesTest.waitForRows(list, 7);
        }
        // The click goes to the row's business_container view. The intent it starts is what the
        // detail page is built from.
        row(list, position).findViewById(R.id.business_container).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Builds the options menu as the framework would. Create fills it from the activity's menu,
     * and prepare sets item states such as whether calling is enabled, so items read afterwards
     * reflect both steps.
     */
    static MenuBuilder menu(BusinessActivity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    @Test
    public void businessPageShowsDetailsAndCallsTheBusiness() throws Exception {
        BusinessActivity activity = openBusiness(0);
        assertEquals("老王面馆", activity.getTitle().toString());
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.sliding_tab);
        // There are two tabs, the first being the order tab. Clicking the second moves the pager
        // to page 1 and marks that tab selected.
        assertEquals(2, tabs.getChildCount());
        assertEquals("点菜", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        assertEquals("09:00-14:00, 17:00-21:30", text(activity.getWindow().getDecorView(), R.id.business_detail_text_hours));
        assertEquals("上海市黄浦区南京东路101号", text(activity.getWindow().getDecorView(), R.id.business_detail_text_address));
        TextView description = (TextView) activity.findViewById(R.id.business_detail_text_description);
        assertTrue(description.getText().toString().startsWith("三十年老店"));
        // The description starts clamped to two lines, opens to Integer.MAX_VALUE on a click and
        // closes again on the next. The looper is idled between clicks so work posted by the first
        // toggle runs before the second.
        assertEquals(2, description.getMaxLines());
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        shadowOf(Looper.getMainLooper()).idle();
        description.performClick();
        assertEquals(2, description.getMaxLines());

        // The call item is enabled here because this business has a phone. Choosing it asks in a
        // dialog, and the dial intent is sent only after the positive button.
        assertTrue(menu(activity).findItem(R.id.menu_phone).isEnabled());
        shadowOf(activity).clickMenuItem(R.id.menu_phone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialing uses ACTION_DIAL with a tel: URI, so the number is handed to the dialer rather
        // than called.
        assertEquals("tel:021-62345678", dial.getDataString());
    }

    @Test
    public void businessWithoutPhoneHasTheCallItemDisabled() throws Exception {
        // Business 1 has no phone, so prepare leaves the call item disabled.
        BusinessActivity activity = openBusiness(1);
        ((ViewGroup) activity.findViewById(R.id.sliding_tab)).getChildAt(1).performClick();
        assertFalse(menu(activity).findItem(R.id.menu_phone).isEnabled());
    }

    @Test
    public void aTurnedPageFollowsTheServerAndAnUnknownBusinessKeepsTheListsCopy() throws Exception {
        Intent open = businessIntent(0);
        // The intent is taken while the business is open. Status "0" is set on the server
        // afterwards and must show in the footer after recreate, so the recreated page reads the
        // server rather than only the intent's copy.
        backend.state().getAsJsonArray("businesses").get(0).getAsJsonObject().addProperty("status", "0");
        ActivityController<BusinessActivity> page = Robolectric.buildActivity(BusinessActivity.class, open).setup();
        waitForAnswers();
        page.recreate();
        waitForAnswers();
        assertEquals("商家休息中，暂不接单", text(page.get().getWindow().getDecorView(), R.id.order_food_text_footer_label));

        Intent lost = businessIntent(1);
        // Business 1 is removed from the server after its intent was taken. The detail tab still
        // shows its name, from the copy the list passed along.
        backend.state().getAsJsonArray("businesses").remove(1);
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class, lost).setup().get();
        ((ViewGroup) activity.findViewById(R.id.sliding_tab)).getChildAt(1).performClick();
        waitForAnswers();
        assertEquals("小李快餐", text(activity.getWindow().getDecorView(), R.id.business_detail_text_name));
    }
}
