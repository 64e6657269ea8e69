/*
 * Drives one Bluetooth device through the minew module kit. initManager takes the connected
 * MTModule held by MTOperate, registers a receive listener and asks the device for its full state.
 * Incoming bytes are turned into hex on the main thread, added to a buffer and cut into framed
 * packets by SyncData. Read replies and reports go to DataAnalysisBluetoothHelper and come back
 * through readUpdateStateListener as view callbacks. Outgoing commands use the same frame and are
 * passed to the view's sendData. initManager must run before any command method, because those
 * methods use mtModule and dataAnalysisHelper.
 */
package com.example.smartouwei.Bluetooth.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.example.smartouwei.Bluetooth.MTOperate;
import com.example.smartouwei.Bluetooth.model.BlueMainModel;
import com.example.smartouwei.bean.MyBluetoothDeviceBean;
import com.example.smartouwei.manager.BasePreenter;
import com.callatix.smasterFitment.data.DataAnalysisBluetoothHelper;
import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.utl.NetworkUtils;
import com.callatix.smasterFitment.utl.XlinkUtils;
import com.minew.modulekit.MTModule;
import com.minew.modulekit.MTModuleManager;
import com.minew.modulekit.ModuleException;
import com.minew.modulekit.enums.ConnectionState;
import com.minew.modulekit.interfaces.MTModuleListener;
import com.minew.modulekit.interfaces.ModuleChangeConnection;
import com.minew.modulekit.interfaces.ScanMTModuleCallback;
import com.minew.modulekit.interfaces.WriteCallback;

import gicisy.smartouwei.R;

import java.util.Calendar;
import java.util.LinkedList;

public class BlueMainPresenter extends BasePreenter<BlueToothContract.BlueMainView, BlueMainModel> implements BlueToothContract.BlueMainPresenter {

    private MTModule mtModule; // 连接实体类
    private MTModuleManager mtModuleManager; // 蓝牙管理类
    /**
     * Message what-code for queued command strings. Any reply removes these messages, so a queued
     * command is dropped once the device has answered.
     */
    private final int sendCode = 0; //定时发送命令

    Calendar cal = Calendar.getInstance();

    public DataAnalysisBluetoothHelper dataAnalysisHelper = null;

    private MyBluetoothDeviceBean myBluetoothDeviceBean;

    /**
     * Runs on the main looper, so view calls happen on the UI thread. A message with what sendCode
     * passes its String obj to the view to be sent.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == sendCode) {
                String s = (String) msg.obj;
                getmView().sendData(s);
            }
        }
    };

    public BlueMainPresenter() {
        mModel = new BlueMainModel();
    }

    /**
     * mtModule is read from the MTOperate singleton, so a connection must already be stored there.
     * If it is null, startListenerData does nothing and no state request goes out.
     */
    public void initManager(MyBluetoothDeviceBean myBluetoothDeviceBean) {
        //初始化蓝牙模块
        this.mtModuleManager = MTModuleManager.getInstance(mContext);
        this.mtModule = MTOperate.getInstance().getMtModule();

        this.myBluetoothDeviceBean = myBluetoothDeviceBean;

        startListenerData();
    }

    /**
     * Hex text received but not yet used up by SyncData. It is kept between chunks because one
     * packet can arrive split across several notifications.
     */
    String strOldBuffer;

    /**
     * Creates the parser for this module's MAC, then registers the listener, and only then queries
     * the device. With this order the reply to the query cannot arrive before anyone is listening.
     */
    private void startListenerData() {
        if (mtModule != null){
            dataAnalysisHelper = new DataAnalysisBluetoothHelper(mtModule.getMacAddress(), mContext,
                    myBluetoothDeviceBean);

            mtModule.setMTModuleListener(new MTModuleListener() {
                @Override
                public void didReceiveData(final byte[] bytes) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //接收到数据，停止发送状态命令
                            if (handler.hasMessages(sendCode)) {
                                handler.removeMessages(sendCode);
                            }
                            String s = NetworkUtils.bytesToHexString(bytes);
                            Log.e("BlueMainPresenter:", "接收数据" + s);

                            SyncData(s);
                        }
                    });
                }
            });

            //查询设备全部状态
            getmView().sendData("a5aaac58520ac5ccca");
        }
    }

    /**
     * On connect, stores the new module both in MTOperate and here, then registers the data
     * listener again, because the listener is set on the module instance.
     */
    private void startListenerConnect() {
        MTModuleManager.getInstance(mContext).setModuleChangeConnection(new ModuleChangeConnection() {
            @Override
            public void onDeviceChangeStatus(MTModule mtModule, ConnectionState connectionState) {
                switch (connectionState) {
                    case DeviceLinkStatus_Connected: {
                        MTOperate.getInstance().setMtModule(mtModule);

                        BlueMainPresenter.this.mtModule = mtModule;
                        Log.e("BlueMainPresenter", BlueMainPresenter.this.mtModule.getName() + ", " +
                                "连接成功，开始注册数据监听！");
                        startListenerData();
                        break;
                    }
                    case DeviceLinkStatus_ConnectFailed: {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getmView() != null) {
                                    XlinkUtils.shortTips(R.string.lianjie_shibai);
                                    getmView().dismissDialog();
                                }
                            }
                        });
                    }
                    case DeviceLinkStatus_Disconnect: {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getmView() != null) {
                                    XlinkUtils.shortTips(R.string.lianjie_duankai);
                                    getmView().dismissDialog();
                                }
                            }
                        });
                        break;
                    }
                }
            }
        });
    }

    public void stopScan() {
        if (mtModuleManager != null) {
            Log.e("BlueMainPresenter", mtModule.getName() + ", 停止搜索！");
            mtModuleManager.stopScan();
            mtModuleManager.clear();
        }
    }

    /**
     * scanMTModuleCallback compares against the current mtModule's MAC, so mtModule must already
     * be set before a rescan.
     */
    public void reStartScan() {
        if (mtModuleManager != null) {
            Log.e("BlueMainPresenter", mtModule.getName() + ", 重新搜索！");
            mtModuleManager.reStartScan(scanMTModuleCallback);
        }
    }

    /**
     * Cancels queued commands and the view's own resend before asking the manager to drop the
     * link. Before initManager has run there is no link to drop.
     */
    public void disconnect() {
        if (mtModuleManager != null && mtModule != null) {
            handler.removeMessages(sendCode);
        }
        if (getmView() != null) {
            getmView().stopSendByHandler();
        }
        if (mtModuleManager != null && mtModule != null) {
            Log.e("BlueMainPresenter", mtModule.getName() + ", 断开连接！");
            mtModuleManager.disconnect(mtModule);
        }
    }

    /**
     * Writes raw bytes straight to the module without going through the view. A failed write only
     * shows a short tip and is not retried.
     */
    public void sendData(final byte[] data) {

        mtModule.writeData(data, new WriteCallback() {
            @Override
            public void write(boolean success, ModuleException exception) {

                if (!success) {
                    XlinkUtils.shortTips(R.string.lianjie_shibai);
                }

            }
        });
    }

    /**
     * On a MAC match, replaces the held module with the freshly scanned instance, stops scanning
     * and connects. The break ends the loop at the first match.
     */
    ScanMTModuleCallback scanMTModuleCallback = new ScanMTModuleCallback() {
        @Override
        public void onScannedMTModule(LinkedList<MTModule> mtModules) {
            //遍历扫描到的信标
            for (MTModule mtModule : mtModules) {
                Log.e("BlueMainPresenter", "搜索到数据：" + mtModule.getName() + "，，，MAC:" + mtModule.getMacAddress());
                //按MAC地址匹配当前设备
                if (BlueMainPresenter.this.mtModule.getMacAddress().equals(mtModule.getMacAddress())) {
                    BlueMainPresenter.this.mtModule = mtModule;

                    stopScan();
                    Log.e("BlueMainPresenter", BlueMainPresenter.this.mtModule.getName() + ", " +
                            "开始连接！");
                    mtModuleManager.connect(BlueMainPresenter.this.mtModule);
                    break;
                }

            }

        }
    };

    /**
     * Every parsed reply first ends the view's pending resend. The sub-id, in lowercase hex, then
     * picks the view callback, and unknown ids do nothing more.
     */
    private DataAnalysisBluetoothHelper.UpdateStateListener readUpdateStateListener = new DataAnalysisBluetoothHelper.UpdateStateListener() {
        @Override
        public void onStartUpdateState(String deviceId, DeviceState deviceState) {

            getmView().stopSendByHandler();

            if (deviceId.equals("0a")) {
                getmView().allState(deviceState);
            } else if (deviceId.equals("05")) {//获取运行时段列表
                getmView().showWorkTimeDialog(deviceState);
            } else if (deviceId.equals("06")) {//获取每日频率按时间
                getmView().showPinLvDialog(deviceState);
            } else if (deviceId.equals("02")) {      //获取时间信息
                getmView().deviceTimeInfo(deviceState);
            } else if (deviceId.equals("03")) {        //获取风感信息
                getmView().deviceFSState(deviceState);
            } else if (deviceId.equals("08")) {      //获取温感信息
                getmView().deviceKGState(deviceState);
            } else if (deviceId.equals("09")) {   //获取当前运行状态
                getmView().deviceWorkState(deviceState);
            } else if (deviceId.equals("01")) {   //获取设备信息
                getmView().deviceInfo(deviceState);
            } else if (deviceId.equals("0b")) {   //获取反馈的电量信息
                getmView().eleValue(deviceState);
            }
        }
    };

    // 拼接收到的数据，按包头 a5aaac、包尾 c5ccca 和异或校验拆出完整数据包
    public void SyncData(String hex) {

        strOldBuffer += hex;

        boolean bContinue = true;
        // 18 hex characters are 9 bytes, the smallest frame: 3 header, 1 check, 1 type, 1 sub-id
        // and 3 tail. The loop stops when less than that remains or no tail has arrived yet.
        while (strOldBuffer.length() >= 18 && bContinue) {
            String strHead;

            strHead = strOldBuffer.substring(0, 6);
            // Without a header at the start, drops one byte (two hex characters) and rescans,
            // which skips leading garbage.
            if (!strHead.equalsIgnoreCase("a5aaac")) {
                strOldBuffer = strOldBuffer.substring(2);
                continue;
            }
            //当前数据包
            // The tail starts on a byte boundary; the same digits spread over two payload bytes
            // are skipped.
            int iIndex = NetworkUtils.indexOfFrameTail(strOldBuffer);
            // indexOfFrameTail returns -1 while the tail is still missing, so the buffer is kept as it is
            // to wait for more data.
            if (iIndex <= 0) {
                bContinue = false;
                continue;
            }

            // The fourth byte is the check value. It is compared with getXORCheck over everything
            // from the type byte up to the tail. A mismatch drops one byte so that a later header
            // can still be found.
            String strCurrVerifyValue = strOldBuffer.substring(6, 8);
            String strVerifyData = strOldBuffer.substring(8, iIndex);
            String strCompareVerifyData = NetworkUtils.getXORCheck(strVerifyData);
            if (!strCurrVerifyValue.equalsIgnoreCase(strCompareVerifyData)) {
                strOldBuffer = strOldBuffer.substring(2);
                continue;
            }

            String strCurrData = strOldBuffer.substring(0, iIndex + 6);

            // The type byte picks the path: 52 is a read reply, 57 a setting acknowledgement, 53 a
            // pushed report. The next byte is the sub-id, and the rest up to the tail is the
            // result.
            String strDataType = strCurrData.substring(8, 10);
            String strData1Byte = strCurrData.substring(10, 12);
            String strData2byte = strCurrData.substring(12, iIndex);

            if (strDataType.equals("52")) {
                dataAnalysisHelper.startDataAnalysis(strCurrData, readUpdateStateListener);
            } else if (strDataType.equals("57")) {//设置
                // For setting acknowledgements, a result of 41434b means success and anything else
                // means failure. The resend is stopped either way.
                if (strData1Byte.equalsIgnoreCase("01")) {  //修改名称
                    if (strData2byte.equalsIgnoreCase("41434b")) {
                        getmView().stopSendByHandler();
                        getmView().resetNameSuccess();
                    } else {
                        getmView().stopSendByHandler();
                        XlinkUtils.shortTips(R.string.xiugaishibai_guochang);
                        getmView().dismissDialog();
                    }
                } else if (strData1Byte.equalsIgnoreCase("05")) {  //修改时间段
                    if (strData2byte.equalsIgnoreCase("41434b")) {      //成功
                        getmView().stopSendByHandler();
                        getmView().dismissWorkDialog(true);
                    } else {                                            //失败
                        getmView().stopSendByHandler();
                        getmView().dismissWorkDialog(false);
                    }
                } else if (strData1Byte.equalsIgnoreCase("06")) {  //修改频率
                    if (strData2byte.equalsIgnoreCase("41434b")) {
                        getmView().stopSendByHandler();
                        getmView().dismissPinLvDialog(true);
                    } else {
                        getmView().stopSendByHandler();
                        getmView().dismissPinLvDialog(false);
                    }
                }

            } else if (strDataType.equals("53")) {//主动上报数据
                dataAnalysisHelper.startDataAnalysis(strCurrData, readUpdateStateListener);
            }
            // Consumes the packet whatever its type, leaving any data after it for the next pass
            // of the loop.
            strOldBuffer = strOldBuffer.substring(iIndex + 6);

        }
    }

    //发送获取周X的运行时间命令
    public void findWorkTime() {

        // Builds read 05 for the week stored in the helper's device state. For week 3 the payload
        // is 520503, framed as a5aaac, check byte, 520503, c5ccca.
        String strCmdInfo = "52050" + dataAnalysisHelper.deviceState.getiWeek();
        String strCmd = "a5aaac" + NetworkUtils.getXORCheck(strCmdInfo) + strCmdInfo + "c5ccca";


        getmView().sendData(strCmd);


    }

    //发送获取周X的运行时间命令
    public void findWorkTimeByWeek(int week) {

        // Same frame as findWorkTime, but the week comes from the caller instead of the stored
        // state.
        String strCmdInfo = "52050" + week;
        String strCmd = "a5aaac" + NetworkUtils.getXORCheck(strCmdInfo) + strCmdInfo + "c5ccca";

        getmView().sendData(strCmd);
    }

    //发送获取周X的频率按小时命令
    public void findPinLv() {

        // Same as findWorkTime with sub-id 06, whose reply reaches showPinLvDialog.
        String strCmdInfo = "52060" + dataAnalysisHelper.deviceState.getiWeek();
        String strCmd = "a5aaac" + NetworkUtils.getXORCheck(strCmdInfo) + strCmdInfo + "c5ccca";

        getmView().sendData(strCmd);
    }

    //发送获取周X的频率按小时命令
    public void findPinLv(int week) {
        String strCmdInfo = "52060" + week;
        String strCmd = "a5aaac" + NetworkUtils.getXORCheck(strCmdInfo) + strCmdInfo + "c5ccca";

        getmView().sendData(strCmd);
    }
}
