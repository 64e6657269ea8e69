/*
 * Stand-in for the Minew BLE module SDK (com.minew.modulekit), written from this project's calls.
 */
package com.minew.modulekit.interfaces;

public interface MTModuleListener {
    void didReceiveData(byte[] data);
}
