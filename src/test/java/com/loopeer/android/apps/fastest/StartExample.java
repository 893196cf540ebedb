/*
 * Walks the app from launch to its main screen against the local backend and prints the title, the
 * tab texts and one line per business row. It sets a location, uses StartTest to start the app and
 * find the business list, and waits until the list has rows. It then reads the texts out of the
 * views with the recursive texts helper.
 */
package com.loopeer.android.apps.fastest;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.ui.BusinessesTest;
import com.loopeer.android.apps.fastest.ui.StartTest;
import com.loopeer.android.apps.fastest.ui.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run by hand (README): starts the backend stand-in, plays the device's part (a
 * location fix), launches the launcher activity from the manifest, follows it to the main screen
 * and prints what that screen shows.
 */
public class StartExample extends BackendTestCase {

    @Test
    public void start() throws Exception {
        BusinessesTest.setLocation(31.2304, 121.4737);
        final MainActivity main = StartTest.startApp();
        final RecyclerView list = StartTest.businessList(main);
        // Businesses arrive asynchronously, so the looper is idled through waitFor until the
        // adapter has at least one row, failing after ten seconds.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        StringBuilder tabs = new StringBuilder();
        // Collects the visible TextViews with id text1 under the tab host, which gives the tab
        // titles in layout order.
        for (TextView tab : texts(main.findViewById(android.R.id.tabhost), android.R.id.text1, new ArrayList<TextView>())) {
            tabs.append(' ').append(tab.getText());
        }
        System.out.println("title: " + main.getTitle() + "\ntabs:" + tabs + "\nbusinesses:");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only rows near the visible area, so each row is scrolled to and
            // the looper run before its view holder is read; otherwise
            // findViewHolderForAdapterPosition could return null.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Each field may be a container, so text joins every visible text under it; the two
            // offer containers are printed side by side.
            System.out.println("  " + text(row, R.id.text_list_item_business_name) + " | " + text(row, R.id.text_list_item_business_status)
                    + " | " + text(row, R.id.text_list_item_business_order_count) + " | " + text(row, R.id.text_list_item_business_location)
                    + " | " + text(row, R.id.container_list_item_business_reduction) + text(row, R.id.container_list_item_business_firstOrderCut));
        }
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, skipping its whole subtree; id
     * 0 matches every TextView. Results gather in found, which is also returned.
     */
    private static ArrayList<TextView> texts(View view, int id, ArrayList<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && (id == 0 || view.getId() == id)) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    /** The visible texts under the view, joined. */
    private static String text(View row, int id) {
        StringBuilder text = new StringBuilder();
        for (TextView view : texts(row.findViewById(id), 0, new ArrayList<TextView>())) text.append(view.getText());
        return text.toString();
    }
}
