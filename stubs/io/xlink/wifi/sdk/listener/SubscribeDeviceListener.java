/*
 * Stand-in for the XLink Wi-Fi device/cloud SDK (io.xlink.wifi.sdk), written from this project's calls.
 */
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface SubscribeDeviceListener {
    void onSubscribeDevice(XDevice device, int code);
}
