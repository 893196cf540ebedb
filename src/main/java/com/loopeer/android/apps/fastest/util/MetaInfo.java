/*
 * Gives an id for this app install, made from a random UUID and stored in the meta_info
 * preferences.
 */
package com.loopeer.android.apps.fastest.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.laputapp.Laputapp;

import java.util.UUID;

public class MetaInfo {
    /**
     * An id made once on this device and kept.
     */
    public static String getUuid() {
        SharedPreferences preferences = Laputapp.getAppContext().getSharedPreferences("meta_info", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        // Only the first call makes a UUID, and later calls read the saved one; apply writes in
        // the background, so the value is returned before it reaches disk.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
