/*
 * Relays what the Wi-Fi devices send through the SDK to the screens, as the broadcasts
 * BROADCAST_RECVPIPE (cloud) and BROADCAST_RECVPIPE_LAN (local network), with the device in
 * RESULT_XDEVICE and the data as hex text in RESULT_DATA.
 */
package com.example.smartouwei.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.callatix.smasterFitment.utl.NetworkUtils;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.listener.PipeDataListener;

public class ControlService extends Service {
    /**
     * The user the stored Wi-Fi devices belong to; there is no sign-in, so all are kept under one
     * local user.
     */
    public static String userEmail = "";

    @Override
    public void onCreate() {
        super.onCreate();
        XlinkAgent.getInstance().setPipeDataListener(new PipeDataListener() {
            @Override
            public void onRecvPipeData(XDevice device, byte[] data, boolean lan) {
                sendBroadcast(new Intent(lan ? "BROADCAST_RECVPIPE_LAN" : "BROADCAST_RECVPIPE")
                        .putExtra("RESULT_XDEVICE", device)
                        .putExtra("RESULT_DATA", NetworkUtils.bytesToHexString(data)));
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
