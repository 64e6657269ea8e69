/*
 * Stand-in for the XLink Wi-Fi device/cloud SDK (io.xlink.wifi.sdk), written from this project's calls.
 */
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface PipeDataListener {
    void onRecvPipeData(XDevice device, byte[] data, boolean lan);
}
