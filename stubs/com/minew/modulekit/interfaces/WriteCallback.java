/*
 * Stand-in for the Minew BLE module SDK (com.minew.modulekit), written from this project's calls.
 */
package com.minew.modulekit.interfaces;

import com.minew.modulekit.ModuleException;

public interface WriteCallback {
    void write(boolean success, ModuleException e);
}
