package com.loopeer.android.apps.fastest;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.model.Account;
import com.loopeer.android.apps.fastest.util.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;
import retrofit.RestAdapter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in where the app's api_endpoint points.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    public BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        AccountUtils.logout();
    }

    @After
    public void stopBackend() {
        // runs what the app left queued, e.g. ButterKnife's click debounce reset
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Runs the main looper, 10 ms at a time, until the condition holds; the app's answers arrive through it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Waits until the app's requests are answered, then runs their callbacks. */
    public static void waitForAnswers() throws Exception {
        Field adapter = ServiceFactory.class.getDeclaredField("sRestAdapter");
        adapter.setAccessible(true);
        Field executor = RestAdapter.class.getDeclaredField("httpExecutor");
        executor.setAccessible(true);
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(adapter.get(null));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and runs what the tap queued, e.g. ButterKnife's click debounce reset. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and waits for the activity to start another one, e.g. once an answer arrived. */
    public static Intent startedBy(final Activity activity, View tap) throws Exception {
        shadowOf(activity).clearNextStartedActivities();
        tap.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in as the stand-in's seeded account. */
    protected static void loginAsSeededAccount() {
        Account account = new Account();
        account.id = "1";
        account.name = "13800138000";
        account.phone = "13800138000";
        account.token = "seed-token-1";
        AccountUtils.setCurrentAccount(account);
        AccountUtils.save();
    }
}
