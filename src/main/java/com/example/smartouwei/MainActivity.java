/*
 * The Wi-Fi home: lists the stored Wi-Fi devices with their online state, adds one through
 * CopyOfSmartLinkActivity and opens WaitConnectForAPActivity for a tapped one. It starts the
 * ControlService relay and is the shared path that sends hex commands to a device.
 */
package com.example.smartouwei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.smartouwei.adapter.DeviceAdapter;
import com.example.smartouwei.base.BaseActivity;
import com.example.smartouwei.service.ControlService;
import com.callatix.smasterFitment.data.DeviceInfoCache;
import com.callatix.smasterFitment.db.DAO.DeviceInfoDao;
import com.callatix.smasterFitment.utl.NetworkUtils;

import gicisy.smartouwei.R;

import io.xlink.wifi.sdk.XlinkAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by the path "/smartouwei/MainActivity".
 */
@Route(path = "/smartouwei/MainActivity")
public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate and read by other screens through getSelf to send commands; it is null when
     * no MainActivity is alive.
     */
    private static MainActivity self;
    /**
     * The adapter is given this same list, so clearing or adding to it followed by updateList
     * redraws the rows.
     */
    private final List<DeviceInfoCache> devices = new ArrayList<>();
    private DeviceAdapter adapter;

    public static MainActivity getSelf() {
        return self;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        self = this;
        // Called on each onCreate; if ControlService is already running, Android delivers the
        // start to that service and does not create a second one.
        startService(new Intent(this, ControlService.class));

        adapter = new DeviceAdapter(devices, this);
        ListView lvDevice = (ListView) findViewById(R.id.lvDevice);
        lvDevice.setAdapter(adapter);
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped device object goes to WaitConnectForAPActivity as the "DEVICE" extra.
                startActivity(new Intent(mContext, WaitConnectForAPActivity.class).putExtra("DEVICE", devices.get(position)));
            }
        });
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CopyOfSmartLinkActivity.class));
            }
        });

        IntentFilter filter = new IntentFilter("ADD_DEVICE");
        filter.addAction("GOTO_DEVICE_LIST");
        // Registered in onCreate and unregistered in onDestroy, so broadcasts are heard while this
        // screen is in the background too.
        registerReceiver(receiver, filter);
    }

    /**
     * Shows the devices as stored each time the home comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the whole list from the database, which also replaces devices added by
        // ADD_DEVICE with their stored rows.
        DeviceInfoDao dao = new DeviceInfoDao(this);
        devices.clear();
        devices.addAll(dao.featchDevices(ControlService.userEmail));
        dao.closeDb();
        adapter.updateList();
    }

    /**
     * ADD_DEVICE adds a newly stored device to the list; GOTO_DEVICE_LIST brings the list back to
     * the front.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ADD_DEVICE".equals(intent.getAction())) {
                // Appended as received; the next onResume rebuilds the list from the database.
                devices.add((DeviceInfoCache) intent.getSerializableExtra("DEVICE"));
                adapter.updateList();
            } else {
                // CLEAR_TOP with SINGLE_TOP finishes the activities above the existing home and
                // hands it the Intent through onNewIntent instead of creating a new instance.
                startActivity(new Intent(mContext, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        }
    };

    /**
     * The hex text becomes raw bytes before sending; for example "a5aaac58520ac5ccca" becomes 9
     * bytes sent as pipe data to the device's XDevice.
     */
    public void sendData(DeviceInfoCache device, String hex) {
        XlinkAgent.getInstance().sendPipeData(device.getXDevice(), NetworkUtils.hexStringToBytes(hex));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Cleared only when it still points to this instance, so a newer MainActivity keeps its
        // reference when an older one is destroyed later.
        if (self == this) {
            self = null;
        }
    }
}
