/*
 * Collects scan results keyed by MAC address, so seeing a device again replaces its earlier entry.
 */
package com.example.smartouwei.Bluetooth.model;

import com.example.smartouwei.manager.IModel;
import com.minew.modulekit.MTModule;

import java.util.HashMap;
import java.util.Map;

public class BlueDeviceListModel implements IModel {

    public Map<String, MTModule> moduleMap;
    public BlueDeviceListModel(){
        moduleMap = new HashMap<>();
    }
}
