/*
 * A model that carries one public DeviceState, which callers read and assign directly.
 */
package com.example.smartouwei.Bluetooth.model;

import com.example.smartouwei.manager.IModel;
import com.callatix.smasterFitment.data.DeviceState;

public class BlueMainModel implements IModel {
    public DeviceState deviceState;
}
