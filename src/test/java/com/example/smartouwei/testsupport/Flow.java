package com.example.smartouwei.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;

import com.example.smartouwei.FirstActivity;
import com.example.smartouwei.SelectTypeActivity;
import com.example.smartouwei.ShowHelperActivity;
import com.example.smartouwei.WelcomeActivity;
import com.callatix.smasterFitment.utl.NetworkUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import gicisy.smartouwei.R;

/** Drives the app the way a user and Android do: launcher first, then the screens it starts. */
public final class Flow {
    private Flow() {
    }

    /** A device frame: "a5aaac", the XOR check of the body, the body, "c5ccca". */
    public static String frame(String body) {
        return "a5aaac" + NetworkUtils.getXORCheck(body) + body + "c5ccca";
    }

    /** UTF-8 text as the lower-case hex the frames carry. */
    public static String hex(String text) {
        return NetworkUtils.bytesToHexString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; database reads answer from a background thread. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Android starts the activity the app asked for last: checks its class and creates it. */
    public static <T extends Activity> T follow(Class<T> expected) {
        return followController(expected).get();
    }

    /** Like follow, with the controller, for a screen the test has to destroy itself. */
    public static <T extends Activity> ActivityController<T> followController(Class<T> expected) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Android hands the screen a copy: the intent crosses to the system and back as a parcel.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller;
    }

    /** A user who agreed before, with permissions granted and location on, reaches the type choice. */
    public static SelectTypeActivity toSelectType() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("XlinkOfficiaDemo", Context.MODE_PRIVATE).edit()
                .putInt("IS_FIRST_POLICY", 1).putInt("IS_SURE_PRIVACY", 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(FirstActivity.class).setup();
        follow(WelcomeActivity.class);
        ShowHelperActivity guide = follow(ShowHelperActivity.class);
        ((ViewPager) guide.findViewById(R.id.vPager)).setCurrentItem(2);
        idle();
        guide.findViewById(R.id.vGotoLogin).performClick();
        return follow(SelectTypeActivity.class);
    }
}
