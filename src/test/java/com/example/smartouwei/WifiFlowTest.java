/*
 * Runs the Wi-Fi screens end to end under Robolectric while XlinkAgent plays the device:
 * putDeviceOnLan makes it reachable, sent() collects the hex frames written to it, and deliver()
 * hands the app a reply. Each test seeds DeviceInfoDao with store() before openHome(), so the home
 * list is built with that row. Timed steps are driven by idling the main looper. The exception is
 * the 52 01 query, which a real java.util.Timer sends, so answerQuery polls for it in wall-clock
 * time.
 */
package com.example.smartouwei;

import static com.example.smartouwei.testsupport.Flow.frame;
import static com.example.smartouwei.testsupport.Flow.hex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callatix.smasterFitment.data.DeviceInfoCache;
import com.callatix.smasterFitment.db.DAO.DeviceInfoDao;
import com.callatix.smasterFitment.utl.BaseVolume;
import com.callatix.smasterFitment.utl.NetworkUtils;
import com.example.smartouwei.service.ControlService;
import com.example.smartouwei.testsupport.Flow;
import com.example.smartouwei.view.CircleProgressBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import gicisy.smartouwei.R;
import io.xlink.wifi.sdk.XlinkAgent;

/** The Wi-Fi side (jobs 14 to 18), from the type choice on, with the device played through XlinkAgent. */
@RunWith(RobolectricTestRunner.class)
public class WifiFlowTest {
    private static final String MAC = "ACCF23A1B2C3";
    /**
     * The exact hex of the 52 01 query as the app sends it; answerQuery waits for this string
     * among the sent frames.
     */
    private static final String QUERY = "a5aaac535201c5ccca";
    /**
     * Kept from openHome so that backHome cycles the same home rather than a new one.
     */
    private ActivityController<MainActivity> homeScreen;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Writes one row for MAC under ControlService.userEmail. Per WifiRulesTest, onLine 2 draws the
     * offline text and -999 draws the lock. Call it before openHome so the list is built with the
     * row.
     */
    private static void store(String pwd, int onLine) {
        DeviceInfoDao dao = new DeviceInfoDao(app());
        dao.insertSingleData(new DeviceInfoCache(BaseVolume.PRODUCTID, "0", pwd, MAC,
                XlinkAgent.jsonToDevice("{\"macAddress\":\"" + MAC + "\",\"productId\":\"" + BaseVolume.PRODUCTID
                        + "\",\"version\":2,\"accessKey\":1234}"), "TM-7000A", ControlService.userEmail, onLine));
        dao.closeDb();
    }

    private ListView openHome() {
        Flow.toSelectType().findViewById(R.id.btn_wifi).performClick();
        homeScreen = Flow.followController(MainActivity.class);
        // Robolectric only records startService, so the service the app asked to start is built
        // and created here by hand.
        Robolectric.buildService(ControlService.class, shadowOf(app()).getNextStartedService()).create();
        return homeScreen.get().findViewById(R.id.lvDevice);
    }

    /** The screens opened from the home are closed: Android brings the home back to the front. */
    private ListView backHome() {
        // Running every callback of a real return lets the home redraw the row with what changed
        // during the visit, such as a new name and state.
        homeScreen.pause().stop().restart().start().resume();
        Flow.idle();
        return homeScreen.get().findViewById(R.id.lvDevice);
    }

    /** A row as drawn: name, state text (or "lock"). */
    private static String row(ListView home, int position) {
        // No convertView is passed, so nothing carries over from another row; a visible lock
        // replaces the state text.
        View row = home.getAdapter().getView(position, null, home);
        return text(row.findViewById(R.id.tvDeviceName)) + "|" + (row.findViewById(R.id.imgLock).getVisibility() == View.VISIBLE
                ? "lock" : text(row.findViewById(R.id.tvState)));
    }

    private static Intent started(Class<?> expected) {
        Flow.idle();
        // Takes the oldest recorded start, so successive calls follow the order in which the app
        // opened screens.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static DeviceInfoCache device(Intent intent) {
        return (DeviceInfoCache) intent.getSerializableExtra("DEVICE");
    }

    private ActivityController<CopyOfSmartLinkActivity> openForm(ListView home) {
        // The form shows the connected SSID, so the shadow Wi-Fi manager is given one, plus a
        // gateway, before add is tapped.
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, first byte lowest as DhcpInfo keeps it
        // The provisioning test binds its UDP socket on this address to catch what the app sends.
        shadowOf(wifi).setDhcpInfo(dhcp);
        home.getRootView().findViewById(R.id.btnAdd).performClick();
        return Flow.followController(CopyOfSmartLinkActivity.class);
    }

    private WaitConnectForAPActivity openWait(String storedPwd, boolean onLan) {
        // onLine 2 draws the offline text; onLan decides whether the device is already reachable
        // when the wait screen opens.
        store(storedPwd, 2);
        if (onLan) XlinkAgent.getInstance().putDeviceOnLan(BaseVolume.PRODUCTID, MAC, 1234);
        return tapDevice(openHome());
    }

    private static WaitConnectForAPActivity tapDevice(ListView home) {
        home.performItemClick(home.getChildAt(0), 0, 0);
        return Flow.follow(WaitConnectForAPActivity.class);
    }

    private static List<String> sent() {
        List<String> hex = new ArrayList<>();
        XlinkAgent.getInstance().takeSent(MAC).forEach(b -> hex.add(NetworkUtils.bytesToHexString(b)));
        return hex;
    }

    private static void deliver(String frame) {
        // Idles after delivery so the screen has handled the reply before any assertion runs.
        XlinkAgent.getInstance().deliver(MAC, NetworkUtils.hexStringToBytes(frame));
        Flow.idle();
    }

    /** The 52 01 query leaves from a java.util.Timer 2 s after the connect; the device answers it. */
    private static void answerQuery(String pwdHex) throws InterruptedException {
        List<String> sent = sent();
        // Up to 100 polls 50 ms apart, about 5 s in all, because the Timer has its own thread and
        // idling the looper cannot fire it. Each poll's frames are added to the list, so a query
        // taken in an earlier poll is kept.
        for (int i = 0; i < 100 && !sent.contains(QUERY); i++) {
            Thread.sleep(50);
            sent.addAll(sent());
        }
        assertTrue("no 52 01 query in " + sent, sent.contains(QUERY));
        // The body is 52 01, a type byte, four password bytes and the name. Each password byte is
        // read as a decimal number, so 2a2a2a2a arrives as 42424242 and 01020304 as 1234.
        deliver(frame("5201" + "01" + pwdHex + hex("Lobby")));
    }

    @Test
    public void homeListsStoredDevicesAndOpensAddAndDeviceAndShowsThemAsStoredWhenBack() throws Exception {
        store("0", -999);
        XlinkAgent.getInstance().putDeviceOnLan(BaseVolume.PRODUCTID, MAC, 1234);
        ListView home = openHome();
        View row = home.getChildAt(0);
        assertEquals("TM-7000A|lock", row(home, 0));
        assertEquals("Mac：" + MAC, text(row.findViewById(R.id.tvDeviceType)));
        home.getRootView().findViewById(R.id.btnAdd).performClick();
        // The add screen is only recorded, not launched, so the same home list is tapped next.
        started(CopyOfSmartLinkActivity.class);
        tapDevice(home);
        answerQuery("2a2a2a2a");
        Flow.follow(DeviceControlActivity.class);
        // After the resume, the reply's name and the online text replace TM-7000A and the lock.
        assertEquals("Lobby|" + app().getString(R.string.zai_xian), row(backHome(), 0));
    }

    @Test
    public void oneKeyFormShowsSsidAndGoesOnAfterEmptyPasswordHint() {
        ActivityController<CopyOfSmartLinkActivity> form = openForm(openHome());
        CopyOfSmartLinkActivity screen = form.get();
        try {
            assertEquals("Home", text(screen.findViewById(R.id.tvSSID)));
            screen.findViewById(R.id.tvChangeWifi).performClick();
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
            screen.findViewById(R.id.tvConfig).performClick();
            Dialog hint = ShadowDialog.getLatestDialog();
            // With no password typed, the config tap first shows this hint instead of moving on.
            assertEquals(screen.getString(R.string.mima_wei_shuru), text(hint.findViewById(R.id.areaName)));
            hint.findViewById(R.id.confirm_btn).performClick();
            Intent next = started(ConnectDeviceWifiActivity.class);
            // Confirming the hint goes on with an empty password, so the joined text ends at the
            // bar.
            assertEquals("Home|", next.getStringExtra("ssid") + "|" + next.getStringExtra("pwd"));
        } finally {
            form.destroy();
        }
    }

    @Test
    public void provisioningSendsWifiToGatewayThenStoresAndOpensTheNewDevice() throws Exception {
        String newMac = "ACCF23A1B2C4";
        store("0", 1);
        XlinkAgent.getInstance().putDeviceOnLan(BaseVolume.PRODUCTID, MAC, 1234);
        ListView home = openHome();
        ActivityController<CopyOfSmartLinkActivity> form = openForm(home);
        // The socket is bound before the config tap so the datagram is not lost; the 5 s timeout
        // stops receive from hanging the test.
        try (DatagramSocket gateway = new DatagramSocket(BaseVolume.CONFIG_PORT, InetAddress.getByName("127.0.0.1"))) {
            gateway.setSoTimeout(5000);
            ((EditText) form.get().findViewById(R.id.edPwd)).setText("secret");
            form.get().findViewById(R.id.tvConfig).performClick();
            ConnectDeviceWifiActivity connect = Flow.follow(ConnectDeviceWifiActivity.class);
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            gateway.receive(packet);
            JSONObject json = new JSONObject(new String(packet.getData(), 0, packet.getLength(), UTF_8));
            assertEquals("Home|secret", json.getString("ssid") + "|" + json.getString("pwd"));

            // Four seconds with only the stored MAC on the LAN do not end the search.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertFalse(connect.isFinishing());
            XlinkAgent.getInstance().putDeviceOnLan(BaseVolume.PRODUCTID, newMac, 5678);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // Within two more seconds the new MAC opens the wait screen, the connect screen
            // closes, the row is stored for the user and the list shows two rows.
            assertEquals(newMac, device(started(WaitConnectForAPActivity.class)).getMac());
            assertTrue(connect.isFinishing());
            DeviceInfoDao dao = new DeviceInfoDao(app());
            assertTrue(dao.isDeviceExist(newMac, ControlService.userEmail));
            dao.closeDb();
            assertEquals(2, home.getAdapter().getCount());
        } finally {
            form.destroy();
        }
    }

    @Test
    public void waitRetriesUntilOnLanThenDefaultPasswordOpensControl() throws Exception {
        WaitConnectForAPActivity wait = openWait("0", false);
        CircleProgressBar ring = wait.findViewById(R.id.circleProgressBar);
        // The ring starts at 1 and gains one each second; the device is not on the LAN yet.
        assertEquals(1, ring.getNowValue());
        XlinkAgent.getInstance().putDeviceOnLan(BaseVolume.PRODUCTID, MAC, 1234);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, ring.getNowValue());
        // Once the device is on the LAN, exactly one frame goes out: 57 02 with 8 data bytes,
        // between the same ends as QUERY.
        List<String> sent = sent();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("a5aaac..5702.{16}c5ccca"));
        answerQuery("2a2a2a2a");
        DeviceInfoCache device = device(started(DeviceControlActivity.class));
        // 2a2a2a2a needs no dialog: control gets the name Lobby and the password in decimal.
        assertEquals("Lobby|42424242", device.getName() + "|" + device.getPwd());
        assertTrue(wait.isFinishing());
    }

    @Test
    public void verifiedPasswordIsStoredAndOpensControlWithoutAskingNextTime() throws Exception {
        openWait("0", true);
        // 01020304 makes the app ask for the password; its decimal form 1234 is accepted.
        answerQuery("01020304");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.areaName)).setText("1234");
        ask.findViewById(R.id.confirm_btn).performClick();
        Flow.follow(DeviceControlActivity.class);
        // Cleared so the null check below proves the second visit showed no dialog.
        ShadowDialog.reset();

        tapDevice(backHome());
        answerQuery("01020304");
        assertEquals("1234", device(started(DeviceControlActivity.class)).getPwd());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherPasswordIsAskedForAgainWhenWrongAndCancelCloses() throws Exception {
        WaitConnectForAPActivity wait = openWait("0", true);
        answerQuery("01020304");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(wait.getString(R.string.yanzheng_mima), text(ask.findViewById(R.id.dialog_title)));
        ((EditText) ask.findViewById(R.id.areaName)).setText("9999");
        ask.findViewById(R.id.confirm_btn).performClick();
        // A wrong entry shows the error toast and hides the dialog, which comes back 500 ms later.
        assertEquals(wait.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isShowing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.cancel_btn).performClick();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void deleteBackAndBackKeyAskBeforeClosing() {
        WaitConnectForAPActivity wait = openWait("0", false);
        // The delete label, the back arrow and the hardware back key must each ask the same
        // question.
        List<Runnable> triggers = List.of(() -> wait.findViewById(R.id.tvDelete).performClick(),
                () -> wait.findViewById(R.id.llBack).performClick(),
                () -> {
                    wait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    wait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                });
        for (Runnable trigger : triggers) {
            trigger.run();
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(hint.isShowing());
            assertEquals(wait.getString(R.string.queding_jieshu), text(hint.findViewById(R.id.areaName)));
            hint.findViewById(R.id.cancel_btn).performClick();
            assertFalse(wait.isFinishing());
        }
        triggers.get(2).run();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void closedWaitScreenMakesNoQueuedRetry() {
        store("0", 2);
        ListView home = openHome();
        // Clicked directly rather than through tapDevice, because the controller is needed to
        // destroy the screen.
        home.performItemClick(home.getChildAt(0), 0, 0);
        Flow.followController(WaitConnectForAPActivity.class).pause().stop().destroy();
        XlinkAgent.getInstance().putDeviceOnLan(BaseVolume.PRODUCTID, MAC, 1234);
        // The device appears only after the screen is destroyed; no frame may reach it in the next
        // two seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of(), sent());
    }

    @Test
    public void ringReachingHundredShowsFailureWhoseConfirmCloses() {
        WaitConnectForAPActivity wait = openWait("0", false);
        // Starting from 1, 99 one-second ticks reach 100; one more tick shows the failure dialog.
        ShadowLooper.idleMainLooper(99, TimeUnit.SECONDS);
        assertEquals(100, ((CircleProgressBar) wait.findViewById(R.id.circleProgressBar)).getNowValue());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(wait.getString(R.string.lianjie_shibai), text(failed.findViewById(R.id.areaName)));
        failed.findViewById(R.id.confirm_btn).performClick();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void controlAsksFullStateAndShowsRelayedReplies() throws Exception {
        openWait("0", true);
        answerQuery("2a2a2a2a");
        DeviceControlActivity control = Flow.follow(DeviceControlActivity.class);
        // On opening, control sends exactly one frame, the 52 0a full-state request.
        assertEquals(List.of("a5aaac58520ac5ccca"), sent());
        assertEquals("Lobby", text(control.findViewById(R.id.tv_title)));
        // Traced: 07e8 03 0f gives 2024/03/15, 0a 1e gives 10:30, 00 is the seconds and 05 the
        // weekday xingqi_5. 001e and 003c give 30 and 60, and 08 00 11 1e gives 08:00 - 17:30. The
        // remaining flag and state bytes give kaiji.
        deliver(frame("520a" + "07e8030f0a1e0005" + "01020301" + "01001e003c" + "0800111e"));
        assertEquals("2024/03/15 " + control.getString(R.string.xingqi_5) + " 10:30|08:00 - 17:30|30|60|"
                        + control.getString(R.string.kaiji),
                text(control.findViewById(R.id.tv_date)) + "|" + text(control.findViewById(R.id.tv_time)) + "|"
                        + text(control.findViewById(R.id.tv_start)) + "|" + text(control.findViewById(R.id.tv_pause))
                        + "|" + text(control.findViewById(R.id.tvState)));
        // A 52 01 reply that arrives while control is open renames the title.
        deliver(frame("5201" + "01" + "2a2a2a2a" + hex("Hall")));
        assertEquals("Hall", text(control.findViewById(R.id.tv_title)));
    }
}
