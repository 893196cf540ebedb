/*
 * Starts the app through its launcher activity under Robolectric and checks the main screen it
 * opens. The static helpers startApp and businessList are public, so other tests can reuse them.
 * The test waits until the business list holds five entries and checks the first name. It then
 * selects tabs 1 and 2 and expects each to start LoginActivity while the tab host stays on the
 * businesses tab.
 */
package com.loopeer.android.apps.fastest.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.BackendTestCase;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.activity.LaunchActivity;
import com.loopeer.android.apps.fastest.ui.activity.LoginActivity;
import com.loopeer.android.apps.fastest.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends BackendTestCase {

    /** Starts the launcher from the manifest and follows it to the main screen. */
    public static MainActivity startApp() {
        // The intent comes from the package manager, so this depends on the manifest declaring a
        // launcher entry for the package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        // The intent the launcher started is taken from its shadow, so MainActivity is built with
        // whatever extras the launcher put in it.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    public static RecyclerView businessList(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.recycler_view);
    }

    @Test
    public void launcherOpensTheMainScreenWithTheStandInsBusinesses() throws Exception {
        final MainActivity main = startApp();
        assertEquals("商家", main.getTitle().toString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter fills asynchronously, so the count is polled through waitFor instead
                // of being asserted right away.
                return businessList(main).getAdapter().getItemCount() == 5;
            }
        });
        TextView name = (TextView) businessList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_list_item_business_name);
        assertEquals("老王面馆", name.getText().toString());

        // a tap on a tab sets the tab host's current tab
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        for (int tab = 1; tab <= 2; tab++) {
            tabs.setCurrentTab(tab);
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop checks
            // the launch caused by its own tab switch.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(MainActivity.TAB_BUSINESSES, tabs.getCurrentTabTag());
        }
    }
}
