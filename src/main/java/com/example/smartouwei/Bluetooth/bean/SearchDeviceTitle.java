package com.example.smartouwei.Bluetooth.bean;

import com.minew.modulekit.MTModule;

/**
 * The model for title of search devices
 */
public class SearchDeviceTitle extends MTModule {
}
