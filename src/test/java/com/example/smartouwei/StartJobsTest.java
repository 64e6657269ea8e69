/*
 * Walks the first-run flow: consent dialog, policy page, permission request, welcome, guide pager
 * and type choice. The state lives in two ints of the "XlinkOfficiaDemo" preferences,
 * IS_FIRST_POLICY and IS_SURE_PRIVACY. The tests seed these to choose the branch FirstActivity
 * takes and read them back to check what a tap stored. Dialogs are read through ShadowDialog's
 * latest dialog, and each step names the activity expected next through Flow.follow, so helpers
 * run in the order the app opens screens.
 */
package com.example.smartouwei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.smartouwei.Bluetooth.activity.BlueDeviceListActivity;
import com.example.smartouwei.testsupport.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gicisy.smartouwei.R;

/** Jobs 1 to 5: consent, policy page, permissions, guide and type choice. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences("XlinkOfficiaDemo", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0, the same as a value never stored.
     */
    private int stored(String key) {
        return prefs().getInt(key, 0);
    }

    /**
     * commit writes synchronously, so the values are in place before the next launch reads them.
     */
    private void store(int policy, int sure) {
        prefs().edit().putInt("IS_FIRST_POLICY", policy).putInt("IS_SURE_PRIVACY", sure).commit();
    }

    /**
     * When granted is true, all of FirstActivity.PERMISSIONS are pre-granted; when false, they are
     * left ungranted.
     */
    private ActivityController<FirstActivity> launch(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(FirstActivity.PERMISSIONS);
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        Flow.idle();
        return first;
    }

    /**
     * Null when no dialog has been shown in this test.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static CheckBox privacyBox() {
        return dialog().findViewById(R.id.cbSure);
    }

    private static String message() {
        return ((TextView) dialog().findViewById(R.id.areaName)).getText().toString();
    }

    private static void click(int id) {
        dialog().findViewById(id).performClick();
        Flow.idle();
    }

    /**
     * With consent and privacy stored as 1 and permissions granted, the launch goes straight
     * through WelcomeActivity to ShowHelperActivity.
     */
    private ShowHelperActivity toGuide() {
        store(1, 1);
        launch(true);
        Flow.follow(WelcomeActivity.class);
        return Flow.follow(ShowHelperActivity.class);
    }

    private static SelectTypeActivity leaveGuide(ShowHelperActivity guide) {
        ((ViewPager) guide.findViewById(R.id.vPager)).setCurrentItem(2);
        Flow.idle();
        guide.findViewById(R.id.vGotoLogin).performClick();
        SelectTypeActivity select = Flow.follow(SelectTypeActivity.class);
        assertTrue(guide.isFinishing());
        return select;
    }

    @Test
    public void firstLaunchAsksForConsentAndStoresIt() {
        launch(false);
        assertTrue(dialog().isShowing());
        assertEquals(app.getString(R.string.shouci_yuedu), message());
        assertFalse(privacyBox().isChecked());
        privacyBox().performClick();
        assertEquals(1, stored("IS_SURE_PRIVACY"));
        click(R.id.confirm_btn);
        assertFalse(dialog().isShowing());
        assertEquals(1, stored("IS_FIRST_POLICY"));
        Flow.follow(PermissionsActivity.class);
    }

    @Test
    public void cancelAsksAgainWhereAgreeAsksPermissionsAndRefuseGoesOn() {
        launch(false);
        click(R.id.cancel_btn);
        assertEquals(app.getString(R.string.queding_jujue), message());
        click(R.id.confirm_btn);
        assertEquals(1, stored("IS_FIRST_POLICY"));
        Flow.follow(PermissionsActivity.class);

        // Permissions are still ungranted here, and the dialog appears again even though policy 1
        // is stored.
        FirstActivity again = launch(false).get();
        assertTrue(dialog().isShowing());
        click(R.id.cancel_btn);
        click(R.id.cancel_btn);
        assertEquals(2, stored("IS_FIRST_POLICY"));
        Flow.follow(WelcomeActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void storedConsentSkipsDialogButStoredRefusalAsksAgain() {
        store(1, 1);
        FirstActivity first = launch(true).get();
        assertNull(dialog());
        Flow.follow(WelcomeActivity.class);
        assertTrue(first.isFinishing());

        store(2, 1);
        launch(true);
        assertTrue(dialog().isShowing());
        assertTrue(privacyBox().isChecked());
        privacyBox().performClick();
        assertEquals(0, stored("IS_SURE_PRIVACY"));
    }

    @Test
    public void policyLinkOpensPageWhoseConfirmStoresConsent() {
        ActivityController<FirstActivity> first = launch(false);
        click(R.id.tvPrivacy);
        ServicePolicyInfoActivity page = Flow.follow(ServicePolicyInfoActivity.class);
        page.findViewById(R.id.tvSure).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, stored("IS_SURE_PRIVACY"));
        // Pausing and resuming FirstActivity makes the dialog show the consent stored by the
        // policy page.
        first.pause().resume();
        assertTrue(privacyBox().isChecked());
    }

    @Test
    public void policyPageFromTypeChoiceClosesOnBackStoringNothing() {
        SelectTypeActivity select = Flow.toSelectType();
        select.findViewById(R.id.btn_service_policy).performClick();
        ServicePolicyInfoActivity page = Flow.follow(ServicePolicyInfoActivity.class);
        // The key is removed before going back, so any write by the page would show up in
        // contains.
        prefs().edit().remove("IS_SURE_PRIVACY").commit();
        page.findViewById(R.id.img_left).performClick();
        assertTrue(page.isFinishing());
        assertFalse(prefs().contains("IS_SURE_PRIVACY"));
    }

    /**
     * An int array starts as all 0, which is PERMISSION_GRANTED; refusing marks only the last
     * entry DENIED. Robolectric does not pass an activity result back on its own, so receiveResult
     * hands it to FirstActivity. The started-activity queue is cleared first so later checks see
     * only what follows the answer.
     */
    private FirstActivity answerPermissions(boolean refuseOne) {
        FirstActivity first = launch(false).get();
        click(R.id.confirm_btn);
        PermissionsActivity ask = Flow.follow(PermissionsActivity.class);
        assertArrayEquals(FirstActivity.PERMISSIONS, shadowOf(ask).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).clearNextStartedActivities();
        int[] results = new int[FirstActivity.PERMISSIONS.length];
        if (refuseOne) results[results.length - 1] = PackageManager.PERMISSION_DENIED;
        ask.onRequestPermissionsResult(0, FirstActivity.PERMISSIONS, results);
        assertTrue(ask.isFinishing());
        // The permission screen returns result code 1 when anything is refused and 0 when all are
        // granted.
        assertEquals(refuseOne ? 1 : 0, shadowOf(ask).getResultCode());
        shadowOf(first).receiveResult(ask.getIntent(), shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        Flow.idle();
        return first;
    }

    @Test
    public void refusedPermissionClosesAppAndGrantedGoesOn() {
        FirstActivity refused = answerPermissions(true);
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        FirstActivity granted = answerPermissions(false);
        Flow.follow(WelcomeActivity.class);
        assertTrue(granted.isFinishing());
    }

    /**
     * On the given page its indicator uses img_helper_true and the others img_helper_false, and
     * all three share one visibility.
     */
    private static void assertIndicators(Activity guide, int page, int visibility) {
        int[] ids = {R.id.imgHelperOne, R.id.imgHelperTwo, R.id.imgHelperThree};
        for (int i = 0; i < ids.length; i++) {
            ImageView img = guide.findViewById(ids[i]);
            assertEquals(visibility, img.getVisibility());
            assertEquals(i == page ? R.drawable.img_helper_true : R.drawable.img_helper_false,
                    shadowOf(img.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void guideHasThreePagesWithFollowingIndicatorsAndLeadsToTypeChoice() {
        ShowHelperActivity guide = toGuide();
        ViewPager pager = guide.findViewById(R.id.vPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertIndicators(guide, 1, View.VISIBLE);
        pager.setCurrentItem(2);
        // On the third page all indicators are GONE.
        assertIndicators(guide, 2, View.GONE);
        pager.setCurrentItem(0);
        assertIndicators(guide, 0, View.VISIBLE);
        leaveGuide(guide);
    }

    @Test
    public void typeChoiceWarnsWhenLocationIsOffAndOpensBothSides() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SelectTypeActivity select = leaveGuide(toGuide());
        assertTrue(dialog().isShowing());
        assertEquals(app.getString(R.string.kaiqi_gps), message());
        assertEquals(View.GONE, dialog().findViewById(R.id.cancel_btn).getVisibility());
        click(R.id.confirm_btn);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        select.findViewById(R.id.btn_wifi).performClick();
        Flow.follow(MainActivity.class);
        select.findViewById(R.id.btn_bluetooth).performClick();
        Flow.follow(BlueDeviceListActivity.class);
    }
}
