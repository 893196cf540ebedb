/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry): holds the
 * application context that the app hands it at start.
 */
package com.laputapp;

import android.content.Context;

public class Laputapp {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
