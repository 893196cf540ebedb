package com.loopeer.android.apps.fastest.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.loopeer.android.apps.fastest.BackendTestCase;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.activity.LoginActivity;
import com.loopeer.android.apps.fastest.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends BackendTestCase {

    /** The phone's SMS store, holding the newest message. */
    public static class SmsProvider extends ContentProvider {
        /**
         * Body of the last inserted message. While it is null, queries return an empty cursor.
         */
        static String body;
        /**
         * The cursor handed out by the latest query, kept so a test can check its reader closed
         * it.
         */
        static Cursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One column, body, with at most one row holding the latest message. The URI,
            // selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            if (body != null) cursor.addRow(new Object[]{body});
            return last = cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the body is kept, and each insert replaces the last. Notifying the URI lets
            // content observers on the SMS store see a new message.
            body = values.getAsString("body");
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private LoginActivity login;

    /**
     * Taps a view of the login activity by id, so login must already be set.
     */
    private void tap(int id) {
        tap(login.findViewById(id));
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Waits until the backend has sent at least one SMS, then takes the newest. It reads the four
     * digits between a full-width colon and a full-width comma: "…：4821，…" gives "4821". The
     * assertion fails if the text holds no such code.
     */
    private String sentCaptcha() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.sentSms().isEmpty();
            }
        });
        List<String> sms = backend.sentSms();
        Matcher code = Pattern.compile("：(\\d{4})，").matcher(sms.get(sms.size() - 1));
        assertTrue(code.find());
        return code.group(1);
    }

    private void waitForToast(final int text) throws Exception {
        waitForToast(login.getString(text));
    }

    /**
     * Compares only with the latest toast, so a matching toast followed by any other never
     * satisfies it.
     */
    private void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void loginWithTheSentCaptchaSavesTheAccountAndRegistersThePushId() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button captcha = (Button) login.findViewById(R.id.login_button_captcha);
        tap(R.id.login_button_captcha);
        // An empty phone and a ten-digit phone are each refused with their own toast.
        waitForToast(R.string.phone_empty);
        type(R.id.login_edit_phone, "1391234567");
        tap(R.id.login_button_captcha);
        waitForToast(R.string.phone_match_error);

        type(R.id.login_edit_phone, "13912345678");
        tap(R.id.login_button_captcha);
        // A valid eleven-digit number disables the button and starts the countdown label.
        assertFalse(captcha.isEnabled());
        // each frame moves Robolectric's clock on by a millisecond, so the first tick may read 59
        assertTrue(captcha.getText().toString().matches("(60|59)秒后重新获取"));
        String code = sentCaptcha();

        // Picks a code certain to differ from the sent one: 1111 if the code is 0000, else 0000.
        type(R.id.login_edit_captcha, code.equals("0000") ? "1111" : "0000");
        tap(R.id.login_button_login);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());

        type(R.id.login_edit_captcha, code);
        tap(R.id.login_button_login);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // Nulling the static sAccount field drops the in-memory account, so getCurrentAccount must
        // build it again. The phone check then shows the login was stored, not only held in
        // memory.
        Field cached = AccountUtils.class.getDeclaredField("sAccount");
        cached.setAccessible(true);
        cached.set(null, null);
        assertEquals("13912345678", AccountUtils.getCurrentAccount().phone);
        // The push id is sent after login, so the test waits for one entry. It then checks that
        // the entry pairs the device's registration id with the logged-in account.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.state().getAsJsonArray("push_ids").size() == 1;
            }
        });
        JsonObject push = backend.state().getAsJsonArray("push_ids").get(0).getAsJsonObject();
        assertEquals(JPushInterface.getRegistrationID(login), push.get("push_id").getAsString());
        assertEquals(AccountUtils.getCurrentAccountId(), push.get("account_id").getAsString());
    }

    @Test
    public void aFailedCaptchaRequestEnablesTheButtonAgain() throws Exception {
        // With the backend stopped, the captcha request fails. The button must then be enabled
        // again and labelled for a retry.
        backend.stop();
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        login = page.get();
        type(R.id.login_edit_phone, "13912345678");
        tap(R.id.login_button_captcha);
        waitForToast(R.string.captcha_failure);
        Button captcha = (Button) login.findViewById(R.id.login_button_captcha);
        assertTrue(captcha.isEnabled());
        assertEquals(login.getString(R.string.get_captcha_again), captcha.getText().toString());

        // asking again watches the SMS store once; leaving stops watching it
        tap(R.id.login_button_captcha);
        Uri store = Uri.parse("content://sms/");
        assertEquals(1, shadowOf(login.getContentResolver()).getContentObservers(store).size());
        page.pause().stop().destroy();
        assertEquals(0, shadowOf(login.getContentResolver()).getContentObservers(store).size());
    }

    @Test
    public void anArrivingSmsFillsTheCaptcha() throws Exception {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(R.id.login_edit_phone, "13912345678");
        tap(R.id.login_button_captcha);
        final String code = sentCaptcha();
        ContentValues sms = new ContentValues();
        // A message without a code must leave the captcha field empty.
        sms.put("body", "您好，欢迎光临");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) login.findViewById(R.id.login_edit_captcha)).getText().toString());
        // The backend's first text holds the code. Inserting it lets the activity query the store
        // and fill the field.
        sms.put("body", backend.sentSms().get(0));
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.equals(((EditText) login.findViewById(R.id.login_edit_captcha)).getText().toString());
            }
        });
        // The activity must close the cursor from its latest query.
        assertTrue(SmsProvider.last.isClosed());
    }
}
