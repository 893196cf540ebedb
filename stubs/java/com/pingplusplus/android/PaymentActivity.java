/*
 * Stand-in for the Ping++ payment plugin (a billing service, not rebuilt). No payment channel is
 * installed here, so every charge is answered unpaid: "invalid" with an error message.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "invalid");
        result.putExtra("error_msg", getIntent().getStringExtra(EXTRA_CHARGE) == null
                ? "no charge given" : "no payment plugin is installed");
        setResult(RESULT_OK, result);
        finish();
    }
}
