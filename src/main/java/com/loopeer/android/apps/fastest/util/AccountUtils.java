/*
 * Keeps the logged-in account both in memory and as Gson JSON in a private preferences file.
 * getCurrentAccount loads it on first use, and setCurrentAccount changes only memory until save
 * writes it out. logout clears both copies.
 */
package com.loopeer.android.apps.fastest.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.laputapp.Laputapp;
import com.loopeer.android.apps.fastest.model.Account;

/**
 * The logged-in account, kept in SharedPreferences by save().
 */
public class AccountUtils {
    private static final String KEY_ACCOUNT = "account";
    /**
     * Cache shared by every method; null means either not loaded yet or logged out.
     */
    private static Account sAccount;

    private static SharedPreferences preferences() {
        return Laputapp.getAppContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static Account getCurrentAccount() {
        if (sAccount == null) {
            String json = preferences().getString(KEY_ACCOUNT, null);
            // With nothing stored, the cache stays null, so the preferences are read again on the
            // next call.
            if (json != null) sAccount = new Gson().fromJson(json, Account.class);
        }
        return sAccount;
    }

    public static void setCurrentAccount(Account account) {
        sAccount = account;
    }

    public static void save() {
        preferences().edit().putString(KEY_ACCOUNT, new Gson().toJson(sAccount)).apply();
    }

    public static boolean isLoggedIn() {
        // An account without a token counts as logged out, and then the id, token and name getters
        // all return null.
        return getCurrentAccount() != null && getCurrentAccount().token != null;
    }

    public static String getCurrentAccountId() {
        return isLoggedIn() ? sAccount.id : null;
    }

    public static String getAccountToken() {
        return isLoggedIn() ? sAccount.token : null;
    }

    public static String getCurrentName() {
        return isLoggedIn() ? sAccount.name : null;
    }

    public static void logout() {
        sAccount = null;
        preferences().edit().remove(KEY_ACCOUNT).apply();
    }
}
