/*
 * Wraps BlueListDao so every database call runs on the disk IO executor from AppExecutor, and read
 * results are handed to the caller's callback through the main thread executor. Reads hop twice:
 * the DAO query runs in the background, then a second Runnable posts the result. Writes run in the
 * background only and report nothing back, so callers learn of neither completion nor failure.
 */
package com.example.smartouwei.AppDatabase;

import android.support.annotation.NonNull;

import com.example.smartouwei.bean.MyBluetoothDeviceBean;

import java.util.List;

/**
 * 继承InfoSource接口，实现业务方法
 */
public class CustomInfoSource implements InfoSource {
    private BlueListDao dao;
    private AppExecutor appExecutor;

    public CustomInfoSource(@NonNull BlueListDao dao,@NonNull AppExecutor appExecutor) {
        this.dao = dao;
        this.appExecutor=appExecutor;
    }

    /**
     * 查询所有设备信息
     */
    @Override
    public void getInfoList(final LoadInfoListCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final List<MyBluetoothDeviceBean> infoList = dao.getDevices();
                appExecutor.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A table with no rows reports onDataNoAvailable rather than onLoadSuccess
                        // with an empty list; the null check also covers a DAO that returns null.
                        if (infoList != null && infoList.size() != 0) {
                            callBack.onLoadSuccess(infoList);
                        } else {
                            callBack.onDataNoAvailable();
                        }
                    }
                });
            }
        };
        appExecutor.getDiskIO().execute(runnable);
    }

    @Override
    public void getInfo(final String mac, final GetInfoCallBack callBack) {
       Runnable runnable=new Runnable() {
            @Override
            public void run() {
                final MyBluetoothDeviceBean device = dao.selectDevice(mac);
                appExecutor.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // There is no null check here, so when no row has the given mac,
                        // onLoadSuccess receives null.
                        callBack.onLoadSuccess(device);
                    }
                });
            }
        };

       appExecutor.getDiskIO().execute(runnable);
    }

    @Override
    public void addInfo(final MyBluetoothDeviceBean entity) {
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // Only the reference is captured, so any change made to the entity before this
                // task runs is what gets inserted.
                dao.addBlue(entity);
            }
        };

        appExecutor.getDiskIO().execute(runnable);
    }

    @Override
    public void deleteInfo(final MyBluetoothDeviceBean entity) {
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                dao.deleteBlue(entity);
            }
        };

        appExecutor.getDiskIO().execute(runnable);
    }

    @Override
    public void updateInfo(final MyBluetoothDeviceBean entity) {
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                dao.updateBlue(entity);
            }
        };

        appExecutor.getDiskIO().execute(runnable);
    }
}
