/*
 * Stand-in for the Minew BLE module SDK (com.minew.modulekit), written from this project's calls.
 *
 * Test hook (the radio side, played by a run or a test):
 *   MTModule putInRange(String name, String mac) - puts a module in range (or renames the one
 *       already in range with that MAC) and returns it; scans then report it and connect succeeds.
 * See also MTModule.takeWritten() and MTModule.receive(byte[]).
 */
package com.minew.modulekit;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minew.modulekit.enums.BluetoothState;
import com.minew.modulekit.enums.ConnectionState;
import com.minew.modulekit.interfaces.ModuleChangeConnection;
import com.minew.modulekit.interfaces.ScanMTModuleCallback;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Uses no Bluetooth radio, unlike the SDK it imitates: scans report the modules put in range every
 * second, including all of them seen since the last clear, and connect answers on the main looper,
 * succeeding only for a MAC in range.
 */
public class MTModuleManager {

    private static final long SCAN_PERIOD_MS = 1000;

    private static MTModuleManager instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, MTModule> inRange = new LinkedHashMap<>();
    private final LinkedList<MTModule> scanned = new LinkedList<>();
    private ScanMTModuleCallback scanCallback;
    private boolean scanning;
    private ModuleChangeConnection connectionListener;

    private final Runnable scanTick = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            LinkedList<MTModule> copy;
            synchronized (MTModuleManager.this) {
                for (MTModule m : inRange.values()) {
                    if (!scanned.contains(m)) {
                        scanned.add(m);
                    }
                }
                copy = new LinkedList<>(scanned);
            }
            ScanMTModuleCallback cb = scanCallback;
            if (cb != null) {
                cb.onScannedMTModule(copy);
            }
            if (scanning) {
                handler.postDelayed(this, SCAN_PERIOD_MS);
            }
        }
    };

    private MTModuleManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized MTModuleManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context gives a fresh manager, without the old one's modules in
        // range or listeners.
        if (instance == null || instance.appContext != app) {
            instance = new MTModuleManager(app);
        }
        return instance;
    }

    public void setModuleChangeConnection(ModuleChangeConnection listener) {
        this.connectionListener = listener;
    }

    public void startScan(ScanMTModuleCallback callback) {
        scanCallback = callback;
        scanning = true;
        handler.removeCallbacks(scanTick);
        handler.postDelayed(scanTick, SCAN_PERIOD_MS);
    }

    public void reStartScan(ScanMTModuleCallback callback) {
        stopScan();
        startScan(callback);
    }

    public void stopScan() {
        scanning = false;
        handler.removeCallbacks(scanTick);
    }

    /**
     * Empties only the scan list, so modules still in range come back on the next tick.
     */
    public synchronized void clear() {
        scanned.clear();
    }

    public void connect(final MTModule module) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean reachable = module != null && isInRange(module.getMacAddress());
                if (reachable) {
                    module.setConnected(true);
                }
                report(module, reachable ? ConnectionState.DeviceLinkStatus_Connected
                        : ConnectionState.DeviceLinkStatus_ConnectFailed);
            }
        });
    }

    public void disconnect(MTModule module) {
        if (module == null) {
            return;
        }
        module.setConnected(false);
        report(module, ConnectionState.DeviceLinkStatus_Disconnect);
    }

    public BluetoothState checkBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return BluetoothState.BluetoothStateNotSupported;
        }
        return adapter.isEnabled() ? BluetoothState.BluetoothStatePowerOn : BluetoothState.BluetoothStatePowerOff;
    }

    /** Test hook: a module with this name and MAC is now in range. */
    public synchronized MTModule putInRange(String name, String mac) {
        MTModule m = inRange.get(mac);
        if (m == null) {
            m = new MTModule(name, mac);
            inRange.put(mac, m);
        } else {
            m.setName(name);
        }
        return m;
    }

    private synchronized boolean isInRange(String mac) {
        return mac != null && inRange.containsKey(mac);
    }

    private void report(MTModule module, ConnectionState state) {
        ModuleChangeConnection l = connectionListener;
        if (l != null) {
            l.onDeviceChangeStatus(module, state);
        }
    }
}
