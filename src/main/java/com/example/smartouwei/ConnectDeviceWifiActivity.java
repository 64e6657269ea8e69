/*
 * Provisioning: hands the home Wi-Fi's ssid and pwd to the module, which the phone reaches at the
 * Wi-Fi gateway while joined to the module's hotspot; once that is sent, scans the network every
 * 2 s for a device of BaseVolume.PRODUCTID. The first device found that is not yet stored for the
 * user is stored (announced with ADD_DEVICE) and opened in WaitConnectForAPActivity.
 */
package com.example.smartouwei;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.smartouwei.base.BaseActivity;
import com.example.smartouwei.service.ControlService;
import com.callatix.smasterFitment.data.DeviceInfoCache;
import com.callatix.smasterFitment.db.DAO.DeviceInfoDao;
import com.callatix.smasterFitment.utl.BaseVolume;

import gicisy.smartouwei.R;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.listener.ScanDeviceListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Each user email can hold only one stored row per MAC, so a module that is already listed for the
 * user is skipped while the scan waits for the new one.
 */
public class ConnectDeviceWifiActivity extends BaseActivity {
    private String ssid;
    private String pwd;
    /**
     * Created on the main thread, so the scan and its rescheduling run there.
     */
    private final Handler handler = new Handler();
    /**
     * Set on the first new device found, so scan results that arrive after it are dropped.
     */
    private boolean isFound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device_wifi);
        ssid = getIntent().getStringExtra("ssid");
        pwd = getIntent().getStringExtra("pwd");
        ((TextView) findViewById(R.id.tvSSID)).setText(ssid);
        findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The UDP send runs on a worker thread because Android refuses socket I/O on the main
        // thread.
        new Thread(sendWifiInfo).start();
    }

    /**
     * Sends {"ssid":…,"pwd":…} as one UDP datagram to the gateway's BaseVolume.CONFIG_PORT, then
     * starts the scan.
     */
    private final Runnable sendWifiInfo = new Runnable() {
        @Override
        public void run() {
            int gateway = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway;
            try {
                byte[] data = new JSONObject().put("ssid", ssid).put("pwd", pwd).toString().getBytes("UTF-8");
                InetAddress address = InetAddress.getByAddress(new byte[]{(byte) gateway, (byte) (gateway >> 8),
                        (byte) (gateway >> 16), (byte) (gateway >> 24)});
                DatagramSocket socket = new DatagramSocket();
                try {
                    // UDP gives no confirmation, so the scan starts once send returns, whether or
                    // not the module received the datagram.
                    socket.send(new DatagramPacket(data, data.length, address, BaseVolume.CONFIG_PORT));
                    // Posted so the scan loop starts on the main thread, not the worker.
                    handler.post(runnableScan);
                } finally {
                    socket.close();
                }
            } catch (java.io.IOException | JSONException e) {
                // If sending fails, the scan never starts and the screen waits until the finish
                // button is tapped.
                Log.e("ConnectDeviceWifi", "配网信息发送失败", e);
            }
        }
    };

    private final Runnable runnableScan = new Runnable() {
        @Override
        public void run() {
            XlinkAgent.getInstance().scanDeviceByProductId(BaseVolume.PRODUCTID, scanListener);
            // Reschedules itself every 2 s until removeCallbacks in the scan listener or in
            // onDestroy.
            handler.postDelayed(this, 2000);
        }
    };

    private final ScanDeviceListener scanListener = new ScanDeviceListener() {
        @Override
        public void onGotDeviceByScan(XDevice device) {
            // A new DAO for each scan result; each path below closes it.
            DeviceInfoDao deviceDao = new DeviceInfoDao(mContext);
            if (isFound || deviceDao.isDeviceExist(device.getMacAddress(), ControlService.userEmail)) {
                deviceDao.closeDb();
                return;
            }
            isFound = true;
            handler.removeCallbacks(runnableScan);
            // Stored as unverified (-999), with "0" as type and password and "TM-7000A" as name.
            // The verified password and name are written later by DeviceControlActivity through
            // updateSingleData.
            deviceDao.insertSingleData(new DeviceInfoCache(device.getProductId(), "0", "0",
                    device.getMacAddress(), device, "TM-7000A", ControlService.userEmail, -999));
            // Read back so the broadcast and the next screen carry the row as stored, with the
            // XDevice rebuilt from its JSON.
            DeviceInfoCache deviceInfoCache = deviceDao.featchDeviceByID(device.getMacAddress(), ControlService.userEmail);
            deviceDao.closeDb();
            sendBroadcast(new Intent("ADD_DEVICE").putExtra("DEVICE", deviceInfoCache));
            startActivity(new Intent(mContext, WaitConnectForAPActivity.class).putExtra("DEVICE", deviceInfoCache));
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnableScan);
    }
}
