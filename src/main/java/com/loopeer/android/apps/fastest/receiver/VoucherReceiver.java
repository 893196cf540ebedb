/*
 * Accepts broadcasts and takes no action, because onReceive has an empty body.
 */
package com.loopeer.android.apps.fastest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VoucherReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
