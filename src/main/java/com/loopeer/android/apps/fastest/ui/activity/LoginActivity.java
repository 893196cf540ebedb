/*
 * Logs a user in with a phone number and an SMS captcha. The captcha button checks the phone
 * number, then starts a 60-second countdown that keeps the button disabled, watches the SMS
 * content store and asks the account service to send a code. When the SMS store changes, the
 * newest message body is read and the text between its full-width colon and comma fills the
 * captcha field. The login button sends phone, captcha and MetaInfo's uuid with the activity
 * itself as callback. A successful login saves the account, registers the push id and closes the
 * screen.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.api.service.AccountService;
import com.loopeer.android.apps.fastest.model.Account;
import com.loopeer.android.apps.fastest.util.AccountUtils;
import com.loopeer.android.apps.fastest.util.MetaInfo;
import com.loopeer.android.apps.fastest.util.PhoneTextUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class LoginActivity extends BaseActivity implements Callback<Response<Account>> {

    /**
     * In seconds; times 1000 this gives the timer 60000 ms, with a tick every 1000 ms.
     */
    private static final int GET_CAPTCHA_WAIT_TIME = 60;

    @InjectView(R.id.login_edit_phone)
    EditText mPhoneEdit;
    @InjectView(R.id.login_button_captcha)
    Button mCaptchaButton;
    @InjectView(R.id.login_edit_captcha)
    EditText mCaptchaEdit;

    /**
     * Built on the first valid captcha request and reused for later ones.
     */
    private CountDownTimer mTimer;
    AccountService mAccountService;
    /**
     * Covers the whole SMS store; it is observed together with its descendants and queried for
     * message bodies.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    private SmsObserver smsObserver;

    /**
     * Given to SmsObserver so onChange is posted to the thread that created the activity.
     */
    public Handler smsHandler = new Handler() {
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Shared by the captcha request and the login request.
        mAccountService = ServiceFactory.accountService();

    }

    /**
     * Both buttons share this handler through the view injector; any other id falls through and
     * does nothing.
     */
    @OnClick({R.id.login_button_captcha, R.id.login_button_login})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button_captcha:
                getCaptcha();
                break;
            case R.id.login_button_login:
                doLogin();
                break;
        }
    }

    /**
     * An empty or malformed phone number only shows a toast. A valid one starts the countdown
     * before the request, so the button stays disabled while the request is pending.
     */
    private void getCaptcha() {
        final String phone = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.phone_empty, Toast.LENGTH_SHORT).show();
        } else if (!PhoneTextUtils.isPhone(phone)) {
            Toast.makeText(this, R.string.phone_match_error, Toast.LENGTH_SHORT).show();
        } else {
            if (mTimer == null) createCountDownTimer();
            mTimer.start();
            // One observer at a time: the one of an earlier request is replaced.
            if (smsObserver != null) getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = new SmsObserver(this, smsHandler);
            getContentResolver().registerContentObserver(SMS_INBOX, true,smsObserver);
            // Success does nothing here: the countdown keeps running while the code is expected by
            // SMS.
            mAccountService.captcha(phone, new Callback<Response>() {
                @Override
                public void success(Response response, retrofit.client.Response response2) {

                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(LoginActivity.this, R.string.captcha_failure, Toast.LENGTH_SHORT).show();
                    // On failure the countdown stops and the button comes back at once.
                    cancelTimer();
                    resetCaptchaButton();
                }
            });
        }
    }

    /**
     * Checks only that both fields are non-empty; the phone format is not checked again. The
     * result arrives in success or failure below.
     */
    private void doLogin() {
        final String phone = mPhoneEdit.getText().toString().trim();
        final String captcha = mCaptchaEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.phone_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(this, R.string.captcha_empty, Toast.LENGTH_SHORT).show();
        } else {
            mAccountService.quickLogin(phone, captcha, MetaInfo.getUuid(), this);
        }
    }

    @Override
    public void success(Response<Account> accountResponse, retrofit.client.Response response) {
        // The HTTP call can succeed while the server still reports an error. In that case its
        // message is shown and the screen stays open.
        if (!accountResponse.isSuccessed()) {
            Toast.makeText(this, accountResponse.mMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
            // The account must be set before registerPushId, which reads the account id and token
            // from AccountUtils.
            AccountUtils.setCurrentAccount(accountResponse.mData);
            AccountUtils.save();
            registerPushId();
            finish();
        }
    }

    /**
     * Sends the JPush registration id with the device id, account id and token; both outcomes are
     * ignored.
     */
    private void registerPushId() {
        ServiceFactory.systemService().registerPushId(JPushInterface.getRegistrationID(this),
                FastestApp.getAppInfo().deviceId,
                AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(),
                new Callback<Response>() {
                    @Override
                    public void success(Response response, retrofit.client.Response response2) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    /**
     * Handles only the login request; captcha failures have their own callback.
     */
    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(this, R.string.login_failure, Toast.LENGTH_SHORT).show();
    }

    private void createCountDownTimer() {
        mTimer = new CountDownTimer(GET_CAPTCHA_WAIT_TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 59000 ms shows 59. The button is disabled on every tick
                // and enabled again only by resetCaptchaButton.
                mCaptchaButton.setText(getString(R.string.get_captcha_in_sometime, millisUntilFinished / 1000));
                try {
                    Thread.sleep(100);
                    mCaptchaButton.setEnabled(false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs after the full countdown.
                resetCaptchaButton();
            }
        };
    }

    /**
     * Shared by the end of the countdown and a failed captcha request.
     */
    private void resetCaptchaButton() {
        mCaptchaButton.setEnabled(true);
        mCaptchaButton.setText(getString(R.string.get_captcha_again));
    }

    private void cancelTimer() {
        if (mTimer != null) mTimer.cancel();
    }

    /**
     * Runs on each change under the SMS URI. It reads only the body of the first row when sorted
     * by date descending, the newest message. A null cursor returns at once; an empty cursor is
     * closed without changes.
     */
    public void getSmsFromPhone() {
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{"body"};
        Cursor cur = cr.query(SMS_INBOX, projection, null, null, "date desc");
        if (null == cur)
            return;
        if (cur.moveToNext()) {
            String number = cur.getString(cur.getColumnIndex("body"));
            // the captcha sits between the full-width colon and the full-width comma
            int start = number == null ? -1 : number.indexOf("：");
            int end = number == null ? -1 : number.indexOf("，");
            // A body without the colon or the comma gives -1, which never passes this check. With
            // start = 4 and end = 9, substring(5, 9) keeps the four characters in between.
            if (start >= 0 && end > start) {
                number = number.substring(start + 1, end);
                mCaptchaEdit.setText(number);
                // Moves focus to the filled field and puts the cursor after the code.
                mCaptchaEdit.setFocusable(true);
                mCaptchaEdit.setFocusableInTouchMode(true);
                mCaptchaEdit.requestFocus();
                mCaptchaEdit.setSelection(number.length());
            }
        }
        cur.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not keep updating the button after the activity
        // is gone, and stops watching the SMS store.
        cancelTimer();
        if (smsObserver != null) getContentResolver().unregisterContentObserver(smsObserver);
    }

    /**
     * Forwards each change in the SMS store to getSmsFromPhone on the handler's thread.
     */
    class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            getSmsFromPhone();
        }
    }
}
