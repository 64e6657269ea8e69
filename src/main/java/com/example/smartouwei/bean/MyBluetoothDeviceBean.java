/*
 * A saved Bluetooth module: its MAC, name and pairing password. isTiXing marks a module that should
 * be reminded to set a password.
 */
package com.example.smartouwei.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class MyBluetoothDeviceBean {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    public String mac;
    public String name;
    public String pwd;
    public boolean isTiXing;

    public MyBluetoothDeviceBean(String name, @NonNull String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getPwd() {
        return pwd;
    }
}
