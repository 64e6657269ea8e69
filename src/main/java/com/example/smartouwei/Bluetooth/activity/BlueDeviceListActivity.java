/*
 * Shows nearby Bluetooth modules in two sections, "my" modules whose MAC has a stored record in
 * myDeviceMap and all other scanned modules, and walks a tapped module through a password check
 * before opening the control screen. The presenter pushes scan results into setDeviceListData,
 * which splits them by MAC, and calls back into startCheckPwd, resetPwdSuccess/resetPwdError and
 * sendTimeOut. A password change is sent as a hex command that runnableSendTime resends every 3 s
 * until stopSendByHandler cancels it or four sends have gone unanswered. A successful check saves
 * the record, moves the module into "my" section and navigates to the BlueMainActivity route.
 */
package com.example.smartouwei.Bluetooth.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.smartouwei.AppDatabase.InfoSource;
import com.example.smartouwei.Bluetooth.Dialog.BlueWindowHint;
import com.example.smartouwei.Bluetooth.Dialog.PwdDialog;
import com.example.smartouwei.Bluetooth.MTOperate;
import com.example.smartouwei.Bluetooth.bean.MyBLEDeviceView;
import com.example.smartouwei.Bluetooth.presenter.BlueDeviceListPresenter;
import com.example.smartouwei.Bluetooth.presenter.BlueToothContract;
import com.example.smartouwei.base.MyApp;
import com.example.smartouwei.bean.MyBluetoothDeviceBean;
import com.example.smartouwei.manager.IViewActivity;
import com.example.smartouwei.view.StateView;
import com.callatix.smasterFitment.data.CreateControlDevice;
import com.callatix.smasterFitment.data.GroupInfoCache;
import com.callatix.smasterFitment.utl.NetworkUtils;
import com.callatix.smasterFitment.utl.XlinkUtils;
import com.minew.modulekit.MTModule;

import gicisy.smartouwei.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/smartouwei/Bluetooth/BlueDeviceListActivity")
public class BlueDeviceListActivity extends IViewActivity<BlueDeviceListPresenter> implements BlueToothContract.BlueDeviceListView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.stateView)
    StateView stateView;
    /**
     * Shared pairing-password dialog built in initView; showPwdDialog reuses it and only rewires
     * its listener while it is hidden.
     */
    PwdDialog pwdDialog;

    private ScrollView m_scrollView;
    /* 设备管理 */
    private LinearLayout m_llDeviceManage;
    /* 记录设备管理当前的状态 */
    private boolean mIsRefreshing = false;

    /**
     * Both section views are rebuilt on every initData call, so callbacks always act on the latest
     * pair.
     */
    MyBLEDeviceView myDeviceView, scanDeviceView;

    /**
     * Any message only hides the keyboard; runnables posted here for resending do not pass through
     * handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeKeyboard();
        }
    };

    /**
     * Keyed by MAC; membership alone decides which section a scanned module lands in, and is
     * updated on delete and after a successful check.
     */
    HashMap<String, MyBluetoothDeviceBean> myDeviceMap = new HashMap<>();

    MyBLEDeviceView.OnBLEDeviceItemListener onDeviceItemListener = new MyBLEDeviceView.OnBLEDeviceItemListener() {

        @Override
        public void onDeviceItemLongClick(GroupInfoCache groupInfo, final MTModule nowDevice) {
            Log.e("BlueDeviceListActivity", "onDeviceItemLongClick，长按事件：" + groupInfo.getName() + "，" + nowDevice.getMacAddress());
            if (groupInfo.getId() == 1) {
                return;
            }
            new BlueWindowHint(BlueDeviceListActivity.this, R.style.dialog_style, mContext.getString(R.string.wenxin_tishi), new BlueWindowHint.PeriodListener() {
                @Override
                public void confirmListener() {
                    MyApp.sourceBlue.getInfo(nowDevice.getMacAddress(), new InfoSource.GetInfoCallBack() {
                        @Override
                        public void onLoadSuccess(MyBluetoothDeviceBean entity) {
                            String mac = entity.mac;
                            MyApp.sourceBlue.deleteInfo(entity);
                            myDeviceMap.remove(mac);
                            myDeviceView.removeDevice(entity.mac);
                        }

                        @Override
                        public void onDataNoAvailable() {
                        }
                    });
                }

                @Override
                public void cancelListener() {

                }
            }, mContext.getString(R.string.shifou_shanchu_shebei), mContext.getString(R.string.qu_xiao), mContext.getString(R.string.que_ding)).show();
        }

        @Override
        public void onDeviceItemClick(GroupInfoCache groupInfo, MTModule nowDevice) {
            Log.e("BlueDeviceListActivity", "onDeviceItemClick，单击事件：" + groupInfo.getName() + "，" + nowDevice.getMacAddress());
            //连接设备
            getPresenter().connect(nowDevice);
        }

        @Override
        public void onTitleClick(GroupInfoCache groupInfo, List<MTModule> deviceInfoList) {
        }
    };

    /**
     * Spinner shown during a password change; resetPwdSuccess and resetPwdError act only while it
     * is showing.
     */
    public ProgressDialog mpDialog;

    @Override
    protected BlueDeviceListPresenter onLoadPresenter() {
        return new BlueDeviceListPresenter();
    }

    @Override
    public void resultFail(int code) {

    }

    @Override
    public void resultSuccess(int code, Object o) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();

        dialogshow();
        initData();
    }

    /**
     * Each call builds a new dialog and replaces mpDialog; back cancels it but touches outside do
     * not, and cancelling runs no extra action.
     */
    protected void dialogshow() {
        mpDialog = new ProgressDialog(mContext);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setTitle(null);
        mpDialog.setIcon(null);
        mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        mpDialog.setCancelable(true);
        mpDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onViewResume() {

    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_blue_device_list;
    }

    private void initView() {
        BlueDeviceListPresenter.NOW_CTR_VIEW = 0;
        pwdDialog = new PwdDialog(this, R.style.dialog_style, mContext.getString(R.string.shuru_peidui_mima));
        tvTitle.setText(mContext.getString(R.string.shebei_liebiao));
        m_scrollView = (ScrollView) findViewById(com.lkx.library.R.id.scrollView);
        m_llDeviceManage = (LinearLayout) findViewById(R.id.llDeviceManage);

        // The stored records load in the background, so they usually arrive after the first
        // initData; both callbacks then rebuild the views so later splits in setDeviceListData
        // know them.
        MyApp.sourceBlue.getInfoList(new InfoSource.LoadInfoListCallBack() {
            @Override
            public void onDataNoAvailable() {
                initData();
            }

            @Override
            public void onLoadSuccess(List<MyBluetoothDeviceBean> infoList) {
                for (MyBluetoothDeviceBean entity : infoList) {
                    myDeviceMap.put(entity.mac, entity);
                }
                initData();
            }
        });
        // Hides the soft keyboard half a second after setup.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Group ids 0 and 1 are what the long-press check tests; both lists start empty and are filled
     * later by setDeviceListData.
     */
    private void initData() {
        List<GroupInfoCache> groupInfoCaches = new ArrayList<>();
        groupInfoCaches.add(new GroupInfoCache(0, mContext.getString(R.string.my), "123"));
        groupInfoCaches.add(new GroupInfoCache(1, mContext.getString(R.string.saomiaodao_shebei), "456"));

        List<MTModule> myDeviceList = new ArrayList<>();
        List<MTModule> scanDeviceList = new ArrayList<>();

        myDeviceView = new MyBLEDeviceView(this);
        myDeviceView.setData(groupInfoCaches.get(0), myDeviceList, onDeviceItemListener);

        scanDeviceView = new MyBLEDeviceView(this);
        scanDeviceView.setData(groupInfoCaches.get(1), scanDeviceList, onDeviceItemListener);

        m_llDeviceManage.removeAllViews();
        m_llDeviceManage.addView(myDeviceView);
        m_llDeviceManage.addView(scanDeviceView);

        getPresenter().init();

    }

    @Override
    public void startCheckPwd(final String strPwd) {
        final MTModule nowModule = MTOperate.getInstance().getMtModule();
        MyApp.sourceBlue.getInfo(nowModule.getMacAddress(), new InfoSource.GetInfoCallBack() {
            @Override
            public void onLoadSuccess(MyBluetoothDeviceBean entity) {
                if (entity == null) {
                    if (strPwd.equals("****")) {
                        suerChangPwd(strPwd);
                    } else {
                        showPwdDialog(entity, strPwd, nowModule);
                    }
                } else {
                    if (strPwd.equals("****")) {
                        if (entity.isTiXing) {
                            suerChangPwd(strPwd);
                        } else {
                            updateBleAndGotoControl(strPwd, entity);
                        }
                    } else {
                        if (entity.pwd.equals(strPwd)) {
                            updateBleAndGotoControl(strPwd, entity);
                        } else {
                            showPwdDialog(entity, strPwd, nowModule);
                        }
                    }

                }
            }

            @Override
            public void onDataNoAvailable() {

            }
        });
    }

    @Override
    public void stopSendByHandler() {
        handler.removeCallbacks(runnableSendTime);
    }

    @Override
    public void sendData(String strCommand) {
        if (MTOperate.getInstance().getMtModule() != null) {
            iSendCount = 0;
            strNowSendData = strCommand;
            handler.post(runnableSendTime);
        }

    }

    private int iSendCount = 0;
    private String strNowSendData = "";
    // 设定发送
    private Runnable runnableSendTime = new Runnable() {
        @Override
        public void run() {
            if (iSendCount > 3) {
                Log.e("BlueDeviceListPresenter", "连续发送4次都超时了，断开连接！并提示用户！");
                sendTimeOut(MTOperate.getInstance().getMtModule());
                getPresenter().disconnect();
                showMessage(R.string.lianjie_shibai);
            } else {
                iSendCount++;
                Log.e("BlueDeviceListPresenter", "发送数据：" + strNowSendData);
                byte[] data = NetworkUtils.hexStringToBytes(strNowSendData);
                getPresenter().sendData(data);
                handler.postDelayed(runnableSendTime, 3000);
            }
        }
    };


    /**
     * Input is compared with the password the module reported, not the stored one; a mismatch
     * reopens the same dialog, a match saves and proceeds, and cancel disconnects.
     */
    private void showPwdDialog(final MyBluetoothDeviceBean entity, final String strPwd, final MTModule nowModule) {
        if (!pwdDialog.isShowing()) {
            pwdDialog.setOnClickListener(new PwdDialog.onClickListener() {
                @Override
                public void onClick(String pwd) {
                    if (pwd.equals(strPwd)) {
                        updateBleAndGotoControl(strPwd, entity);
                    } else {
                        showPwdDialog(entity, strPwd, nowModule);
                    }
                }

                @Override
                public void onCancel() {
                    getPresenter().disconnect();
                }
            });
            pwdDialog.show();
        }
    }

    /**
     * Holds the password being set between startChangePwd and resetPwdSuccess, which stores it.
     */
    private String strNewPwd = "";

    private void suerChangPwd(final String strOldPwd) {
        // Confirm goes to new-password entry; cancel keeps the old password, loads the stored
        // record and proceeds with it.
        new BlueWindowHint(this, R.style.dialog_style, mContext.getString(R.string.wenxin_tishi), new BlueWindowHint.PeriodListener() {
            @Override
            public void confirmListener() {
                startChangePwd(strOldPwd);
            }

            @Override
            public void cancelListener() {
                MyApp.sourceBlue.getInfo(MTOperate.getInstance().getMtModule().getMacAddress(), new InfoSource.GetInfoCallBack() {
                    @Override
                    public void onLoadSuccess(MyBluetoothDeviceBean entity) {
                        updateBleAndGotoControl(strOldPwd, entity);
                    }

                    @Override
                    public void onDataNoAvailable() {

                    }
                });
            }
        }, mContext.getString(R.string.meiyou_mima), mContext.getString(R.string.tiao_guo), mContext.getString(R.string.lijie_shezhi)).show();

    }

    private void startChangePwd(final String strOldPwd) {
        // A fresh local dialog per attempt; entering the old password again simply reopens entry.
        final PwdDialog pwdDialog = new PwdDialog(this, R.style.dialog_style, mContext.getString(R.string.shuru_xinmima));
        pwdDialog.setOnClickListener(new PwdDialog.onClickListener() {
            @Override
            public void onClick(String pwd) {
                if (pwd.equals(strOldPwd)) {
                    startChangePwd(strOldPwd);
                } else {
                    // The new password is kept before sending so resetPwdSuccess can save it once
                    // the module answers.
                    strNewPwd = pwd;
                    showDialog();
                    // The command built from the module's current name and the new password is
                    // sent with retries through sendData.
                    sendData(CreateControlDevice.setBLEDeviceName(MTOperate.getInstance().getMtModule().getName(), pwd));
                }
            }

            @Override
            public void onCancel() {
                // Cancelling keeps the old password and proceeds with whatever record the store
                // returns.
                MyApp.sourceBlue.getInfo(MTOperate.getInstance().getMtModule().getMacAddress(), new InfoSource.GetInfoCallBack() {
                    @Override
                    public void onLoadSuccess(MyBluetoothDeviceBean entity) {
                        updateBleAndGotoControl(strOldPwd, entity);
                    }

                    @Override
                    public void onDataNoAvailable() {

                    }
                });
            }
        });
        pwdDialog.show();
    }


    @Override
    public void resetPwdSuccess() {
        if (mpDialog.isShowing()) {
            dismissDialog();
            showMessage(R.string.kongzhi_chenggong);
            updateBleAndGotoControl(strNewPwd, null);
        }
    }

    @Override
    public void resetPwdError() {
        if (mpDialog.isShowing()) {
            dismissDialog();
            showMessage(R.string.kongzhi_shibai);
            getPresenter().disconnect();
        }
    }

    @Override
    public void sendTimeOut(MTModule nowDevice) {
        dismissDialog();
        XlinkUtils.shortTips(mContext.getString(R.string.caozuo_chaoshi));
    }

    /**
     * With null, a record is built from the current module's name and MAC and added; otherwise the
     * given record gets the password and current name and is updated; isTiXing ends up false in
     * every branch.
     */
    private void updateBleAndGotoControl(String pwd, MyBluetoothDeviceBean entity) {
        if (entity == null) {
            entity = new MyBluetoothDeviceBean(MTOperate.getInstance().getMtModule().getName(), MTOperate.getInstance().getMtModule().getMacAddress());
            entity.pwd = pwd;
            if (pwd.equals("****")) {
                entity.isTiXing = false;
            } else {
                entity.isTiXing = false;
            }
            MyApp.sourceBlue.addInfo(entity);
        } else {
            entity.pwd = pwd;
            if (pwd.equals("****")) {
                entity.isTiXing = false;
            } else {
                entity.isTiXing = false;
            }
            entity.name = MTOperate.getInstance().getMtModule().getName();
            MyApp.sourceBlue.updateInfo(entity);
        }

        // The map entry makes later scans keep this module in "my" section; it is also moved
        // between the views right away.
        myDeviceMap.put(entity.getMac(), entity);
        myDeviceView.addDevice(MTOperate.getInstance().getMtModule());
        scanDeviceView.removeDevice(entity.getMac());
        ARouter.getInstance().build("/smartouwei/Bluetooth/BlueMainActivity").navigation();
    }

    private void closeKeyboard() {
        //关键盘事件
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setDeviceListData(List<MTModule> deviceInfoList) {
        if (deviceInfoList.size() != 0) {
            stateView.hideView();
        }
        Log.e("BlueDeviceListActivity", "更新数据量：" + deviceInfoList.size());
        List<MTModule> myDeviceList = new ArrayList<>();
        List<MTModule> scanDeviceList = new ArrayList<>();
        for (MTModule entity : deviceInfoList) {
            if (myDeviceMap.get(entity.getMacAddress()) != null) {
                myDeviceList.add(entity);
            } else {
                scanDeviceList.add(entity);
            }
        }
        myDeviceView.updateDeviceList(myDeviceList);
        scanDeviceView.updateDeviceList(scanDeviceList);

    }

    @Override
    public void showDialog() {
        mpDialog.setMessage(getString(R.string.connecting));
        mpDialog.show();
    }

    @Override
    public void dismissDialog() {
        mpDialog.dismiss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets NOW_CTR_VIEW as initView does and restarts scanning, which onStop halts.
        BlueDeviceListPresenter.NOW_CTR_VIEW = 0;
        getPresenter().reStartScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().stopScan();
    }
}
