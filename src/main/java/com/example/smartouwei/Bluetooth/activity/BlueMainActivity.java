/*
 * Shows and controls one connected Bluetooth device. On start it loads the stored record for the
 * module's MAC address, picks which controls to show from the name suffix, and asks the presenter
 * to set up the connection. Every command goes through sendData, which hands a hex string to a
 * runnable on the shared handler. That runnable resends every 3 seconds until stopSendByHandler
 * removes it, or reports a timeout after four sends. Device replies arrive through the
 * BlueMainView callbacks, which refresh the views, store the light and run state in view tags and
 * may queue further queries. A broadcast receiver reacts to reconnect results and hide requests,
 * and onDestroy unregisters it and disconnects.
 */
package com.example.smartouwei.Bluetooth.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.smartouwei.AppDatabase.InfoSource;
import com.example.smartouwei.Bluetooth.Dialog.BlueWindowHint;
import com.example.smartouwei.Bluetooth.Dialog.SetBluePinLvDialog;
import com.example.smartouwei.Bluetooth.Dialog.SetBlueWorkWindowDialog;
import com.example.smartouwei.Bluetooth.Dialog.UpdateNameDialog;
import com.example.smartouwei.Bluetooth.MTOperate;
import com.example.smartouwei.Bluetooth.presenter.BlueDeviceListPresenter;
import com.example.smartouwei.Bluetooth.presenter.BlueMainPresenter;
import com.example.smartouwei.Bluetooth.presenter.BlueToothContract;
import com.example.smartouwei.base.MyApp;
import com.example.smartouwei.bean.MyBluetoothDeviceBean;
import com.example.smartouwei.manager.IViewActivity;
import com.example.smartouwei.view.ScaleAndButton;
import com.callatix.smasterFitment.data.CreateControlDevice;
import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.utl.NetworkUtils;
import com.minew.modulekit.MTModule;

import gicisy.smartouwei.R;

/**
 * Reached by ARouter under this path; the presenter comes from onLoadPresenter.
 */
@Route(path = "/smartouwei/Bluetooth/BlueMainActivity")
public class BlueMainActivity extends IViewActivity<BlueMainPresenter> implements BlueToothContract.BlueMainView {
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Not bound by ButterKnife; it is looked up by hand in initEventAndData, so it is null before
     * that runs.
     */
    TextView tv_title;
    @BindView(R.id.scaleAndButton)
    ScaleAndButton scaleAndButton;
    @BindView(R.id.iv_blue_btn3)
    ImageView ivBlueBtn3;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.llEle)
    LinearLayout llEle;
    @BindView(R.id.tvEle)
    TextView tvEle;
    @BindView(R.id.imgEle)
    ImageView imgEle;

    /**
     * Filled asynchronously by the record lookup in initEventAndData and null until onLoadSuccess;
     * the rename handlers and the reconnect branch read it.
     */
    private MyBluetoothDeviceBean myBluetoothDeviceBean = null;
    /**
     * Registered in initEventAndData for the connect-result action and "BROADCAST_UI_HIDDEN", and
     * unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BlueDeviceListPresenter.BROADCAST_CONNECCT_RESULT)) {
                // A true extra means the link came back, so the presenter rebuilds its manager for
                // the same stored device.
                if (intent.getBooleanExtra(BlueDeviceListPresenter.BROADCAST_CONNECCT_RESULT, false)) {
                    Log.e("BlueMainPresenter", "重新初始化管理对象！");
                    getPresenter().initManager(myBluetoothDeviceBean);
                } else {//连接失败的提醒
                    // While the wait spinner is up, a failure broadcast is ignored and no hint
                    // appears.
                    if (mpDialog.isShowing()) {
                        return;
                    }
                    dismissDialog();
                    // Both buttons of the hint leave the screen, because nothing here can be
                    // controlled without a link.
                    new BlueWindowHint(BlueMainActivity.this, R.style.dialog_style, mContext.getString(R.string.wenxin_tishi), new BlueWindowHint.PeriodListener() {
                        @Override
                        public void confirmListener() {
                            onBackPressed();
                        }

                        @Override
                        public void cancelListener() {
                            onBackPressed();
                        }
                    }, mContext.getString(R.string.lianjie_yichang_chongshi), true).show();
                }
            } else if (intent.getAction().equals("BROADCAST_UI_HIDDEN")) {
                onBackPressed();
            }
        }
    };

    @Override
    protected BlueMainPresenter onLoadPresenter() {
        return new BlueMainPresenter();
    }

    /**
     * State of the one command being sent. sendData overwrites both fields, so any resend already
     * queued sends the newest command.
     */
    private int iSendCount = 0;
    private String strNowSendData = "";
    /**
     * Retry loop. Each run sends strNowSendData and reposts itself 3000 ms later. From a count of
     * 0, the runs at 0, 3, 6 and 9 s send and raise the count to 4. The run at 12 s sees 4 > 3,
     * calls sendTimeOut and does not repost.
     */
    private Runnable runnableSendTime = new Runnable() {
        @Override
        public void run() {
            if (iSendCount > 3) {//连续发了4次还是失败
                Log.e("BlueMainPresenter", "连续发送4次都超时了，提示用户！");
                sendTimeOut(MTOperate.getInstance().getMtModule());
                return;
            }

            iSendCount++;

            Log.e("BlueMainPresenter", "发送数据：" + strNowSendData);

            // The command is kept as a hex string and turned into bytes only here, just before
            // each send.
            byte[] bSend = NetworkUtils.hexStringToBytes(strNowSendData);

            getPresenter().sendData(bSend);

            // This repost is what makes the retry. Only stopSendByHandler or the timeout branch
            // above ends it.
            handler.postDelayed(runnableSendTime, 3000);
        }
    };

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Starting tags mark the light as on and the run button as off until a state reply sets
        // real values. The click handlers cast these tags to boolean, so they must be set before
        // any click.
        ivBlueBtn3.setTag(true);
        scaleAndButton.setTag(false);

        // Sets the shared static NOW_CTR_VIEW to 1 for other code that reads it.
        BlueDeviceListPresenter.NOW_CTR_VIEW = 1;

        tv_title = findViewById(R.id.tv_title);

        // Must run before the receiver or showDialog can touch mpDialog.
        initDialog();

        // The record is keyed by the MAC address of the module held in MTOperate, so a module must
        // already be set there when this screen opens.
        String macAddress = MTOperate.getInstance().getMtModule().getMacAddress();
        MyApp.sourceBlue.getInfo(macAddress, new InfoSource.GetInfoCallBack() {
            @Override
            public void onLoadSuccess(MyBluetoothDeviceBean info) {
                myBluetoothDeviceBean = info;
                tv_title.setText(myBluetoothDeviceBean.getName());

                String strName = myBluetoothDeviceBean.getName();
                // split takes a regex, so ".A" matches any character followed by 'A'. For "X.A1.1"
                // the pieces are ["X", "1.1"] and the last one is the type. A name without such a
                // pair gives back the whole name, which then matches no branch below and leaves
                // the layout defaults.
                String[] strNameParts = strName.split(".A");
                String strType = strNameParts[strNameParts.length - 1];//A后面的字符串

                //按名称后缀区分设备类型
                if (strType.equals("0")) {
                    // "0" shows only the battery row. "1" and "4" hide the light icon, the light
                    // button and the battery row. "1.1" shows the light button with the fan icon,
                    // and "2" or "3" show it with the light icon. In those last cases ivLight's
                    // visibility is left to the light state set later.
                    ivLight.setVisibility(View.GONE);
                    ivBlueBtn3.setVisibility(View.GONE);
                    llEle.setVisibility(View.VISIBLE);
                } else if (strType.equals("1")) {
                    ivLight.setVisibility(View.GONE);
                    ivBlueBtn3.setVisibility(View.GONE);
                    llEle.setVisibility(View.GONE);
                }else if (strType.equals("1.1")) {
                    ivLight.setImageResource(R.mipmap.ic_feng);
                    ivBlueBtn3.setVisibility(View.VISIBLE);
                    llEle.setVisibility(View.GONE);
                } else if (strType.equals("2") || strType.equals("3")) {
                    ivLight.setImageResource(R.mipmap.ic_light);
                    ivBlueBtn3.setVisibility(View.VISIBLE);
                    llEle.setVisibility(View.GONE);
                } else if (strType.equals("4")) {
                    ivLight.setVisibility(View.GONE);
                    ivBlueBtn3.setVisibility(View.GONE);
                    llEle.setVisibility(View.GONE);
                }

                // The spinner goes up before initManager because allState acts only while it is
                // showing; that is how the first full-state reply is taken.
                showDialog();
                getPresenter().initManager(myBluetoothDeviceBean);
            }

            // With no stored record nothing follows: no spinner, no initManager call from here,
            // and myBluetoothDeviceBean stays null.
            @Override
            public void onDataNoAvailable() {

            }
        });

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BlueDeviceListPresenter.BROADCAST_CONNECCT_RESULT);
        myIntentFilter.addAction("BROADCAST_UI_HIDDEN");
        // Registered on mContext, and unregistered from the same context in onDestroy.
        mContext.registerReceiver(broadcastReceiver, myIntentFilter);
    }

    /**
     * One spinner shared by all operations. Its visibility also works as a flag: allState and the
     * connect-failure branch check isShowing.
     */
    public ProgressDialog mpDialog;

    protected void initDialog() {
        mpDialog = new ProgressDialog(mContext);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setTitle(null);
        mpDialog.setIcon(null);
        mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Back can cancel the spinner but a touch outside cannot. Cancelling does nothing else, so
        // a resend in progress keeps going.
        mpDialog.setCancelable(true);
        mpDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showDialog() {
        mpDialog.setMessage(getString(R.string.qing_shao_hou));
        mpDialog.show();
    }

    @Override
    public void dismissDialog() {
        mpDialog.dismiss();
    }

    /**
     * Result of a work-time write, acted on only while that dialog is open. Success closes the
     * spinner and the dialog. Failure closes only the spinner, so the entered values stay in the
     * dialog for another try.
     */
    @Override
    public void dismissWorkDialog(boolean bFlag) {
        if (bFlag) {
            if (setBlueWorkWindowDialog.isShowing()) {
                mpDialog.dismiss();
                setBlueWorkWindowDialog.dismiss();
                showMessage(R.string.kongzhi_chenggong);
            }
        } else {
            if (setBlueWorkWindowDialog.isShowing()) {
                mpDialog.dismiss();
                showMessage(R.string.kongzhi_shibai);
            }
        }

    }

    /**
     * Same as dismissWorkDialog, for the frequency dialog.
     */
    @Override
    public void dismissPinLvDialog(boolean bFlag) {
        if (bFlag) {
            if (setBluePinLvDialog.isShowing()) {
                mpDialog.dismiss();
                setBluePinLvDialog.dismiss();
                showMessage(R.string.kongzhi_chenggong);
            }
        } else {
            if (setBluePinLvDialog.isShowing()) {
                mpDialog.dismiss();
                showMessage(R.string.kongzhi_shibai);
            }
        }
    }

    @Override
    public void resultSuccess(int type, Object data) {

    }

    @Override
    public void resultFail(int state) {

    }

    /**
     * Reached from the retry runnable after four unanswered sends. The module argument is not used
     * here.
     */
    @Override
    public void sendTimeOut(MTModule module) {
        dismissDialog();//超时关闭操作弹窗
        showMessage("操作超时，请稍后重试！");
    }

    /**
     * Kept so resetNameSuccess can close the dialog that started the rename. Each rename click
     * replaces it.
     */
    UpdateNameDialog udpateNameDialog;

    @Override
    public void resetNameError() {

    }

    /**
     * After a rename is confirmed, the hint asks for a reconnect, and either button leaves the
     * screen.
     */
    @Override
    public void resetNameSuccess() {
        udpateNameDialog.dismiss();

        dismissDialog();

        new BlueWindowHint(this, R.style.dialog_style, mContext.getString(R.string.wenxin_tishi), new BlueWindowHint.PeriodListener() {
            @Override
            public void confirmListener() {
                onBackPressed();
            }

            @Override
            public void cancelListener() {
                onBackPressed();
            }
        }, mContext.getString(R.string.mingcheng_xiugaichenggong_chonglian), true).show();
    }


    /**
     * One ButterKnife handler for all control views.
     */
    @OnClick({R.id.iv_left, R.id.iv_blue_btn1, R.id.iv_updateName,
            R.id.iv_blue_btn2, R.id.iv_blue_btn3, R.id.scaleAndButton, R.id.tv_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // Tapping the title opens the same rename dialog as iv_updateName but does not
                // show the spinner first. An unchanged name sends nothing. Until the stored
                // record has loaded there is no name to edit, so both taps do nothing.
                if (myBluetoothDeviceBean == null) {
                    break;
                }
                udpateNameDialog = new UpdateNameDialog(BlueMainActivity.this, R.style.dialog_style, myBluetoothDeviceBean.getName(), new UpdateNameDialog.onClickListener() {
                    @Override
                    public void onClick(String strName) {
                        if (strName.equals(myBluetoothDeviceBean.getName())) {//与旧的一样
                            return;
                        }

                        // The rename command is built from the new name and the stored pwd of the
                        // device record.
                        sendData(CreateControlDevice.setBLEDeviceName(strName, myBluetoothDeviceBean.getPwd()));
                    }
                });
                udpateNameDialog.show();
                break;
            case R.id.iv_updateName:
                if (myBluetoothDeviceBean == null) {
                    break;
                }
                udpateNameDialog = new UpdateNameDialog(BlueMainActivity.this, R.style.dialog_style, myBluetoothDeviceBean.getName(), new UpdateNameDialog.onClickListener() {
                    @Override
                    public void onClick(String strName) {
                        if (strName.equals(myBluetoothDeviceBean.getName())) {//与旧的一样
                            return;
                        }
                        showDialog();

                        sendData(CreateControlDevice.setBLEDeviceName(strName, myBluetoothDeviceBean.getPwd()));
                    }
                });
                udpateNameDialog.show();
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
            // Both queries leave the spinner up until a reply callback, such as showWorkTimeDialog
            // or showPinLvDialog, closes it.
            case R.id.iv_blue_btn1:
                showDialog();
                getPresenter().findWorkTime();
                break;
            case R.id.iv_blue_btn2:
                showDialog();
                getPresenter().findPinLv();
                break;
            case R.id.iv_blue_btn3://照明 开关
                String strLightData = "";
                // A true tag means the light is on, so the off payload is sent. The tag is not
                // flipped here; it changes only when allState or deviceFSState reports the device
                // state.
                if ((boolean) ivBlueBtn3.getTag()) {//照明关
                    strLightData = "570300";
                } else {//照明开
                    strLightData = "570301";
                }
                // Frame layout: the fixed start "a5aaac", then the XOR check of the payload from
                // NetworkUtils.getXORCheck, then the payload, then the fixed end "c5ccca".
                sendData("a5aaac" + NetworkUtils.getXORCheck(strLightData) + strLightData + "c5ccca");
                break;
            case R.id.scaleAndButton://启动按钮
                String strOpen = "";
                // Same toggle pattern for running. The tag is updated only by allState and
                // deviceKGState.
                if ((boolean) scaleAndButton.getTag()) {//已经开启的      发送停止命令
                    strOpen = "570800";
                } else {//还没开启  发送开启命令
                    strOpen = "570801";
                }
                sendData("a5aaac" + NetworkUtils.getXORCheck(strOpen) + strOpen + "c5ccca");
                break;
            default:
                break;
        }
    }

    @Override
    public void sendData(String strCommand) {
        if (MTOperate.getInstance().getMtModule() == null) {
            return;
        }

        iSendCount = 0;
        strNowSendData = strCommand;

        handler.post(runnableSendTime);
    }

    @Override
    public void stopSendByHandler() {
        // Removes the pending resend and ends the loop. Without this call every command is resent
        // until it times out.
        handler.removeCallbacks(runnableSendTime);
    }

    /**
     * Sends a fixed time query. allState and deviceTimeInfo schedule it for the next minute
     * boundary, so the date text refreshes about once a minute.
     */
    Runnable runnableReadTime = new Runnable() {
        @Override
        public void run() {
            sendData("a5aaac505202c5ccca");
        }
    };

    @Override
    public void allState(DeviceState deviceState) {
        // Full state is applied only while the spinner is showing, as the answer to an operation
        // that showed it; otherwise it is ignored.
        if (!mpDialog.isShowing()) {
            return;
        }

        dismissDialog();

        tvDate.setText(deviceState.getNowTime(this));//正确的时间

        handler.removeCallbacks(runnableReadTime);
        // Delay to the next whole minute. At second 45 the delay is 60 - 45 = 15, so 15000 ms; at
        // second 0 it is a full 60 s.
        int iNum = Integer.parseInt(deviceState.getStrSecond());
        iNum = 60 - iNum;//多出的秒数
        handler.postDelayed(runnableReadTime, iNum * 1000);

        tvTime.setText(deviceState.getStrHOUR());

        // The animation is stopped before the new times are set, and below it restarts only if the
        // device is running.
        scaleAndButton.stopAllAnimation();

        tvStart.setText("" + deviceState.getiWorkTime());
        tvPause.setText("" + deviceState.getiPauseTime());
        //注册界面分钟监听
        scaleAndButton.setStartAndPause(deviceState.getiWorkTime(), deviceState.getiPauseTime(), new ScaleAndButton.onStartAndPause() {
            @Override
            public void onStartAndPause(float fStart, float fPause) {
                tvStart.setText(String.valueOf((int) fStart));
                tvPause.setText(String.valueOf((int) fPause));
            }
        });

        //开关
        if (deviceState.isOpen()) {//打开的
            // While running, the button shows the off icon, because a tap stops the device.
            scaleAndButton.startAnimation(deviceState.getiWorkState());
            scaleAndButton.setTag(true);
            scaleAndButton.setImageResource(R.mipmap.ic_btn_blue_off);
        } else {//关闭 停机的
            scaleAndButton.stopAllAnimation();
            scaleAndButton.setTag(false);
            scaleAndButton.setImageResource(R.mipmap.ic_btn_blue_on);
        }

        //照明
        if (deviceState.isFen()) {
            ivBlueBtn3.setTag(true);
            ivLight.setVisibility(View.VISIBLE);
            ivBlueBtn3.setImageResource(R.mipmap.ic_blue_light_on);
        } else {
            ivBlueBtn3.setTag(false);
            ivBlueBtn3.setImageResource(R.mipmap.ic_blue_light_off);
            ivLight.setVisibility(View.GONE);
        }

        // The battery display is refreshed first, then a fixed battery query is sent, which goes
        // through the retry loop like every command.
        eleValue(deviceState);

        //查询电量
        sendData("a5aaac535201c5ccca");
    }

    //电量的显示
    @Override
    public void eleValue(DeviceState deviceState) {
        // Bands: 10 or less blinks the icon red every 500 ms; 11–20 shows img_ele_20, and so on in
        // steps of ten; above 80 shows img_ele_90. For example 35 gives img_ele_40. The blink
        // message is removed first so only one blink chain runs. The else branch sets the icon
        // VISIBLE again, because a blink may have left it invisible.
        tvEle.setText(deviceState.getiEleValue() + "%");

        if (deviceState.getiEleValue() <= 10) {//电量小于10%===电量图标闪光
            handler.removeMessages(show_ele_icon);
            handler.sendEmptyMessageDelayed(show_ele_icon, 500);

            tvEle.setTextColor(getResources().getColor(R.color.red));
            imgEle.setImageResource(R.drawable.img_ele_red);
        } else {//电量大于10
            handler.removeMessages(show_ele_icon);

            imgEle.setVisibility(View.VISIBLE);
            tvEle.setTextColor(getResources().getColor(R.color.white));
            if (deviceState.getiEleValue() > 10 && deviceState.getiEleValue() <= 20) {
                imgEle.setImageResource(R.drawable.img_ele_20);
            } else if (deviceState.getiEleValue() > 20 && deviceState.getiEleValue() <= 30) {
                imgEle.setImageResource(R.drawable.img_ele_30);
            } else if (deviceState.getiEleValue() > 30 && deviceState.getiEleValue() <= 40) {
                imgEle.setImageResource(R.drawable.img_ele_40);
            } else if (deviceState.getiEleValue() > 40 && deviceState.getiEleValue() <= 50) {
                imgEle.setImageResource(R.drawable.img_ele_50);
            } else if (deviceState.getiEleValue() > 50 && deviceState.getiEleValue() <= 60) {
                imgEle.setImageResource(R.drawable.img_ele_60);
            } else if (deviceState.getiEleValue() > 60 && deviceState.getiEleValue() <= 70) {
                imgEle.setImageResource(R.drawable.img_ele_70);
            } else if (deviceState.getiEleValue() > 70 && deviceState.getiEleValue() <= 80) {
                imgEle.setImageResource(R.drawable.img_ele_80);
            } else {
                imgEle.setImageResource(R.drawable.img_ele_90);
            }
        }
    }

    /**
     * Kept across replies so a reply that arrives while the dialog is open updates it instead of
     * opening a second one.
     */
    private SetBlueWorkWindowDialog setBlueWorkWindowDialog = null;

    @Override
    public void showWorkTimeDialog(DeviceState deviceState) {
        dismissDialog();
        // A closed dialog is thrown away and rebuilt with the week from the new state.
        if (setBlueWorkWindowDialog == null || !setBlueWorkWindowDialog.isShowing()) {//不存在或者未显示就创建
            setBlueWorkWindowDialog = new SetBlueWorkWindowDialog(mContext, R.style.dialog_style, deviceState.getiWeek());
        }

        if (setBlueWorkWindowDialog.isShowing()) {//已经显示了就更新
            setBlueWorkWindowDialog.updateWorkTime(deviceState);
        } else {
            // A write shows the spinner and sends the command. A week change asks the presenter
            // for that week, and the reply comes back here into the updateWorkTime branch.
            setBlueWorkWindowDialog.setOnWorkTimeListener(deviceState, new SetBlueWorkWindowDialog.onWorkTimeListener() {
                @Override
                public void onWorkTime(String command) {
                    showDialog();
                    sendData(command);
                }

                @Override
                public void onReadTimeByWeek(int week) {
                    getPresenter().findWorkTimeByWeek(week);
                }
            }, deviceState.getiWeek());
            setBlueWorkWindowDialog.show();
        }
    }

    /**
     * Message code for the battery blink loop in handler. It must differ from 1, which handler
     * uses for rescans.
     */
    private final int show_ele_icon = 3399;
    private SetBluePinLvDialog setBluePinLvDialog = null;

    /**
     * Same open-or-update logic as showWorkTimeDialog, for the frequency dialog; a week change
     * calls findPinLv(week).
     */
    @Override
    public void showPinLvDialog(DeviceState deviceState) {
        dismissDialog();
        if (setBluePinLvDialog == null || !setBluePinLvDialog.isShowing()) {//不存在或者未显示就创建
            setBluePinLvDialog = new SetBluePinLvDialog(mContext, R.style.dialog_style, deviceState.getiWeek());
        }

        if (setBluePinLvDialog.isShowing()) {//已经显示了就更新
            setBluePinLvDialog.updatePinlv(deviceState);
        } else {
            setBluePinLvDialog.setOnWorkPinLvListener(deviceState, new SetBluePinLvDialog.onWorkPinLvListener() {
                @Override
                public void onWorkPinLv(String command) {
                    showDialog();
                    sendData(command);
                }

                @Override
                public void onWorkPinLvByWeek(int week) {
                    getPresenter().findPinLv(week);
                }
            }, deviceState.getiWeek());
            setBluePinLvDialog.show();
        }
    }

    /**
     * Time-only reply. It gets the same minute-boundary reschedule as allState but has no spinner
     * check.
     */
    @Override
    public void deviceTimeInfo(DeviceState deviceState) {
        tvDate.setText(deviceState.getNowTime(this));//正确的时间

        handler.removeCallbacks(runnableReadTime);
        int iNum = Integer.parseInt(deviceState.getStrSecond());
        iNum = 60 - iNum;//多出的秒数
        handler.postDelayed(runnableReadTime, iNum * 1000);
    }

    /**
     * Work-state reply. Unlike allState it restarts the animation whether or not the device is
     * running.
     */
    @Override
    public void deviceWorkState(DeviceState deviceState) {
        tvTime.setText(deviceState.getStrHOUR());

        scaleAndButton.stopAllAnimation();

        tvStart.setText("" + deviceState.getiWorkTime());
        tvPause.setText("" + deviceState.getiPauseTime());

        //注册界面分钟监听
        scaleAndButton.setStartAndPause(deviceState.getiWorkTime(), deviceState.getiPauseTime(), new ScaleAndButton.onStartAndPause() {
            @Override
            public void onStartAndPause(float fStart, float fPause) {
                tvStart.setText(String.valueOf((int) fStart));
                tvPause.setText(String.valueOf((int) fPause));
            }
        });
        scaleAndButton.startAnimation(deviceState.getiWorkState());
    }

    /**
     * Light-state reply, updating the tag read by the light button click.
     */
    @Override
    public void deviceFSState(DeviceState deviceState) {
        if (deviceState.isFen()) {
            ivBlueBtn3.setTag(true);
            ivLight.setVisibility(View.VISIBLE);
            ivBlueBtn3.setImageResource(R.mipmap.ic_blue_light_on);
        } else {
            ivBlueBtn3.setTag(false);
            ivBlueBtn3.setImageResource(R.mipmap.ic_blue_light_off);
            ivLight.setVisibility(View.GONE);
        }
    }

    /**
     * When the device is running, a fixed follow-up query is sent. When it is stopped, the
     * animation stops and the tag is cleared.
     */
    @Override
    public void deviceKGState(DeviceState deviceState) {
        if (deviceState.isOpen()) {
            scaleAndButton.setTag(true);
            scaleAndButton.setImageResource(R.mipmap.ic_btn_blue_off);

            sendData("a5aaac5b5209c5ccca");
        } else {
            scaleAndButton.stopAllAnimation();
            scaleAndButton.setTag(false);
            scaleAndButton.setImageResource(R.mipmap.ic_btn_blue_on);
        }
    }

    /**
     * Updates the in-memory record as well as the title, so the next rename compares against the
     * device's current name.
     */
    @Override
    public void deviceInfo(DeviceState deviceState) {
        myBluetoothDeviceBean.setName(deviceState.getStrName());
        tv_title.setText(deviceState.getStrName());
    }

    /**
     * Unregisters the receiver, stops the blink loop and the minute timer, then asks the presenter
     * to disconnect.
     */
    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(broadcastReceiver);
        handler.removeMessages(show_ele_icon);
        handler.removeCallbacks(runnableReadTime);
        getPresenter().disconnect();
        super.onDestroy();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_blue_main;
    }

    @Override
    protected void onViewResume() {

    }

    /**
     * Created on the UI thread with the no-argument constructor, so it runs on the main looper.
     * The resend and time runnables are posted to it too. A what of 1 restarts scanning.
     * show_ele_icon toggles the battery icon.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getPresenter().reStartScan();
            } else if (msg.what == show_ele_icon) {//电量图标闪
                if (imgEle.getVisibility() == View.VISIBLE) {
                    imgEle.setVisibility(View.INVISIBLE);
                } else {
                    imgEle.setVisibility(View.VISIBLE);
                }

                // Reposting keeps the blink going until eleValue or onDestroy removes the message.
                handler.sendEmptyMessageDelayed(show_ele_icon, 500);
            }
        }
    };
}
