/*
 * Route path strings for the app's activity pages. Each path is a slash-separated prefix and name,
 * and SelectType uses the /main prefix, unlike the others.
 */
package com.example.smartouwei.keeper;

public class RouterConstance {
    /**
     * Path of ARouter 单模块页面的命名规则是：/前缀/名字  或者多级路由 /前缀/名字1/名字2/****
     */
    // 路由页面链接
    public static final String ACTIVITY_URL_Main = "/smartouwei/MainActivity";
    public static final String ACTIVITY_URL_BlueMain = "/smartouwei/Bluetooth/BlueMainActivity";//蓝牙配网
    public static final String ACTIVITY_URL_BlueDeviceList = "/smartouwei/Bluetooth/BlueDeviceListActivity";//蓝牙设备列表
    public static final String ACTIVITY_URL_SelectType = "/main/SelectTypeActivity";//选择设备

}
