/*
 * Shows one verified Wi-Fi device and its state. Opened with AP_CONFIG, it first stores the
 * verified password and name and marks the device online. On opening it asks the device for its
 * full state (52 0a); the relayed replies are decoded by DataAnalysisHelper and shown as they arrive.
 */
package com.example.smartouwei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.example.smartouwei.base.BaseActivity;
import com.callatix.smasterFitment.data.DataAnalysisHelper;
import com.callatix.smasterFitment.data.DeviceInfoCache;
import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.db.DAO.DeviceInfoDao;

import gicisy.smartouwei.R;

import io.xlink.wifi.sdk.XDevice;

/**
 * Works on the DeviceInfoCache taken from the Intent. Changes made here reach the database only
 * through the updateSingleData call below.
 */
public class DeviceControlActivity extends BaseActivity {
    private DeviceInfoCache device;
    private DataAnalysisHelper dataAnalysisHelper;
    private TextView tvTitle, tvDate, tvTime, tvStart, tvPause, tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_control);
        device = (DeviceInfoCache) getIntent().getSerializableExtra("DEVICE");
        // The password and name written are those carried in the Intent's device; productId,
        // deviceType and xDevice stay as stored.
        if (getIntent().getBooleanExtra("AP_CONFIG", false)) {
            device.setOnLine(1);
            DeviceInfoDao dao = new DeviceInfoDao(this);
            dao.updateSingleData(device);
            dao.closeDb();
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvPause = (TextView) findViewById(R.id.tv_pause);
        tvState = (TextView) findViewById(R.id.tvState);
        tvTitle.setText(device.getName());
        // Keyed by this device's MAC.
        dataAnalysisHelper = new DataAnalysisHelper(device.getMac(), this);

        IntentFilter filter = new IntentFilter("BROADCAST_RECVPIPE");
        filter.addAction("BROADCAST_RECVPIPE_LAN");
        // Registered before the state query is sent, so the reply is not missed. The query frame
        // a5aaac 58 520a c5ccca has check byte 0x58, which is 0x52 XOR 0x0a. It is sent through
        // MainActivity.getSelf(), so it needs a live MainActivity.
        registerReceiver(receiver, filter);
        //查询设备全部状态
        MainActivity.getSelf().sendData(device, "a5aaac58520ac5ccca");
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions reach this receiver for every device. Only data whose XDevice MAC
            // matches this screen's device, compared ignoring case, is decoded.
            XDevice xDevice = (XDevice) intent.getSerializableExtra("RESULT_XDEVICE");
            if (xDevice.getMacAddress().equalsIgnoreCase(device.getMac())) {
                dataAnalysisHelper.startDataAnalysis(intent.getStringExtra("RESULT_DATA"), updateStateListener);
            }
        }
    };

    /**
     * strAction is the reply's command byte as hex text: 01 name, 02 date, 09 time and the work
     * and pause counts, 08 on/off. 0a is the full-state reply and updates every field except the
     * title. The name is only shown and is not stored.
     */
    private final DataAnalysisHelper.UpdateStateListener updateStateListener = new DataAnalysisHelper.UpdateStateListener() {
        @Override
        public void onStartUpdateState(String strAction, DeviceState deviceState) {
            if (strAction.equals("01")) {
                tvTitle.setText(deviceState.getStrName());
            }
            if (strAction.equals("02") || strAction.equals("0a")) {
                tvDate.setText(deviceState.getNowTime(mContext));
            }
            if (strAction.equals("09") || strAction.equals("0a")) {
                tvTime.setText(deviceState.getStrHOUR());
                tvStart.setText("" + deviceState.getiWorkTime());
                tvPause.setText("" + deviceState.getiPauseTime());
            }
            if (strAction.equals("08") || strAction.equals("0a")) {
                tvState.setText(deviceState.isOpen() ? R.string.kaiji : R.string.guanji);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }
}
