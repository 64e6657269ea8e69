/*
 * Stand-in for the XLink Wi-Fi device/cloud SDK (io.xlink.wifi.sdk), written from this project's calls.
 *
 * Test hook (the devices on the LAN, played by a run or a test), on XlinkAgent:
 *   XDevice putDeviceOnLan(String productId, String mac, int accessKey) - a device is now on the
 *       LAN (version 2, authkey = String.valueOf(accessKey)); returns it.
 *   List<byte[]> takeSent(String mac) - returns and clears the pipe data the app sent to that device.
 *   void deliver(String mac, byte[] data) - the device replies: hands the bytes to the
 *       PipeDataListener as LAN data, synchronously on the calling thread.
 * MACs are matched without regard to case.
 */
package io.xlink.wifi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.xlink.wifi.sdk.listener.ConnectDeviceListener;
import io.xlink.wifi.sdk.listener.PipeDataListener;
import io.xlink.wifi.sdk.listener.ScanDeviceListener;
import io.xlink.wifi.sdk.listener.SubscribeDeviceListener;

public class XlinkAgent {

    private static XlinkAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, XDevice> lan = new LinkedHashMap<>();
    private final Map<String, List<byte[]>> sent = new HashMap<>();
    private volatile PipeDataListener pipeDataListener;

    public static synchronized void init(Context context) {
        instance = new XlinkAgent();
    }

    public static synchronized XlinkAgent getInstance() {
        if (instance == null) {
            instance = new XlinkAgent();
        }
        return instance;
    }

    public int initDevice(XDevice device) {
        return 0;
    }

    public int connectDevice(final XDevice device, int password, final ConnectDeviceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnectDevice(device, isOnLan(device) ? 0 : -1);
                }
            }
        });
        return 0;
    }

    public int sendProbe(XDevice device) {
        return 0;
    }

    public int subscribeDevice(final XDevice device, int accessKey, final SubscribeDeviceListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSubscribeDevice(device, 0);
                }
            });
        }
        return 0;
    }

    public int scanDeviceByProductId(final String productId, final ScanDeviceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<XDevice> found = new ArrayList<>();
                synchronized (XlinkAgent.this) {
                    for (XDevice d : lan.values()) {
                        if (d.getProductId().equals(productId)) {
                            found.add(d);
                        }
                    }
                }
                if (listener != null) {
                    for (XDevice d : found) {
                        listener.onGotDeviceByScan(d);
                    }
                }
            }
        });
        return 0;
    }

    public synchronized int sendPipeData(XDevice device, byte[] data) {
        if (!isOnLan(device) || data == null) {
            return -1;
        }
        String k = key(device.getMacAddress());
        List<byte[]> list = sent.get(k);
        if (list == null) {
            list = new ArrayList<>();
            sent.put(k, list);
        }
        list.add(data.clone());
        return 0;
    }

    public void setPipeDataListener(PipeDataListener listener) {
        this.pipeDataListener = listener;
    }

    public static JSONObject deviceToJson(XDevice device) {
        JSONObject json = new JSONObject();
        try {
            json.put("macAddress", device.getMacAddress());
            json.put("productId", device.getProductId());
            json.put("version", device.getVersion());
            json.put("authkey", device.getAuthkey());
            json.put("accessKey", device.getAccessKey());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Returns null when the text is not a device's JSON. */
    public static XDevice jsonToDevice(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return new XDevice(json.optString("productId", null), json.getString("macAddress"),
                    json.optInt("version"), json.optString("authkey", null), json.optInt("accessKey"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Test hook: a device with this product id, MAC and access key is now on the LAN. */
    public synchronized XDevice putDeviceOnLan(String productId, String mac, int accessKey) {
        XDevice device = new XDevice(productId, mac, 2, String.valueOf(accessKey), accessKey);
        lan.put(key(mac), device);
        return device;
    }

    /** Test hook: returns and clears the pipe data sent to the device with this MAC. */
    public synchronized List<byte[]> takeSent(String mac) {
        List<byte[]> list = sent.remove(key(mac));
        return list != null ? list : new ArrayList<byte[]>();
    }

    /** Test hook: the device with this MAC sends bytes to the app over the LAN. */
    public void deliver(String mac, byte[] data) {
        XDevice device;
        synchronized (this) {
            device = lan.get(key(mac));
        }
        if (device == null) {
            throw new IllegalArgumentException("no device on the LAN with MAC " + mac);
        }
        PipeDataListener l = pipeDataListener;
        if (l != null) {
            l.onRecvPipeData(device, data, true);
        }
    }

    private synchronized boolean isOnLan(XDevice device) {
        return device != null && lan.containsKey(key(device.getMacAddress()));
    }

    private static String key(String mac) {
        return mac == null ? "" : mac.toUpperCase(Locale.US);
    }
}
