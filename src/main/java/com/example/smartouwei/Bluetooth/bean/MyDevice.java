/*
 * An empty subclass of MTModule that adds no fields or behaviour.
 */
package com.example.smartouwei.Bluetooth.bean;

import com.minew.modulekit.MTModule;

public class MyDevice extends MTModule {
}
