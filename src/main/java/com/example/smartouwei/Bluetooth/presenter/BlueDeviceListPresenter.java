/*
 * Runs BLE scanning, connection handling and framed hex messaging for a device-list view. Filtered
 * scan results build up in the model's MAC-keyed map, and a handler loop hands a snapshot to the
 * view every 5 s and then empties the map. init gets the manager, starts scanning and registers a
 * connection listener. On each connection change that listener either broadcasts the result
 * (NOW_CTR_VIEW == 1) or shows a tip. On a connection in tip mode it also attaches a data listener
 * and sends a time sync. Received bytes become hex text that SyncData buffers, splits into frames,
 * checks and sends on by device id.
 */
package com.example.smartouwei.Bluetooth.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;

import com.example.smartouwei.Bluetooth.MTOperate;
import com.example.smartouwei.Bluetooth.model.BlueDeviceListModel;
import com.example.smartouwei.manager.BasePreenter;
import com.callatix.smasterFitment.data.DataAnalysisBluetoothHelper;
import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.utl.NetworkUtils;
import com.callatix.smasterFitment.utl.XlinkUtils;
import com.minew.modulekit.MTModule;
import com.minew.modulekit.MTModuleManager;
import com.minew.modulekit.ModuleException;
import com.minew.modulekit.enums.BluetoothState;
import com.minew.modulekit.enums.ConnectionState;
import com.minew.modulekit.interfaces.MTModuleListener;
import com.minew.modulekit.interfaces.ModuleChangeConnection;
import com.minew.modulekit.interfaces.ScanMTModuleCallback;
import com.minew.modulekit.interfaces.WriteCallback;

import gicisy.smartouwei.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BlueDeviceListPresenter extends BasePreenter<BlueToothContract.BlueDeviceListView,BlueDeviceListModel>
        implements BlueToothContract.BlueDeviceListPresenter{
    private final int sendCode =0;
    private MTModuleManager mtModuleManager;
    private MTModule mtModule;
    /**
     * Lets only the first non-empty batch after a start or restart post message 1; after that the
     * loop reschedules itself.
     */
    boolean IsFrist=true;//每次扫描到我的设备是否第一次进
    /**
     * Keeps the hex text that has been received but not yet used up as a full frame, across calls.
     */
    String strOldBuffer;

    /**
     * Message 1 copies the map into a list, gives it to the view if one is attached and clears the
     * map, so devices not seen again within the next 5 s drop out. It then re-sends itself every
     * 5000 ms until stopScan removes it.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    List<MTModule> list = new ArrayList<>();
                    for (Map.Entry<String, MTModule> entry : mModel.moduleMap.entrySet()) {
                        list.add(entry.getValue());
                    }
                    if (getmView() != null) {
                        getmView().setDeviceListData(list);
                    }
                    mModel.moduleMap.clear();
                    handler.sendEmptyMessageDelayed(1, 5000);
                    break;
            }
        };
    };
    ScanMTModuleCallback scanMTModuleCallback = new ScanMTModuleCallback() {
        @Override
        public void onScannedMTModule(LinkedList<MTModule> modules) {
            for (MTModule module : modules) {
                Log.e("BlueDeviceListPresenter", "搜索到数据："+module.getName()+"，，，MAC:"+module.getMacAddress());
                // Keeps names without "N/A" that contain ".A" after the first character; indexOf >
                // 0 rejects a name that starts with ".A". Keying by MAC keeps only the newest
                // sighting.
                if(module.getName().indexOf("N/A")<0&&module.getName().indexOf(".A")>0)
                mModel.moduleMap.put(module.getMacAddress(), module);
            }

            // Empty batches never start the publish loop.
            if(modules.size()>0 && IsFrist){
                handler.sendEmptyMessage(1);
                IsFrist = false;
            }
            mtModuleManager.clear();
        }

    };

    public BlueDeviceListPresenter() {
        mModel = new BlueDeviceListModel();
    }

    public static String BROADCAST_CONNECCT_RESULT = "BROADCAST_CONNECCT_RESULT";
    public static int NOW_CTR_VIEW = 0;
    /**
     * Used by DataAnalysisBluetoothHelper: for device id "01" it stops repeated sending, closes
     * the dialog and starts the password check with the device's password.
     */
    private DataAnalysisBluetoothHelper.UpdateStateListener readUpdateStateListener = new DataAnalysisBluetoothHelper.UpdateStateListener() {
        @Override
        public void onStartUpdateState(String deviceId, DeviceState deviceState) {
            if (deviceId.equals("01")) {
                getmView().stopSendByHandler();
                getmView().dismissDialog();
                getmView().startCheckPwd(deviceState.getStrPwd());
            }
        }
    };

    public void init(){
        // The manager must be assigned first, because startScan does nothing while it is null.
        mtModuleManager=MTModuleManager.getInstance(mContext);
        startScan();
        MTModuleManager.getInstance(this.mContext).setModuleChangeConnection(new ModuleChangeConnection() {
            @Override
            public void onDeviceChangeStatus(MTModule module, ConnectionState state) {
                switch (state) {
                    case DeviceLinkStatus_Connected:
                        MTOperate.getInstance().setMtModule(module);
                        mtModule=module;
                        // In broadcast mode the result goes out as a broadcast with a boolean
                        // extra, and the return skips the tip, the data listener and syncTime.
                        if(NOW_CTR_VIEW ==1){//广播
                            Log.e("BlueDeviceListPresenter", "连接成功，发广播通知，然后不做任何操作。");
                            mContext.sendBroadcast(
                                    (new Intent(BROADCAST_CONNECCT_RESULT)).putExtra(BROADCAST_CONNECCT_RESULT, true)
                            );
                            return;
                        }else {
                            // The tip is posted through handler, so it runs on the thread whose
                            // Looper the presenter's Handler was built on.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    XlinkUtils.shortTips(R.string.lianjie_chenggong);
                                }
                            });
                        }
                        if(module!=null) {
                            module.setMTModuleListener(new MTModuleListener() {
                                @Override
                                public void didReceiveData(byte[] data) {
                                    // Parsing is posted to the same handler, so SyncData and
                                    // strOldBuffer are only touched from one thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(handler.hasMessages(sendCode)){
                                                handler.removeMessages(sendCode);
                                            }
                                            String strBuffer = NetworkUtils.bytesToHexString(data);
                                            Log.e("BlueDeviceListPresenter","接收数据"+strBuffer);
                                            SyncData(strBuffer);
                                        }
                                    });
                                }
                            });
                        }
                        // The time sync is sent right after a connection, and only in
                        // non-broadcast mode.
                        syncTime();
                        break;
                    case DeviceLinkStatus_ConnectFailed:
                        Log.e("BlueDeviceListPresenter", "连接失败，发广播通知，然后不做任何操作。");
                        if(NOW_CTR_VIEW ==1){
                            mContext.sendBroadcast(
                                    (new Intent(BROADCAST_CONNECCT_RESULT)).putExtra(BROADCAST_CONNECCT_RESULT, false)
                            );
                            return;
                        }else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    XlinkUtils.shortTips(R.string.lianjie_shibai);
                                    getmView().dismissDialog();
                                }
                            });
                        }
                        break;
                    case DeviceLinkStatus_Disconnect:
                        Log.e("BlueDeviceListPresenter", "断开连接，发广播通知，然后不做任何操作。");
                        if(NOW_CTR_VIEW ==1){
                            mContext.sendBroadcast(
                                    (new Intent(BROADCAST_CONNECCT_RESULT)).putExtra(BROADCAST_CONNECCT_RESULT, false)
                            );
                            return;
                        }else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    XlinkUtils.shortTips(R.string.lianjie_duankai);
                                    getmView().dismissDialog();
                                }
                            });
                        }
                        break;
                }
            }
        });
        BluetoothState bluetoothState=mtModuleManager.checkBluetoothState();
        switch (bluetoothState){
            default:
                break;
        }

    }
    /**
     * Removing message 1 ends the publish loop, and IsFrist stays false, so only reStartScan can
     * start the loop again.
     */
    public void stopScan(){
        handler.removeMessages(sendCode);
        handler.removeMessages(1);
        if(mtModuleManager!=null){
            mtModuleManager.stopScan();
        }
    }

    public void startScan(){
        if(mtModuleManager!=null){
            mtModuleManager.startScan(scanMTModuleCallback);
        }
    }
    public void reStartScan(){
        // Setting IsFrist back to true lets the next non-empty batch restart the 5 s publish loop.
        IsFrist=true;
        if(mtModuleManager!=null){
            mtModuleManager.reStartScan(scanMTModuleCallback);
        }
    }
    public void connect(MTModule module){
        // The dialog is shown before connecting; the failure and disconnect paths, or the "01"
        // state handler, close it.
        getmView().showDialog();
        mtModuleManager.connect(module);
    }
    /**
     * A frame is header "a5aaac", a two-hex check, the command, and footer "c5ccca". Tracing
     * "a5aaac535201c5ccca": the header sits at 0–5, the check "53" at 6–7, the footer index is 12,
     * the command is "5201", so the device id is "52", the flag is "01" and the data is empty.
     */
    public void SyncData(String strBuffer) {
        strOldBuffer += strBuffer;
        // 18 characters is the shortest frame: 6 header + 2 check + 4 id/flag + 6 footer.
        while (strOldBuffer.length() >= 18) {
            if (!strOldBuffer.substring(0, 6).equalsIgnoreCase("a5aaac")) {
                // Drops one byte (two hex characters) at a time until a header lines up at the
                // start.
                strOldBuffer = strOldBuffer.substring(2);
                continue;
            }
            // The footer starts on a byte boundary; the same digits spread over two data bytes
            // are skipped.
            int intFooterIndex = NetworkUtils.indexOfFrameTail(strOldBuffer);
            // No footer has arrived yet, so the buffer is kept and parsing waits for more data.
            if (intFooterIndex <= 0)
                break;
            String strCheck = strOldBuffer.substring(6, 8);
            String strCommand = strOldBuffer.substring(8, intFooterIndex);
            // When the check does not equal the XOR check of the command, one byte is dropped and
            // the scan repeats, so a corrupt frame cannot block the buffer.
            if (!strCheck.equalsIgnoreCase(NetworkUtils.getXORCheck(strCommand))) {
                strOldBuffer = strOldBuffer.substring(2);
                continue;
            }
            String real = strOldBuffer.substring(0, intFooterIndex + 6);
            DataAnalysisBluetoothHelper myDataAnalysisBluetoothHelper = new DataAnalysisBluetoothHelper(mtModule.getMacAddress(), mContext);
            String strDeviceId = real.substring(8, 10);

            String strFlag = real.substring(10, 12);
            String strData = real.substring(12, intFooterIndex);
            // For id "57", flag "01" stops repeated sending and reports a password reset success or
            // error from the data. Flag "02" with matching data stops repeated sending and replies
            // with a fixed frame. Id "52" frames go to the analysis helper.
            if (strDeviceId.equals("57")) {
                if (strFlag.equalsIgnoreCase("01")) {
                    getmView().stopSendByHandler();
                    if (strData.equalsIgnoreCase("41434b")) {
                        getmView().resetPwdSuccess();
                    } else {
                        getmView().resetPwdError();
                    }
                } else if (strFlag.equalsIgnoreCase("02")) {
                    if (strData.equalsIgnoreCase("41434b")) {
                        getmView().stopSendByHandler();
                        getmView().sendData("a5aaac535201c5ccca");
                    }
                }
            } else if (strDeviceId.equals("52")) {
                myDataAnalysisBluetoothHelper.startDataAnalysis(real, readUpdateStateListener);
            }
            // Consumes the handled frame, including its footer, and loops to look for the next
            // one.
            strOldBuffer = strOldBuffer.substring(intFooterIndex + 6);
        }
    }
    public void disconnect(){
        if(mtModuleManager!=null &&mtModule!=null){
            handler.removeMessages(sendCode);
        }
        mtModuleManager.disconnect(mtModule);
    }
    /**
     * Builds command "57" "02", then the year as 4 hex digits, then month, day, hour, minute,
     * second and weekday as 2 hex digits each, and wraps it in the header, check and footer. Month
     * gets +1 because Time.month counts from 0. Example: 9:05:30 gives hour "09", minute "05" and
     * second "1e".
     */
    public void syncTime() {
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month + 1;
        int day = t.monthDay;

        int hour = t.hour;
        int minute = t.minute;
        int second = t.second;

        int weekDay = t.weekDay;

        String strSecond = Integer.toHexString(second);
        String strMinute = Integer.toHexString(minute);
        String strHour = Integer.toHexString(hour);

        String strDay = Integer.toHexString(day);
        String strMonth = Integer.toHexString(month);

        String strWeekDay = Integer.toHexString(weekDay);

        String strYear = Integer.toHexString(year);
        // Formats 0 with width 4 minus the hex length as leading zeros, so a 3-digit hex year gets
        // one "0" in front.
        strYear = String.format("%1$0" + (4 - strYear.length()) + "d", 0) + strYear;


        String strCommand = "57" + "02" + strYear + (strMonth.length() < 2 ? "0" + strMonth : strMonth) + (strDay.length() < 2 ? "0" + strDay : strDay) + (strHour.length() < 2 ? "0" + strHour : strHour) + (strMinute.length() < 2 ? "0" + strMinute : strMinute) + (strSecond.length() < 2 ? "0" + strSecond : strSecond) + (strWeekDay.length() < 2 ? "0" + strWeekDay : strWeekDay);
        String strSendBuffer = "a5aaac" + NetworkUtils.getXORCheck(strCommand) + strCommand + "c5ccca";
        // The frame is sent through the view's sendData, not this class's byte-array sendData.
        getmView().sendData(strSendBuffer);
    }

    public void sendData(byte[] data) {
        // mtModule is only set by a successful connection; a failed write shows the
        // connection-failed tip.
        mtModule.writeData(data, new WriteCallback() {
            @Override
            public void write(boolean success, ModuleException e) {
                if (!success)
                    XlinkUtils.shortTips(R.string.lianjie_shibai);
            }
        });
    }
}
