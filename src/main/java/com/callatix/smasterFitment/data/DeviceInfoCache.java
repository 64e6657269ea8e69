/*
 * A Wi-Fi device stored for one user: its product, model name, password, MAC, the SDK's device
 * object and its online state (-999 not yet verified, 0 or 3 connecting, 1 online, 2 offline).
 */
package com.callatix.smasterFitment.data;

import java.io.Serializable;

import io.xlink.wifi.sdk.XDevice;

/**
 * Serializable so the whole record, the XDevice included, can be put into an Intent as the
 * "DEVICE" extra; both MainActivity and ConnectDeviceWifiActivity pass it that way to the next
 * screen.
 */
public class DeviceInfoCache implements Serializable {
    private String productId;
    private String deviceType;
    private String pwd;
    private String mac;
    private XDevice xDevice;
    private String name;
    private String userEmail;
    /**
     * Uses the codes from the header. ConnectDeviceWifiActivity stores a new device with -999, and
     * DeviceControlActivity sets 1 when it is opened with AP_CONFIG.
     */
    private int onLine;
    private boolean isNongError;

    /**
     * mac plus userEmail form the key DeviceInfoDao stores and finds the row by, so both must be
     * set; none of the arguments are checked here.
     */
    public DeviceInfoCache(String productId, String deviceType, String pwd, String mac, XDevice xDevice,
                           String name, String userEmail, int onLine) {
        this.productId = productId;
        this.deviceType = deviceType;
        this.pwd = pwd;
        this.mac = mac;
        this.xDevice = xDevice;
        this.name = name;
        this.userEmail = userEmail;
        this.onLine = onLine;
    }

    public String getProductId() {
        return productId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * pwd, name and onLine are the only fields that DeviceInfoDao.updateSingleData writes back to
     * an existing row.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getMac() {
        return mac;
    }

    public XDevice getXDevice() {
        return xDevice;
    }

    /**
     * Changes only this object; updateSingleData does not store xDevice, and only insertSingleData
     * writes it.
     */
    public void setXDevice(XDevice xDevice) {
        this.xDevice = xDevice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public boolean isNongError() {
        return isNongError;
    }
}
