/*
 * Covers the main screen's business list: row contents with a location fix, paging, pull to
 * refresh, the network error shown when the backend is down, and where the banner slider leads. It
 * also holds helpers that other UI tests import. setLocation feeds a GPS fix, waitForRows waits on
 * the adapter count, row forces a layout so a row's views exist, and text reads a TextView by id.
 * Tests wait on conditions instead of reading at once, because the backend's replies arrive after
 * the calls that ask for them.
 */
package com.loopeer.android.apps.fastest.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.laputapp.recycler.PagedRecyclerViewFragment;
import com.loopeer.android.apps.fastest.BackendTestCase;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.activity.LaunchActivity;
import com.loopeer.android.apps.fastest.ui.activity.MainActivity;
import com.loopeer.android.apps.fastest.ui.activity.WebViewActivity;
import com.loopeer.android.apps.fastest.ui.adapter.GuideAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusinessesTest extends BackendTestCase {

    /**
     * Grants fine location to the app first, then hands the shadow location manager a GPS fix at
     * the given point, stamped with the current time.
     */
    public static void setLocation(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(here);
    }

    static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches only an exact count. Waiting for 5 after a later page has already pushed
                // the count to 7 would never succeed.
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }

    /**
     * RecyclerView creates holders only during layout, so after scrolling the list is measured and
     * laid out into a 320 by 2000 box. For a position still not laid out,
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws if no view has the id or it is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsBusinessesWithBannersAndLoadsTheNextPageAtTheEnd() throws Exception {
        // With this fix the first business reads 289m away and the seventh is too far, as checked
        // below.
        setLocation(31.2304, 121.4737);
        MainActivity main = StartTest.startApp();
        final RecyclerView list = StartTest.businessList(main);
        waitForRows(list, PagedRecyclerViewFragment.PAGE_SIZE);
        final View first = row(list, 0);
        // Banners fill in after the rows, so the test waits until the first row's banner container
        // is visible.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.findViewById(R.id.banners_container).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("老王面馆", text(first, R.id.text_list_item_business_name));
        assertEquals("月售1280份", text(first, R.id.text_list_item_business_order_count));
        assertEquals("营业中", text(first, R.id.text_list_item_business_status));
        assertEquals("289m", text(first, R.id.text_list_item_business_location));
        // The first reduction text ends in a comma that separates it from the next. The second
        // reduction is read as child 3 of the reduction container, since it has no id of its own
        // here.
        assertEquals("满80减15,", text(first, R.id.text_list_item_business_reduction_1));
        assertEquals("满20减5", ((TextView) ((android.view.ViewGroup) first.findViewById(R.id.container_list_item_business_reduction)).getChildAt(3)).getText().toString());
        assertEquals("首单立减5", text(first, R.id.text_list_item_business_firstOrder_reduction));
        View closed = row(list, 1);
        assertEquals("休息中", text(closed, R.id.text_list_item_business_status));
        // A closed business hides the whole block around its reductions, which is the parent of
        // the reduction container.
        assertEquals(View.GONE, ((View) closed.findViewById(R.id.container_list_item_business_reduction).getParent()).getVisibility());

        // Binding the last row of the first page makes the list fetch the next one. The seed has
        // seven businesses, so the count goes from PAGE_SIZE to 7.
        row(list, PagedRecyclerViewFragment.PAGE_SIZE - 1);
        waitForRows(list, 7);
        View far = row(list, 6);
        assertEquals("川味馆", text(far, R.id.text_list_item_business_name));
        // Row 6 is beyond reach of the fix, and its status text says so in place of open or
        // closed.
        assertEquals("距离太远", text(far, R.id.text_list_item_business_status));
    }

    @Test
    public void pullToRefreshReloadsAndAStoppedBackendShowsTheNetworkError() throws Exception {
        MainActivity main = StartTest.startApp();
        final RecyclerView list = StartTest.businessList(main);
        waitForRows(list, PagedRecyclerViewFragment.PAGE_SIZE);
        // The first business is renamed on the server after the first page has loaded, so the new
        // name can only appear through a reload.
        backend.state().getAsJsonArray("businesses").get(0).getAsJsonObject().addProperty("name", "王记面馆");
        // the listener the layout calls once pulled far enough (its spinner animation never ends here)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王记面馆".equals(text(row(list, 0), R.id.text_list_item_business_name));
            }
        });

        // With the backend stopped, a freshly started app gets no list and shows the network error
        // text in the empty view.
        backend.stop();
        MainActivity offline = StartTest.startApp();
        final TextView empty = (TextView) offline.findViewById(R.id.empty_text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.isShown();
            }
        });
        assertEquals(offline.getString(R.string.empty_network_error), empty.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, so the error text carries an image
        // above it.
        assertTrue(empty.getCompoundDrawables()[1] != null);
    }

    @Test
    public void bannersOpenTheirWebPageOrTheGuide() throws Exception {
        MainActivity main = StartTest.startApp();
        RecyclerView list = StartTest.businessList(main);
        waitForRows(list, PagedRecyclerViewFragment.PAGE_SIZE);
        final SliderLayout slider = (SliderLayout) row(list, 0).findViewById(R.id.slider);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slider.isShown();
            }
        });
        // Banner 0 opens a WebViewActivity on the app share page.
        slider.getCurrentSlider().getView().performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("http://127.0.0.1:8777/share/app", ((WebView) page.findViewById(R.id.web_view)).getUrl());

        // Banner 1 instead opens LaunchActivity, which stays open and shows the three-page guide.
        // Moving to the last page, index 2, must stick.
        slider.setCurrentPosition(1);
        slider.getCurrentSlider().getView().performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, guide).setup().get();
        assertFalse(launch.isFinishing());
        ViewPager pages = (ViewPager) launch.findViewById(R.id.guide_pager);
        assertTrue(pages.getAdapter() instanceof GuideAdapter);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        assertEquals(2, pages.getCurrentItem());
    }
}
