/*
 * Waits for a device joined through its access point to connect, retrying every second while a
 * progress ring counts up one step per second until it reads 100. onCreate reads the device,
 * registers a data receiver, starts the tick and makes the first connect attempt. A successful
 * connect subscribes to the device and sends it two packets; its replies come back through
 * broadcasts to dataAnalysis. dataAnalysis decodes the device password and either opens
 * DeviceControlActivity or asks the user for it. The handler, the ring's current value (used as
 * the timeout clock), willConfigDevice and strCtrPwd are shared by all these paths.
 */
package com.example.smartouwei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.example.smartouwei.base.BaseActivity;
import com.example.smartouwei.service.ControlService;
import com.example.smartouwei.view.AreaAddWindowHint;
import com.example.smartouwei.view.AreaAddWindowHintToast;
import com.example.smartouwei.view.CircleProgressBar;
import com.example.smartouwei.view.SetValueAreaAddWindow;
import com.callatix.smasterFitment.data.CreateControlDevice;
import com.callatix.smasterFitment.data.DeviceInfoCache;
import com.callatix.smasterFitment.db.DAO.DeviceInfoDao;
import com.callatix.smasterFitment.utl.NetworkUtils;
import com.callatix.smasterFitment.utl.XlinkUtils;

import gicisy.smartouwei.R;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.listener.ConnectDeviceListener;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class WaitConnectForAPActivity extends BaseActivity {

    private int colors[] = {R.color.text_blue_color, R.color.text_blue_color};
    private CircleProgressBar circleProgressBar;
    /**
     * Stays true for the activity's lifetime and is cleared in onDestroy; a failed connect only
     * schedules a retry while it is still true.
     */
    private boolean isConnecting = true;
    /**
     * Self-repeating tick: each run posts -999 to the handler and reposts itself after 1000 ms, so
     * it keeps running until removeCallbacks(runnableTime) is called.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(-999);
            handler.postDelayed(this, 1000);
        }
    };
    private DeviceInfoCache willConfigDevice;
    private final int CONNECT_DEVICE = 888; //尝试连接WiFi设备(延迟一秒)
    private final int CHECK_PWD = 111; //进入验证密码

    /**
     * Single dispatcher for the tick (-999), connect retries (CONNECT_DEVICE) and password
     * re-prompts (CHECK_PWD).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The timeout check runs before msg.what is read, so once the ring reads 100 every
            // message, of any type, stops the tick and shows the failure dialog instead.
            if (circleProgressBar.getNowValue() == 100) {
                handler.removeCallbacks(runnableTime);
                onShowToast(false);
            } else if (msg.what == -999) {
                // Advances the ring by one per tick; the value read back on the next tick is what
                // the 100 limit is compared against.
                int value = circleProgressBar.getNowValue();
                value++;
                circleProgressBar.setProgress(value);
            } else if (msg.what == CONNECT_DEVICE) {
                Log.e("WaitConnectForAPActivity", "开始连接设备！！！");
                // A retry is made only while time remains; otherwise the wait ends here with the
                // failure dialog.
                if (circleProgressBar.getNowValue() < 100) {//倒计时还没结束
                    startConnectDevice();
                } else {
                    Log.e("WaitConnectForAPActivity", "倒计时都结束了，还没查到在线，则提示连接失败了！");
                    handler.removeCallbacks(runnableTime);
                    onShowToast(false);
                }
            } else if (msg.what == CHECK_PWD) {
                checkCtrPwd();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitconnect_device);
        // Every later step dereferences willConfigDevice, so the DEVICE extra must be present.
        willConfigDevice = (DeviceInfoCache) getIntent().getSerializableExtra("DEVICE");
        initUI();
        reciverBand();
        // The tick starts before the first connect attempt, so the timeout covers that attempt
        // too.
        handler.post(runnableTime);
        //开始连接设备
        startConnectDevice();
    }

    /*****
     *
     *
     * 描述:接收收到的数据广播
     */
    private void reciverBand() {
        // Both actions carry the same RESULT_XDEVICE and RESULT_DATA extras and are handled
        // identically by mBroadcastReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_RECVPIPE_LAN");
        intentFilter.addAction("BROADCAST_RECVPIPE");
        // From Android 13 a receiver registered at runtime must declare its export flag;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void initUI() {
        circleProgressBar = (CircleProgressBar) findViewById(R.id.circleProgressBar);
        circleProgressBar.setFirstColor(getResources().getColor(R.color.text_blue_color));
        //删除设备
        findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintRegister(getString(R.string.wenxin_tishi), getString(R.string.queding_jieshu));
            }
        });

        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintRegister(getString(R.string.wenxin_tishi), getString(R.string.queding_jieshu));
            }
        });
        findViewById(R.id.tvTitleName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        circleProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /*****
     * 是否放弃本次添加
     */
    private void hintRegister(String titel, String hint) {
        // Confirming the dialog finishes the activity; whatever value the dialog passes back is
        // ignored.
        new AreaAddWindowHint(this, R.style.dialog_style, titel, new AreaAddWindowHint.PeriodListener() {
            @Override
            public void refreshListener(String value) {
                finish();
            }
        }, hint).show();
    }

    private AreaAddWindowHintToast resultDialog = null;
    /**
     * The dialog is built once and cached, so its listener keeps the isResult of the first call;
     * later calls only re-show it. With true, confirming sends the fixed command string through
     * MainActivity; with false, it finishes.
     */
    public void onShowToast(final boolean isResult) {
        if (resultDialog == null) {
            resultDialog = new AreaAddWindowHintToast(this, R.style.dialog_style,
                    new AreaAddWindowHintToast.PeriodListener() {
                        @Override
                        public void refreshListener() {
                            if(isResult){
                                MainActivity.getSelf().sendData(willConfigDevice, "a5aaac535201c5ccca");
                            }else {
                                finish();
                            }
                        }
                    },isResult);
            // Not cancelable, so the only way out is the dialog's own button.
            resultDialog.setCancelable(false);
        }
        if (!resultDialog.isShowing()) {
            resultDialog.show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back presses show the confirm dialog on key down and are not passed on, so only the
        // dialog's confirm closes the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            hintRegister(getString(R.string.wenxin_tishi), getString(R.string.queding_jieshu));
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /*****
     *
     * 开始准备连接设备
     */
    private void startConnectDevice() {
        // initDevice registers the device with the SDK before connectDevice; both return codes are
        // only logged, and the outcome arrives later in connectDeviceListener.
        int n = XlinkAgent.getInstance().initDevice(willConfigDevice.getXDevice());
        Log.e("WaitConnectForAPActivity", "初始化设备接口，调用结果：n = " + n);
        Log.e("WaitConnectForAPActivity","xDevice="+XlinkAgent.deviceToJson(willConfigDevice.getXDevice()).toString());
        int ret = XlinkAgent.getInstance().connectDevice(willConfigDevice.getXDevice(),
                Integer.parseInt("8888"), connectDeviceListener);
        Log.e("WaitConnectForAPActivity", "连接设备接口，调用结果：ret = " + ret);
    }
    private ConnectDeviceListener connectDeviceListener = new ConnectDeviceListener() {
        @Override
        public void onConnectDevice(XDevice xDevice, int retCode) {
            String deviceStr = XlinkAgent.deviceToJson(willConfigDevice.getXDevice()).toString();
            Log.e("WaitConnectForAPActivity", "设备连接，Device:" + xDevice.getMacAddress() + "result=" + retCode);
            String authkey = "";
            // Version 1 devices use their auth key; other versions use the numeric access key
            // turned into a string.
            if (xDevice.getVersion() == 1) {
                authkey = xDevice.getAuthkey();
            } else {
                authkey = xDevice.getAccessKey() + "";
            }
            final Intent intent = new Intent("BROADCAST_DEVICE_STATUE");
            intent.putExtra("command_device", xDevice.getMacAddress());
            intent.putExtra("xDevice", xDevice);
            intent.putExtra("device_pwd", authkey);
            int accessKey = xDevice.getAccessKey();
            String authPassword = xDevice.getAuthkey();
            // The auth key is overwritten after authkey was read, so the value saved in
            // willConfigDevice below carries "8888".
            xDevice.setAuthkey("8888");//手动设置密码
            // Codes 0, 13 and 1 are all treated as a successful connect.
            if (retCode == 0 || retCode == 13 || retCode == 1) {
                Log.e("WaitConnectForAPActivity", "设备终于连接成功了！！！Device:" + xDevice.getMacAddress());
                willConfigDevice.setXDevice(xDevice);
                // Stopping the tick freezes the ring, so the 100 timeout can no longer fire after
                // success.
                handler.removeCallbacks(runnableTime);//连接成功了，则将倒计时取消
                XlinkAgent.getInstance().sendProbe(xDevice);
                // authkey must parse as an int here; a non-numeric auth key from a version 1
                // device would throw NumberFormatException.
                XlinkAgent.getInstance().subscribeDevice(xDevice, Integer.parseInt(authkey), null);
                // First packet, built by CreateControlDevice.setNowTime, is sent immediately
                // through MainActivity's shared send path.
                MainActivity.getSelf().sendData(willConfigDevice, CreateControlDevice.setNowTime(mContext));
                // The fixed command string is sent 2000 ms later from the Timer's own thread, not
                // the main thread; the reply is expected through the broadcast receiver. The
                // timer is cancelled after its one task, which ends its thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                  @Override
                  public void run() {
                    MainActivity.getSelf().sendData(willConfigDevice, "a5aaac535201c5ccca");
                    timer.cancel();
                  }
                }, 2000);
            } else if (isConnecting) {
                Log.e("WaitConnectForAPActivity", "各种原因，设备连接失败了！！！1秒后重新连接，Device:" + xDevice.getMacAddress());
                //1秒后，尝试再次连接
                handler.sendEmptyMessageDelayed(CONNECT_DEVICE, 1000);
            }
        }
    };

    /*****
     *
     *
     * 描述:接收设备数据并解析
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Packets for other devices are dropped by comparing MACs case-insensitively against
            // willConfigDevice.
            String action = intent.getAction();
            if (action.equals("BROADCAST_RECVPIPE_LAN")) {
                XDevice xDevice = (XDevice) intent.getSerializableExtra("RESULT_XDEVICE");
                if (xDevice.getMacAddress().equalsIgnoreCase(willConfigDevice.getMac())) {
                    String data = intent.getStringExtra("RESULT_DATA");
                    dataAnalysis(xDevice.getMacAddress(),data);
                }
            } else if (action.equals("BROADCAST_RECVPIPE")) {
                XDevice xDevice = (XDevice) intent.getSerializableExtra("RESULT_XDEVICE");
                if (xDevice.getMacAddress().equalsIgnoreCase(willConfigDevice.getMac())) {
                    String data = intent.getStringExtra("RESULT_DATA");
                        dataAnalysis(xDevice.getMacAddress(),data);
                }
            }
        }
    };
    /******
     *
     *
     * 描述: 数据解析吧
     *  1.获取设备的状态类型
     */
    private String strCtrPwd = "";
    /**
     * Reads the reply as a hex string: positions 8-10 are the command type and 10-12 the subtype,
     * and only type 52 with subtype 01 is handled. The string must contain the terminator c5ccca,
     * otherwise indexOf returns -1 and substring throws.
     */
    private void dataAnalysis(String did, String result) {
        String commandType = result.substring(8, 10);
        String commandSType = result.substring(10, 12);
        String data = result.substring(12, result.indexOf("c5ccca"));
        if (commandType.equalsIgnoreCase("52") && commandSType.equalsIgnoreCase("01")) {
            //这个是连接时的数据包。
            String setData = result.substring(12, 14);
            // Eight hex digits after one setting byte hold the password as four bytes, and the
            // device name runs from position 22 to the terminator.
            String ctrValue = result.substring(14, 22);
            String name = result.substring(22, result.indexOf("c5ccca"));
            String pwd = ctrValue.substring(0, 2);
            String pwd1 = ctrValue.substring(2, 4);
            String pwd2 = ctrValue.substring(4, 6);
            String pwd3 = ctrValue.substring(6);
            // Each byte is parsed from hex and the decimal values are concatenated without
            // padding, e.g. "04030201" gives "4" "3" "2" "1" = "4321", while "0a0b0c0d" gives
            // "10111213".
            String newPwd = "" + Integer.parseInt(pwd, 16) + Integer.parseInt(pwd1, 16) + Integer.parseInt(pwd2, 16) + Integer.parseInt(pwd3, 16);
            String set = NetworkUtils.convertHexToString(setData);
            String deviceName = "";
            try {
                // The name's hex digits are turned into bytes and decoded as UTF-8; if decoding
                // fails, the name stays empty.
                deviceName = new String(NetworkUtils.hexStringToBytes(name), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Kept in strCtrPwd so the password dialog can compare the user's input against it
            // later.
            strCtrPwd = newPwd;
            willConfigDevice.setName(deviceName);
            if (newPwd.equalsIgnoreCase("42424242")) {//设备是默认密码42424242
                willConfigDevice.setPwd(newPwd);
                // The control screen is opened and this activity finished only when
                // DeviceControlActivity is not already in front; otherwise nothing changes here.
                if(!XlinkUtils.isForeground(mContext,"com.example.smartouwei.DeviceControlActivity")) {
                    Intent intent = new Intent(mContext, DeviceControlActivity.class).putExtra("DEVICE", willConfigDevice).putExtra("AP_CONFIG", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }else {
                //查询
                DeviceInfoCache _cache = new DeviceInfoDao(mContext).featchDeviceByID(willConfigDevice.getMac(), ControlService.userEmail);
                if(_cache != null){
                    if(!_cache.getPwd().equalsIgnoreCase(strCtrPwd)){
                        checkCtrPwd();
                    }else {
                        willConfigDevice.setPwd(strCtrPwd);
                        if(!XlinkUtils.isForeground(mContext,"com.example.smartouwei.DeviceControlActivity")) {
                            Intent intent = new Intent(mContext, DeviceControlActivity.class).putExtra("DEVICE", willConfigDevice).putExtra("AP_CONFIG", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }else {
                    checkCtrPwd();
                }
            }
        }
    }
    //验证密码
    private SetValueAreaAddWindow checkPwdDialog = null;
    /**
     * The dialog is created once and reused; each call only re-shows it if it is hidden.
     */
    private void checkCtrPwd() {
        if (checkPwdDialog == null) {
            checkPwdDialog = new SetValueAreaAddWindow(this, R.style.Dialogstyle,
                    mContext.getString(R.string.yanzheng_mima), mContext.getString(R.string.shuru_shebei_mima),
                    new SetValueAreaAddWindow.PeriodListener() {

                        @Override
                        public void refreshListener(String pwd) {
                            // The comparison ignores case, and a match opens the control screen
                            // with the password saved in willConfigDevice.
                            if (pwd.equalsIgnoreCase(strCtrPwd)) {
                                willConfigDevice.setPwd(strCtrPwd);
                                if(!XlinkUtils.isForeground(mContext,"com.example.smartouwei.DeviceControlActivity")) {
                                    Intent intent = new Intent(mContext, DeviceControlActivity.class).putExtra("DEVICE", willConfigDevice).putExtra("AP_CONFIG", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                XlinkUtils.shortTips(mContext.getString(R.string.password_error));
                                // After a wrong entry a CHECK_PWD message re-opens the dialog
                                // after 500 ms, unless the ring has already reached 100.
                                handler.sendEmptyMessageDelayed(CHECK_PWD, 500);
                            }
                        }

                        @Override
                        public void cancelListener() {
                            // Cancelling abandons the whole add flow.
                            finish();
                        }
                    }, "", false, true);
        }
        checkPwdDialog.setCancelable(false);

        if (!checkPwdDialog.isShowing()) {
            checkPwdDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops any connect callback arriving after destruction from scheduling
        // a new retry.
        if (isConnecting) {
            isConnecting = false;
        }
        unregisterReceiver(mBroadcastReceiver);
        // The tick and any queued CONNECT_DEVICE or CHECK_PWD message are removed.
        handler.removeCallbacks(runnableTime);
        handler.removeMessages(CONNECT_DEVICE);
        handler.removeMessages(CHECK_PWD);
    }
    /**
     * Parses Build.VERSION.SDK and returns 0 if it is not a valid number.
     */
    private int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }
}
