/*
 * Lets the user pick a connection path: the Wi-Fi and Bluetooth buttons route by ARouter path
 * string, and the service-policy button starts ServicePolicyInfoActivity directly. Each time
 * onViewResume runs, the location providers are checked, and if either is off a hint dialog offers
 * to open the system location settings. The screen loads no presenter, and its result callbacks do
 * nothing.
 */
package com.example.smartouwei;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.smartouwei.manager.IPresenter;
import com.example.smartouwei.manager.IViewActivity;
import com.example.smartouwei.view.AreaAddWindowHint;

import gicisy.smartouwei.R;

@Route(path = "/main/SelectTypeActivity")
public class SelectTypeActivity extends IViewActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_select_type;
    }

    @Override
    protected IPresenter onLoadPresenter() {
        return null;
    }

    @Override
    protected void onViewResume() {
        isOpenGPSServer();
    }

    /**
     * Both GPS and network location must be on for the dialog to stay hidden; for example, gps
     * true with network false still shows it. Because the check runs from onViewResume, coming
     * back from settings with a provider still off builds and shows a fresh dialog.
     */
    private void isOpenGPSServer() {
        // 获取手机定位信息
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (!gps || !network) {   // GPS或网络定位未开启时，提示用户前往设置打开
            AreaAddWindowHint dialog = new AreaAddWindowHint(mContext, R.style.Dialogstyle,
                    mContext.getString(R.string.wenxin_tishi), new AreaAddWindowHint.PeriodListener() {
                @Override
                public void refreshListener(String cycle) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }, mContext.getString(R.string.kaiqi_gps), true);
            // Neither an outside tap nor the back key closes the dialog, so only the dialog's own
            // handling can close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setConfirmName(getString(R.string.liji_dakai));
            dialog.show();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    public void resultFail(int requestCode) {

    }

    @Override
    public void resultSuccess(int requestCode, Object result) {

    }


    @OnClick({R.id.btn_wifi, R.id.btn_bluetooth, R.id.btn_service_policy})
    public void onClick(View view) {
        // Only the three bound buttons call this; any other id reaches default and does nothing.
        switch (view.getId()) {
            case R.id.btn_wifi:
            {
                ARouter.getInstance().build("/smartouwei/MainActivity").navigation();
            }
            break;
            case R.id.btn_bluetooth:
            {
                ARouter.getInstance().build("/smartouwei/Bluetooth/BlueDeviceListActivity").navigation();
            }
            break;
            case R.id.btn_service_policy:
            {
                startActivity(new Intent(SelectTypeActivity.this, ServicePolicyInfoActivity.class));
            }
            break;

            default:
                break;
        }
    }
}
