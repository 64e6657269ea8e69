/*
 * Declares the Room data access calls for saved Bluetooth device rows: insert, delete and update
 * of one MyBluetoothDeviceBean, a full table read, and a lookup by mac that BlueListDao_Impl turns
 * into SQL.
 */
package com.example.smartouwei.AppDatabase;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.example.smartouwei.bean.MyBluetoothDeviceBean;

import java.util.List;

@Dao
public interface BlueListDao {

    @Insert
    void addBlue(MyBluetoothDeviceBean deviceBean);

    @Delete
    void deleteBlue(MyBluetoothDeviceBean deviceBean);

    @Update
    void updateBlue(MyBluetoothDeviceBean deviceBean);

    @Query("SELECT * FROM MyBluetoothDeviceBean")
    List<MyBluetoothDeviceBean> getDevices();

    @Query("SELECT * FROM MyBluetoothDeviceBean where mac = :DeviceMac")
    MyBluetoothDeviceBean selectDevice(String DeviceMac);

}
