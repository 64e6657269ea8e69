/*
 * The application: sets up the Bluetooth record store, ARouter's routes and the Wi-Fi SDK, and
 * serves as the context for short tips.
 */
package com.example.smartouwei.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.smartouwei.AppDatabase.AppExecutor;
import com.example.smartouwei.AppDatabase.CustomInfoSource;
import com.example.smartouwei.AppDatabase.InfoSource;
import com.example.smartouwei.AppDatabase.MyDataBase;

import io.xlink.wifi.sdk.XlinkAgent;

public class MyApp extends Application {
    /**
     * Saved Bluetooth modules, read and written off the main thread.
     */
    public static InfoSource sourceBlue;
    private static MyApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        sourceBlue = new CustomInfoSource(MyDataBase.getInstance(this).getBlueListDao(), new AppExecutor());
        ARouter.init(this);
        XlinkAgent.init(this);
    }

    public static MyApp getApp() {
        return app;
    }
}
