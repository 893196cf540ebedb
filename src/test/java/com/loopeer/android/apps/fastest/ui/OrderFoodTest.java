/*
 * Exercises the business menu screen. openMenu opens a business through BusinessTest and polls
 * until the category list reaches an expected count. dish finds a dish row by walking the menu
 * list and tracking section headers. Clicks on the plus and minus buttons, the cart panel and the
 * SKU chooser change counts, which the tests read back from the dish rows, the category badges
 * (FoodCategory.count) and the footer text. The last test covers the confirm button, which needs a
 * login and a first-order check before it starts OrderConfirmActivity. OrderConfirmTest builds on
 * openMenu and dish.
 */
package com.loopeer.android.apps.fastest.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopeer.android.apps.fastest.BackendTestCase;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.params.PostOrderParams;
import com.loopeer.android.apps.fastest.model.Account;
import com.loopeer.android.apps.fastest.model.FoodCategory;
import com.loopeer.android.apps.fastest.ui.activity.BusinessActivity;
import com.loopeer.android.apps.fastest.ui.activity.FoodSkuActivity;
import com.loopeer.android.apps.fastest.ui.activity.LoginActivity;
import com.loopeer.android.apps.fastest.ui.activity.OrderConfirmActivity;
import com.loopeer.android.apps.fastest.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.loopeer.android.apps.fastest.ui.BusinessesTest.row;
import static com.loopeer.android.apps.fastest.ui.BusinessesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFoodTest extends BackendTestCase {

    /** Opens the business's menu and waits for its categories (the hot one among them). */
    static BusinessActivity openMenu(int position, int categories) throws Exception {
        // categories counts the list rows, including the hot category at position 0.
        return waitForMenu(BusinessTest.openBusiness(position), categories);
    }

    static BusinessActivity waitForMenu(final BusinessActivity activity, final int categories) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is exact equality, so a business with more or fewer categories than
                // given never satisfies the wait.
                return categoryList(activity).getCount() == categories;
            }
        });
        return activity;
    }

    static ListView categoryList(BusinessActivity activity) {
        return (ListView) activity.findViewById(R.id.order_food_category);
    }

    static RecyclerView dishes(BusinessActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** The row of the dish, the first one after the header of the section. */
    static View dish(BusinessActivity activity, String section, String name) {
        // Headers are bare TextViews, and each header resets inSection. So only the rows between
        // the matching header and the next header are searched, and the first matching name wins.
        // A dish listed both under the hot header and under its own header is found in whichever
        // section is asked for.
        RecyclerView list = dishes(activity);
        boolean inSection = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row instanceof TextView) {
                inSection = section.equals(((TextView) row).getText().toString());
            } else if (inSection && name.equals(text(row, R.id.food_item_text_name))) {
                return row;
            }
        }
        // The lookup throws instead of returning null, so a missing dish fails at the lookup with
        // its name and section rather than later on a null view.
        throw new AssertionError(name + " not in " + section);
    }

    static String footer(BusinessActivity activity) {
        // Joins the label and the price with a space. When the price is empty the space remains,
        // as in the empty-cart footer.
        return text(activity.getWindow().getDecorView(), R.id.order_food_text_footer_label) + " "
                + text(activity.getWindow().getDecorView(), R.id.order_food_text_total_price);
    }

    static int badge(BusinessActivity activity, int category) {
        // The badge is read from the adapter's FoodCategory model rather than from a view, so it
        // can be checked for any category position.
        return ((FoodCategory) categoryList(activity).getAdapter().getItem(category)).count;
    }

    @Test
    public void plusAndMinusChangeTheDishTheCategoryBadgeAndTheFooter() throws Exception {
        BusinessActivity activity = openMenu(0, 4);
        // Position 0 is the hot category. The menu's own categories follow from position 1.
        assertEquals("热销", ((FoodCategory) categoryList(activity).getAdapter().getItem(0)).name);
        View confirm = activity.findViewById(R.id.order_food_button_confirm);
        // With an empty cart the confirm button starts disabled.
        assertFalse(confirm.isEnabled());

        View noodles = dish(activity, "面食", "牛肉面");
        noodles.findViewById(R.id.food_item_image_plus).performClick();
        noodles.findViewById(R.id.food_item_image_plus).performClick();
        // Two noodles and one egg: 2 × 18 + 2 = 38 over 3 items. Badges count per category: 面食 at
        // position 1 holds 2 and 小菜 at position 3 holds 1.
        dish(activity, "小菜", "卤蛋").findViewById(R.id.food_item_image_plus).performClick();
        assertEquals("2", text(noodles, R.id.food_item_text_count));
        assertEquals(2, badge(activity, 1));
        assertEquals(1, badge(activity, 3));
        assertEquals("共3份 ￥38.00", footer(activity));
        assertTrue(confirm.isEnabled());

        noodles.findViewById(R.id.food_item_image_minus).performClick();
        noodles.findViewById(R.id.food_item_image_minus).performClick();
        // At zero the minus button becomes INVISIBLE, which keeps its space, and only the egg's
        // ￥2.00 remains.
        assertEquals(View.INVISIBLE, noodles.findViewById(R.id.food_item_image_minus).getVisibility());
        assertEquals(0, badge(activity, 1));
        assertEquals("共1份 ￥2.00", footer(activity));

        View soldOut = dish(activity, "面食", "炸酱面");
        assertEquals("已售完", text(soldOut, R.id.status_sold_out));
        // A sold-out dish hides its whole plus-minus group, not just the plus button.
        assertEquals(View.INVISIBLE, soldOut.findViewById(R.id.plus_minus_container).getVisibility());
    }

    @Test
    public void categoriesAndDishesFollowEachOther() throws Exception {
        // Prepends an empty category to business 0 in the backend state before the menu opens, so
        // the screen receives it with the rest.
        JsonObject business = backend.state().getAsJsonArray("businesses").get(0).getAsJsonObject();
        JsonObject soup = new JsonObject();
        soup.addProperty("id", "10");
        soup.addProperty("name", "汤");
        soup.add("food", new JsonArray());
        JsonArray withSoup = new JsonArray();
        withSoup.add(soup);
        withSoup.addAll(business.getAsJsonArray("categories"));
        business.add("categories", withSoup);
        BusinessActivity activity = openMenu(0, 4);
        ListView categories = categoryList(activity);
        // an empty category has no row, also once a count changed
        dish(activity, "面食", "牛肉面").findViewById(R.id.food_item_image_plus).performClick();
        // After the click there are still 4 categories and 面食 is still at position 1, so the empty
        // category got no row and shifted nothing.
        assertEquals(4, categories.getCount());
        assertEquals("面食", ((FoodCategory) categories.getItemAtPosition(1)).name);
        LinearLayoutManager layout = (LinearLayoutManager) dishes(activity).getLayoutManager();
        // rows: 热销 0-3, 面食 4-7, 饮品 8-10, 小菜 11-13
        categories.performItemClick(null, 3, 0);
        // Idle runs the scroll that the category click posts to the main looper, after which row
        // 11 (the 小菜 header) must be on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.findFirstVisibleItemPosition() <= 11 && 11 <= layout.findLastVisibleItemPosition());
        // Puts row 6, inside the 面食 block 4-7, first on screen.
        layout.scrollToPositionWithOffset(6, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The one-pixel scrollBy fires the list's scroll handling, which checks the category of
        // the first visible row: position 1.
        dishes(activity).scrollBy(0, 1);
        assertEquals(6, layout.findFirstVisibleItemPosition());
        assertEquals(1, categories.getCheckedItemPosition());
    }

    @Test
    public void closedAndTooFarBusinessesTakeNoOrder() throws Exception {
        // Business 3 is closed: the footer label says so, confirm is hidden, and plus buttons are
        // disabled.
        BusinessActivity closed = openMenu(3, 2);
        assertEquals("商家休息中，暂不接单", text(closed.getWindow().getDecorView(), R.id.order_food_text_footer_label));
        assertEquals(View.INVISIBLE, closed.findViewById(R.id.order_food_button_confirm).getVisibility());
        assertFalse(dish(closed, "粥", "皮蛋瘦肉粥").findViewById(R.id.food_item_image_plus).isEnabled());

        // The location is set before business 6 is opened, and that business is then reported as
        // too far for orders.
        BusinessesTest.setLocation(31.2304, 121.4737);
        BusinessActivity far = openMenu(6, 2);
        assertEquals("川味馆", far.getTitle().toString());
        assertEquals("距离太远，暂不接单", text(far.getWindow().getDecorView(), R.id.order_food_text_footer_label));
        assertEquals(View.INVISIBLE, far.findViewById(R.id.order_food_button_confirm).getVisibility());
    }

    @Test
    public void theCartPanelChangesCountsAndClears() throws Exception {
        BusinessActivity activity = openMenu(0, 4);
        View cartIcon = activity.findViewById(R.id.img_shopping_cart);
        // The cart icon stays invisible until something is in the cart.
        assertEquals(View.INVISIBLE, cartIcon.getVisibility());
        dish(activity, "面食", "牛肉面").findViewById(R.id.food_item_image_plus).performClick();
        dish(activity, "饮品", "酸梅汤").findViewById(R.id.food_item_image_plus).performClick();
        dish(activity, "小菜", "卤蛋").findViewById(R.id.food_item_image_plus).performClick();
        cartIcon.performClick();
        assertTrue(activity.findViewById(R.id.cart_items_title_container).isShown());
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.cart_items_container);
        // There is one row per dish, in the order added: noodles, plum drink, egg.
        assertEquals(3, rows.getChildCount());
        // The row views are kept from before the counts change, and later assertions read them
        // after other rows have been removed.
        View noodles = rows.getChildAt(0);
        View plum = rows.getChildAt(1);
        // The egg goes to zero from the cart and its row is removed. Noodles plus makes 2 and
        // ￥36.00.
        rows.getChildAt(2).findViewById(R.id.cart_item_image_minus).performClick();
        noodles.findViewById(R.id.cart_item_image_plus).performClick();
        assertEquals("2", text(noodles, R.id.text2));
        assertEquals("￥36.00", text(noodles, R.id.text3));
        // Plum goes up to 2, noodles down to 0 (row removed), and plum back to 1. That leaves one
        // row, and the menu row, the badge and the footer agree at ￥5.00.
        plum.findViewById(R.id.cart_item_image_plus).performClick();
        noodles.findViewById(R.id.cart_item_image_minus).performClick();
        noodles.findViewById(R.id.cart_item_image_minus).performClick();
        plum.findViewById(R.id.cart_item_image_minus).performClick();
        assertEquals(1, rows.getChildCount());
        assertEquals("1", text(plum, R.id.text2));
        assertEquals("1", text(dish(activity, "饮品", "酸梅汤"), R.id.food_item_text_count));
        assertEquals(0, badge(activity, 1));
        assertEquals("共1份 ￥5.00", footer(activity));

        // Clearing empties the footer price, hides the cart icon, and hides the count on the dish
        // rows.
        activity.findViewById(R.id.clear_shopping_cart).performClick();
        assertEquals("购物车是空的 ", footer(activity));
        assertEquals(View.INVISIBLE, cartIcon.getVisibility());
        assertEquals(View.INVISIBLE, dish(activity, "饮品", "酸梅汤").findViewById(R.id.food_item_text_count).getVisibility());
    }

    /**
     * Clicks every value button whose text equals value, in every type group. A value present in
     * two groups is clicked in both.
     */
    static void check(FoodSkuActivity activity, String value) {
        ViewGroup types = (ViewGroup) activity.findViewById(R.id.food_sku_container_types);
        for (int i = 0; i < types.getChildCount(); i++) {
            ViewGroup values = (ViewGroup) types.getChildAt(i).findViewById(R.id.sku_type_values);
            for (int j = 0; j < values.getChildCount(); j++) {
                TextView button = (TextView) values.getChildAt(j);
                if (button.getText().toString().equals(value)) button.performClick();
            }
        }
    }

    @Test
    public void skuChoicesGoBackToTheMenu() throws Exception {
        BusinessActivity activity = openMenu(0, 4);
        dish(activity, "面食", "牛肉面").findViewById(R.id.food_item_image_plus).performClick();
        View tea = dish(activity, "饮品", "奶茶");
        // A dish with choices has no plus-minus group. choose_sku opens FoodSkuActivity for a
        // result instead.
        assertEquals(View.INVISIBLE, tea.findViewById(R.id.plus_minus_container).getVisibility());
        tea.findViewById(R.id.choose_sku).performClick();
        Intent chooseSku = shadowOf(activity).getNextStartedActivityForResult().intent;
        FoodSkuActivity sku = Robolectric.buildActivity(FoodSkuActivity.class, chooseSku).setup().get();
        View plus = sku.findViewById(R.id.food_sku_image_plus);
        assertEquals("￥8.00", text(sku.getWindow().getDecorView(), R.id.food_sku_text_price));
        // Choosing 大杯 moves the price from ￥8.00 to ￥10.00.
        check(sku, "大杯");
        assertEquals("￥10.00", text(sku.getWindow().getDecorView(), R.id.food_sku_text_price));
        // Three plus clicks and one minus leave 2 under the current choice. Switching to 冰 shows 0
        // because counts are kept per choice, and one plus gives 冰 a count of 1. Switching to 热
        // shows 2 again, so the first two were counted under 热.
        plus.performClick();
        plus.performClick();
        plus.performClick();
        sku.findViewById(R.id.food_sku_image_minus).performClick();
        check(sku, "冰");
        assertEquals("0", text(sku.getWindow().getDecorView(), R.id.food_sku_text_count));
        plus.performClick();
        check(sku, "热");
        assertEquals("2", text(sku.getWindow().getDecorView(), R.id.food_sku_text_count));
        // Back press returns the choices as the result.
        sku.onBackPressed();

        // The result is handed back by hand, as Robolectric does not route it.
        shadowOf(activity).receiveResult(chooseSku, shadowOf(sku).getResultCode(), shadowOf(sku).getResultIntent());
        // 2 + 1 across both choices gives 3. The footer adds the noodles: 18 + 3 × 10 = 48 over 4
        // items.
        assertEquals("3", text(dish(activity, "饮品", "奶茶"), R.id.food_item_text_count));
        assertEquals(3, badge(activity, 2));
        assertEquals("共4份 ￥48.00", footer(activity));
    }

    @Test
    public void confirmAsksForLoginThenChecksTheFirstOrderCut() throws Exception {
        BusinessActivity activity = openMenu(0, 4);
        dish(activity, "面食", "牛肉面").findViewById(R.id.food_item_image_plus).performClick();
        activity.findViewById(R.id.order_food_button_confirm).performClick();
        // While logged out, confirm starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loginAsSeededAccount();
        // Idle runs whatever the login posted to the main looper before confirm is clicked a
        // second time.
        shadowOf(Looper.getMainLooper()).idle();
        Intent confirm = startedBy(activity, activity.findViewById(R.id.order_food_button_confirm));
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The first-order check has run by now and recorded USED on the account.
        assertEquals(Account.CouponStatus.USED, AccountUtils.getCurrentAccount().couponStatus);
        PostOrderParams params = (PostOrderParams) confirm.getSerializableExtra("extra_order_foods");
        // The chosen dishes travel as a Serializable PostOrderParams extra. The business at
        // position 0 has id 1.
        assertEquals(Arrays.asList("牛肉面"), params.names);
        assertEquals("1", params.businessId);

        // leaving the page before the check answers opens nothing
        ActivityController<BusinessActivity> left = Robolectric.buildActivity(BusinessActivity.class, activity.getIntent()).setup();
        waitForMenu(left.get(), 4);
        dish(left.get(), "面食", "牛肉面").findViewById(R.id.food_item_image_plus).performClick();
        // The click and the teardown run while this thread holds the backend object's lock. The
        // test relies on that to keep the check's answer from landing before destroy.
        synchronized (backend) {
            left.get().findViewById(R.id.order_food_button_confirm).performClick();
            left.pause().stop().destroy();
        }
        waitForAnswers();
        // The destroyed page started no activity.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
