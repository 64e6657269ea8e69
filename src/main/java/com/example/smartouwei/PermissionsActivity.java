/*
 * Asks the system for the given permissions and returns PERMISSIONS_DENIED (1) to its caller when
 * any is refused, PERMISSIONS_GRANTED (0) when all are granted.
 */
package com.example.smartouwei;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.example.smartouwei.base.BaseActivity;

/**
 * A caller starts it through the static startActivityForResult and reads the outcome as the
 * resultCode in its own onActivityResult for its requestCode.
 */
public class PermissionsActivity extends BaseActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "PERMISSIONS";

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // The permissions travel as a String array extra that onCreate passes to the system
        // request.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked only on first creation. After a recreation, the request already shown delivers its
        // answer to onRequestPermissionsResult, so asking again would show a second dialog.
        if (savedInstanceState == null) {
            // Request code 0 is used only inside this screen; the caller's own code belongs to the
            // outer startActivityForResult.
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int result = PERMISSIONS_GRANTED;
        // One refused permission is enough to make the result PERMISSIONS_DENIED.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        // Set before finish so the caller receives it.
        setResult(result);
        finish();
    }
}
