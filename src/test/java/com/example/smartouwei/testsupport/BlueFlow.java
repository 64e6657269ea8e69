package com.example.smartouwei.testsupport;

import static com.example.smartouwei.testsupport.Flow.frame;
import static com.example.smartouwei.testsupport.Flow.hex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.callatix.smasterFitment.utl.NetworkUtils;
import com.example.smartouwei.AppDatabase.InfoSource;
import com.example.smartouwei.Bluetooth.activity.BlueDeviceListActivity;
import com.example.smartouwei.Bluetooth.activity.BlueMainActivity;
import com.example.smartouwei.base.MyApp;
import com.example.smartouwei.bean.MyBluetoothDeviceBean;
import com.minew.modulekit.MTModule;
import com.minew.modulekit.MTModuleManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import gicisy.smartouwei.R;

/** Plays a BLE module against the Bluetooth screens: frames, the device list and the way to the control screen. */
public final class BlueFlow {
    public static final String ACK = "41434b";

    private BlueFlow() {
    }



    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static MTModule inRange(String name, String mac) {
        return MTModuleManager.getInstance(RuntimeEnvironment.getApplication()).putInRange(name, mac);
    }

    /** The module answers with one framed body. */
    public static void reply(MTModule module, String body) {
        module.receive(NetworkUtils.hexStringToBytes(frame(body)));
        Flow.idle();
    }

    /** Hex of every write the app made to the module since the last call. */
    public static List<String> sent(MTModule module) {
        List<String> out = new ArrayList<>();
        for (byte[] b : module.takeWritten()) out.add(NetworkUtils.bytesToHexString(b));
        return out;
    }

    /** A module paired earlier: its record is in the store. */
    public static void store(String name, String mac, String pwd) {
        MyBluetoothDeviceBean bean = new MyBluetoothDeviceBean(name, mac);
        bean.pwd = pwd;
        MyApp.sourceBlue.addInfo(bean);
    }

    public static MyBluetoothDeviceBean stored(String mac) {
        AtomicReference<MyBluetoothDeviceBean> found = new AtomicReference<>();
        boolean[] done = {false};
        MyApp.sourceBlue.getInfo(mac, new InfoSource.GetInfoCallBack() {
            @Override
            public void onLoadSuccess(MyBluetoothDeviceBean bean) {
                found.set(bean);
                done[0] = true;
            }

            @Override
            public void onDataNoAvailable() {
                done[0] = true;
            }
        });
        Flow.waitFor("the store", () -> done[0]);
        return found.get();
    }

    /**
     * A user taps what is drawn: the looper runs first, so a dialog just shown is attached
     * (ButterKnife's click guard re-arms itself through a post on the attached view).
     */
    public static void click(View view) {
        Flow.idle();
        view.performClick();
        Flow.idle();
    }

    public static BlueDeviceListActivity openList(Activity select) {
        click(select.findViewById(R.id.btn_bluetooth));
        return awaitOpened(BlueDeviceListActivity.class).get();
    }

    /** The device list of a group: 0 the stored modules, 1 the others. */
    public static ListView group(BlueDeviceListActivity list, int group) {
        return ((ViewGroup) list.findViewById(R.id.llDeviceManage)).getChildAt(group).findViewById(R.id.lvDevice);
    }

    /** Row texts as drawn: "name mac". */
    public static List<String> rows(BlueDeviceListActivity list, int group) {
        ListView lv = group(list, group);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.data)).getText());
        }
        return out;
    }

    /** Lets the scan run second by second until the row shows in the group; returns its position. */
    public static int awaitRow(BlueDeviceListActivity list, int group, String name) {
        Flow.waitFor(name + " listed", () -> {
            idleFor(1000);
            return rows(list, group).stream().anyMatch(r -> r.startsWith(name + " "));
        });
        List<String> rows = rows(list, group);
        for (int i = 0; ; i++) if (rows.get(i).startsWith(name + " ")) return i;
    }

    /** Taps the row; the list is looked up after waiting, as the store's answer rebuilds the groups. */
    public static void tap(BlueDeviceListActivity list, int group, String name) {
        int position = awaitRow(list, group, name);
        group(list, group).performItemClick(null, position, 0);
        Flow.idle();
    }

    /** Waits for the app to open the next screen (it does so after a store read), then opens it. */
    public static <T extends Activity> ActivityController<T> awaitOpened(Class<T> screen) {
        Flow.waitFor(screen.getSimpleName() + " started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Flow.followController(screen);
    }

    public static void awaitSent(MTModule module, String frame) {
        List<String> seen = new ArrayList<>();
        Flow.waitFor(frame + " sent", () -> {
            seen.addAll(sent(module));
            return seen.contains(frame);
        });
    }

    /**
     * A stored module (password 1234) is tapped in the list and answers the time sync and the
     * password query, so the app goes on to the control screen.
     */
    public static MTModule passCheck(Activity select, String name, String mac) {
        store(name, mac, "1234");
        MTModule module = inRange(name, mac);
        tap(openList(select), 0, name);
        reply(module, "5702" + ACK);
        reply(module, "5201" + hex("1234") + hex(name));
        return module;
    }

    /** After passCheck, the control screen opens and asks for the full state. */
    public static ActivityController<BlueMainActivity> toControl(Activity select, String name, String mac) {
        MTModule module = passCheck(select, name, mac);
        ActivityController<BlueMainActivity> control = awaitOpened(BlueMainActivity.class);
        awaitSent(module, frame("520a"));
        return control;
    }
}
