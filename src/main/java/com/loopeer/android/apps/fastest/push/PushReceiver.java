/*
 * Routes JPush notification broadcasts to app screens using an order id read from the
 * notification's JSON extras. A received notification opens the order screen only when it carries
 * an id and isActivityVisible reports the order screen. An opened notification goes to the order
 * screen with its parent stack, or to the main screen when no id is read.
 */
package com.loopeer.android.apps.fastest.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.ui.activity.OrderActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {

            String id = extractOrderId(intent);

            // Both conditions must hold, so a notification that arrives while another screen is in
            // use triggers no navigation.
            if (id != null && FastestApp.isActivityVisible(OrderActivity.class.getSimpleName())) {

                Navigator.startOrderActivityFromOutside(context, id);
            }
        } else if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {

            String id = extractOrderId(intent);

            if (id != null) {

                Navigator.startOrderActivityWithParentStack(context, null, id);
            } else {

                Navigator.startMainActivity(context);
            }
        }
    }

    private static String extractOrderId(Intent intent) {

        String id = null;

        try {

            // Malformed JSON or a missing order_id key throws JSONException, so null is returned
            // and the callers skip or fall back.
            id = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).getString("order_id");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return id;
    }
}
