/*
 * Stand-in for the Minew BLE module SDK (com.minew.modulekit), written from this project's calls.
 */
package com.minew.modulekit.enums;

public enum ConnectionState {
    DeviceLinkStatus_Connected,
    DeviceLinkStatus_ConnectFailed,
    DeviceLinkStatus_Disconnect
}
