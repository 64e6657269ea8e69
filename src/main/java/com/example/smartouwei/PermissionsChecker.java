/*
 * Tells whether any of the given permissions is still missing.
 */
package com.example.smartouwei;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions against the application context rather than a particular screen.
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so the checker does not hold on to the activity or
        // service passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true as soon as one permission is denied. With no arguments the loop never runs and
     * the result is false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
