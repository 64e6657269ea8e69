package com.example.smartouwei.Bluetooth.bean;

import com.minew.modulekit.MTModule;

/**
 * The model for title of mine devices
 */
public class MyDeviceTitle extends MTModule {
}
