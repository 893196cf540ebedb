/*
 * Stand-in for the Umeng update service's client (not served by any registry): there is no update
 * server to ask, so no update is ever found and nothing is shown.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "no update server: no update");
    }
}
