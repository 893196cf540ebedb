/*
 * Collects feedback text and an optional contact and sends them with the current account id. The
 * done menu item triggers doSendFeedback, which checks the input and posts it through
 * SystemService with this activity as the callback. On success a toast is shown and the activity
 * closes. A server refusal or a network failure shows a toast and keeps the form open.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.api.service.SystemService;
import com.loopeer.android.apps.fastest.util.AccountUtils;

import retrofit.RetrofitError;

public class FeedbackActivity extends BaseActivity implements retrofit.Callback<Response> {

    @InjectView(R.id.feedback_edit_content)
    EditText mContentEdit;
    @InjectView(R.id.feedback_edit_contact)
    EditText mContactEdit;

    /**
     * Obtained once in onCreate and reused for each send.
     */
    SystemService mSystemService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mSystemService = ServiceFactory.systemService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Each tap on done sends a new request; nothing blocks a second tap while one is
            // pending.
            case R.id.menu_feedback_done:
                doSendFeedback();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void doSendFeedback() {
        String content = mContentEdit.getText().toString().trim();
        // Content is trimmed first, so input made only of whitespace counts as empty and no
        // request is made.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_no_content, Toast.LENGTH_SHORT).show();
        } else {
            String contact = mContactEdit.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                // A blank contact is sent as null rather than as an empty string.
                contact = null;
            }
            String accountId = AccountUtils.getCurrentAccountId();
            mSystemService.feedback(accountId, content, contact, this);
        }
    }

    @Override
    public void success(Response response, retrofit.client.Response response2) {
        if (!response.isSuccessed()) {
            // The server's message is shown as given, and the form stays open for another try.
            Toast.makeText(FeedbackActivity.this, response.mMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(this, R.string.feedback_failure, Toast.LENGTH_SHORT).show();
    }
}
