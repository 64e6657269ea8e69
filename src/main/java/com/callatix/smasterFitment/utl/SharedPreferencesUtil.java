/*
 * Stores and reads the int flags kept in the app's preferences file.
 */
package com.callatix.smasterFitment.utl;

import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static void keepShared(SharedPreferences sharedPreferences, String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * 0 when nothing is stored under the key.
     */
    public static int queryIntValue(SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getInt(key, 0);
    }
}
