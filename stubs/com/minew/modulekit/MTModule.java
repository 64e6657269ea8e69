/*
 * Stand-in for the Minew BLE module SDK (com.minew.modulekit), written from this project's calls.
 *
 * Test hook (the module's far side, played by a run or a test):
 *   List<byte[]> takeWritten()  - returns and clears the byte arrays the app wrote to this module.
 *   void receive(byte[] data)   - delivers bytes from the module's side to its MTModuleListener,
 *                                 synchronously on the calling thread.
 * Modules come into range through MTModuleManager.putInRange(name, mac).
 */
package com.minew.modulekit;

import com.minew.modulekit.interfaces.MTModuleListener;
import com.minew.modulekit.interfaces.WriteCallback;

import java.util.ArrayList;
import java.util.List;

public class MTModule {

    private String name;
    private String macAddress;
    private volatile boolean connected;
    private volatile MTModuleListener listener;
    private final List<byte[]> written = new ArrayList<>();

    public MTModule() {
    }

    MTModule(String name, String macAddress) {
        this.name = name;
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    void setName(String name) {
        this.name = name;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setMTModuleListener(MTModuleListener listener) {
        this.listener = listener;
    }

    public void writeData(byte[] data, WriteCallback cb) {
        boolean ok = connected && data != null;
        if (ok) {
            synchronized (written) {
                written.add(data.clone());
            }
        }
        if (cb != null) {
            if (ok) {
                cb.write(true, null);
            } else {
                cb.write(false, new ModuleException(connected ? "no data" : "not connected"));
            }
        }
    }

    /** Test hook: returns and clears what has been written to this module. */
    public List<byte[]> takeWritten() {
        synchronized (written) {
            List<byte[]> out = new ArrayList<>(written);
            written.clear();
            return out;
        }
    }

    /** Test hook: the module sends bytes to the app. */
    public void receive(byte[] data) {
        MTModuleListener l = listener;
        if (l != null) {
            l.didReceiveData(data);
        }
    }
}
