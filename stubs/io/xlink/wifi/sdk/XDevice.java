/*
 * Stand-in for the XLink Wi-Fi device/cloud SDK (io.xlink.wifi.sdk), written from this project's calls.
 */
package io.xlink.wifi.sdk;

import java.io.Serializable;

public class XDevice implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String macAddress;
    private final String productId;
    private final int version;
    private String authkey;
    private final int accessKey;

    /**
     * Package-private here, so devices come only from XlinkAgent's putDeviceOnLan and
     * jsonToDevice.
     */
    XDevice(String productId, String macAddress, int version, String authkey, int accessKey) {
        this.productId = productId;
        this.macAddress = macAddress;
        this.version = version;
        this.authkey = authkey;
        this.accessKey = accessKey;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getProductId() {
        return productId;
    }

    public int getVersion() {
        return version;
    }

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public int getAccessKey() {
        return accessKey;
    }
}
