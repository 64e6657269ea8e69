/*
 * Access to the saved Bluetooth modules; reads answer through callbacks on the main thread.
 */
package com.example.smartouwei.AppDatabase;

import com.example.smartouwei.bean.MyBluetoothDeviceBean;

import java.util.List;

public interface InfoSource {

    interface LoadInfoListCallBack {
        void onLoadSuccess(List<MyBluetoothDeviceBean> infoList);

        void onDataNoAvailable();
    }

    interface GetInfoCallBack {
        /**
         * Receives null when no module with that MAC is saved.
         */
        void onLoadSuccess(MyBluetoothDeviceBean info);

        void onDataNoAvailable();
    }

    void getInfoList(LoadInfoListCallBack callBack);

    void getInfo(String mac, GetInfoCallBack callBack);

    void addInfo(MyBluetoothDeviceBean entity);

    void deleteInfo(MyBluetoothDeviceBean entity);

    void updateInfo(MyBluetoothDeviceBean entity);
}
