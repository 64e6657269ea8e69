/*
 * Fixed values of the Wi-Fi product.
 */
package com.callatix.smasterFitment.utl;

public class BaseVolume {
    // 产品ID，按它查找局域网内的设备
    public static final String PRODUCTID = "160fa2af4a2c03e9160fa2af4a2c5801";
    // 模块热点模式下接收配网信息的UDP端口（地址为Wi-Fi网关）
    public static final int CONFIG_PORT = 48899;
}
