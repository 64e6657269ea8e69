/*
 * Stand-in for the Minew BLE module SDK (com.minew.modulekit), written from this project's calls.
 */
package com.minew.modulekit.interfaces;

import com.minew.modulekit.MTModule;
import com.minew.modulekit.enums.ConnectionState;

public interface ModuleChangeConnection {
    void onDeviceChangeStatus(MTModule module, ConnectionState state);
}
