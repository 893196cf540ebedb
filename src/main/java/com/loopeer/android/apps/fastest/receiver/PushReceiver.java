/*
 * Reacts to push notification broadcasts by opening order screens. A notification that arrives
 * while OrderActivity is visible hands its order to the existing OrderActivity. A tapped
 * notification opens the order on top of a parent stack, or opens the main screen when no order id
 * can be read. Both paths read the order id through extractOrderId.
 */
package com.loopeer.android.apps.fastest.receiver;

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
        if(intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)){
            String orderId = extractOrderId(intent);
            // An arriving notification for any other screen, or one without an order id, does
            // nothing here.
            if(orderId != null && FastestApp.isActivityVisible(OrderActivity.class.getSimpleName())){
                // 启动已存在的OrderActivity
                Navigator.startOrderActivityFromOutside(context, orderId);
            }
        }else if(intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)){
            String orderId = extractOrderId(intent);
            if(orderId != null){
                Navigator.startOrderActivityWithParentStack(context, null, orderId);
            }else{
                // Falls back to the main screen, so a tapped notification always opens something.
                Navigator.startMainActivity(context);
            }
        }
    }

    /**
     * Returns null when the extra is missing, isn't JSON or has no order_id key.
     */
    private static String extractOrderId(Intent intent){
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        String orderId = null;
        if (extra == null) return orderId;
        try {
            orderId = new JSONObject(extra).getString("order_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderId;
    }
}
