/*
 * Stand-in for the Minew BLE module SDK (com.minew.modulekit), written from this project's calls.
 */
package com.minew.modulekit.interfaces;

import com.minew.modulekit.MTModule;

import java.util.LinkedList;

public interface ScanMTModuleCallback {
    void onScannedMTModule(LinkedList<MTModule> modules);
}
