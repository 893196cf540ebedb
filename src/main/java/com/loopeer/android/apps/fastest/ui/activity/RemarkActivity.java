/*
 * Edits a free-text remark. The caller's remark fills the field with the caret at the end, a toast
 * warns when the text reaches the configured maximum length, and confirming returns the trimmed
 * text as extra_remark with RESULT_OK.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopeer.android.apps.fastest.R;

public class RemarkActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.remark_edit_content)
    EditText mContentEdit;

    private int mRemarkMaxLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);

        mContentEdit.setText(getIntent().getStringExtra("extra_remark"));
        mContentEdit.setSelection(mContentEdit.getText().length());
        // The listener is added after the prefill, so filling in the old remark triggers no length
        // toast.
        mContentEdit.addTextChangedListener(this);

        mRemarkMaxLength = getResources().getInteger(R.integer.remark_max_length);
    }

    @OnClick(R.id.remark_button_confirm)
    void onClick() {
        String remarkContent = mContentEdit.getText().toString().trim();

        // Blank or whitespace-only text is returned as null, so the caller stores no remark.
        if (TextUtils.isEmpty(remarkContent)) {
            remarkContent = null;
        }

        Intent data = new Intent();
        data.putExtra("extra_remark", remarkContent);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every change while the length is at or above the limit, so each keystroke past
        // it repeats the toast.
        if (s.length() >= mRemarkMaxLength) {
            Toast.makeText(this, getString(R.string.remark_length_constrain, mRemarkMaxLength), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
