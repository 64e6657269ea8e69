/*
 * Parses hex-encoded Bluetooth frames into one shared DeviceState and reports each update through
 * a listener. startDataAnalysis cuts a frame into a two-character device id, a two-character
 * access id and a payload that ends at the "c5ccca" marker. It then picks one analysis method by
 * access id. Each analysis method reads fixed-width hex fields from the payload, writes them into
 * deviceState and calls the listener with the access id it handled. Because the same DeviceState
 * object is reused, the listener always receives the combined state built up from every frame so
 * far, not only the new fields.
 */
package com.callatix.smasterFitment.data;

import android.content.Context;

import com.example.smartouwei.bean.MyBluetoothDeviceBean;
import com.callatix.smasterFitment.utl.NetworkUtils;
import com.callatix.smasterFitment.utl.XlinkUtils;

import java.io.UnsupportedEncodingException;

/**
 * One instance owns one DeviceState for its whole life, so a value set by one frame stays until a
 * later frame of a matching kind overwrites it.
 */
public class DataAnalysisBluetoothHelper {
    private String strData;
    private Context context;
    /**
     * Replaced on every startDataAnalysis call; the analysis method reached by that frame calls
     * whichever listener was passed with it, so a null listener fails only once a branch is
     * matched.
     */
    private UpdateStateListener updateStateListener;
    /**
     * The same object is handed to every callback, so a listener that keeps the reference sees
     * later frames change it.
     */
    public DeviceState deviceState;
    /**
     * Name and password keep whatever DeviceState(id) gives them until a device 52 frame with
     * access id 01 sets them.
     */
    public DataAnalysisBluetoothHelper(String id,Context context){
        this.context = context;
        deviceState = new DeviceState(id);
    }
    /**
     * Seeds name and password from the bean, so the bean must be non-null; later 01 frames can
     * still overwrite both.
     */
    public DataAnalysisBluetoothHelper(String id,Context context, MyBluetoothDeviceBean myBluetoothDeviceBean){
        this.context = context;
        deviceState = new DeviceState(id,myBluetoothDeviceBean.getName(),myBluetoothDeviceBean.getPwd());
    }
    public void startDataAnalysis(String strData, UpdateStateListener listener){
        this.strData = strData;
        this.updateStateListener = listener;
        // The first eight characters (four bytes) are skipped; for a frame "xxxxxxxx5209…c5ccca"
        // this yields deviceId "52" and accessId "09".
        String deviceId = strData.substring(8, 10);
        String accessId = strData.substring(10, 12);
        // The payload runs from index 12 up to the first "c5ccca" on a byte boundary; if the
        // marker is absent, indexOfFrameTail gives -1 and substring throws
        // StringIndexOutOfBoundsException before any parsing.
        String attrData = strData.substring(12, NetworkUtils.indexOfFrameTail(strData));
        // Comparisons ignore case, so "0A" and "0a" select the same branch; an unknown device or
        // access id matches nothing, and then no state changes and the listener is not called.
        if (deviceId.equalsIgnoreCase("52")) {
            if (accessId.equalsIgnoreCase("01")) {
                deviceInfoAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("02")) {
                timeAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("03")) {
                FuliziAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("04")) {
                jingYouAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("05")) {
                workTimeAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("06")) {
                workPinAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("07")) {
                workNongAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("08")) {
                onoffAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("09")) {
                workStateAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("0a")) {
                allStateAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("0b")) {
                eleValueAnalysis(attrData);
            }
        }else if (deviceId.equalsIgnoreCase("57")) {
            if (accessId.equalsIgnoreCase("01")) {
                // not handled
            }
        }else if (deviceId.equalsIgnoreCase("53")) {
            // Device 53 frames use the same parsers as device 52, except that access id 01 is
            // ignored and there is no 0a branch, so they never change name or password and never
            // parse the full-state record.
            if (accessId.equalsIgnoreCase("01")) {//屏蔽，蓝牙查询获取设备信息
            } else if (accessId.equalsIgnoreCase("02")) {
                timeAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("03")) {
                FuliziAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("04")) {
                jingYouAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("05")) {
                workTimeAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("06")) {
                workPinAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("07")) {
                workNongAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("08")) {
                onoffAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("09")) {
                workStateAnalysis(attrData);
            } else if (accessId.equalsIgnoreCase("0b")) {
                eleValueAnalysis(attrData);
            }
        }
    }
    /**
     * The first 8 hex characters (4 bytes) become the password and the rest becomes the name, both
     * decoded as UTF-8; for example "31323334" decodes to "1234". A payload shorter than 8
     * characters throws from substring.
     */
    private void deviceInfoAnalysis(String data){//设备信息
        String mima = data.substring(0, 8);
        String name = data.substring(8);
        // UTF-8 is a charset every JVM must support, so the catch is not expected to run; if it
        // did, the raw hex strings would be stored.
        try {
            mima = new String(NetworkUtils.hexStringToBytes(mima), "UTF-8");
            name = new String(NetworkUtils.hexStringToBytes(name), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        deviceState.setStrName(name);
        deviceState.setStrPwd(mima);

        updateStateListener.onStartUpdateState("01",deviceState);
    }
    /**
     * Payload layout: a two-byte year (4 hex chars), then one byte each for month, day, hour,
     * minute, second and weekday, 16 characters in all. Extra characters are ignored and fewer
     * make substring throw.
     */
    private void timeAnalysis(String data){//时间
        String nian = data.substring(0, 4);
        String yue = data.substring(4, 6);
        String ri = data.substring(6, 8);
        String shi = data.substring(8, 10);
        String fen = data.substring(10, 12);
        String miao = data.substring(12, 14);
        String week = data.substring(14, 16);
        // Every field is read as hex and printed in decimal, padded to two digits: "07e8" gives
        // 2024 and stays "2024", while "03" gives "03" and "0a" gives "10". The weekday is stored
        // as a plain int.
        String nian_format = String.format("%02d",Integer.parseInt(nian,16));
        String yue_format = String.format("%02d",Integer.parseInt(yue,16));
        String ri_format = String.format("%02d",Integer.parseInt(ri,16));
        String shi_format = String.format("%02d",Integer.parseInt(shi,16));
        String fen_format = String.format("%02d",Integer.parseInt(fen,16));
        String miao_format = String.format("%02d",Integer.parseInt(miao,16));
        int week_format = Integer.parseInt(week,16);
        deviceState.setStrYear(nian_format);
        deviceState.setStrMonth(yue_format);
        deviceState.setStrDay(ri_format);
        deviceState.setStrHour(shi_format);
        deviceState.setStrMin(fen_format);
        deviceState.setStrSecond(miao_format);
        deviceState.setiWeek(week_format);

        updateStateListener.onStartUpdateState("02",deviceState);
    }
    /**
     * The whole payload is read as one hex number and only the value 1 turns the flag on, so "02"
     * counts as off. An empty or non-hex payload throws NumberFormatException, which this method
     * does not catch.
     */
    private void FuliziAnalysis(String data){//负离子
        int fuliziInt = 0;
        fuliziInt = Integer.parseInt(data, 16);
        if (fuliziInt == 1) {//负离子状态0x00为关
            deviceState.setFen(true);
        } else {
            deviceState.setFen(false);
        }

        updateStateListener.onStartUpdateState("03",deviceState);
    }
    /**
     * Unlike the other parsers, a non-hex payload is caught here: the previous value is kept, but
     * the listener is still called with "04".
     */
    private void jingYouAnalysis(String data){//精油
        int jingYouInt = 0;
            try {
            jingYouInt = Integer.parseInt(data, 16);
            deviceState.setiJingYou(jingYouInt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        updateStateListener.onStartUpdateState("04",deviceState);
    }
    /**
     * Payload layout: one weekday-mask byte, then five 5-byte slots (start hour, start minute, end
     * hour, end minute, flag byte), 52 hex characters in all. In the flag byte the low nibble
     * enables the slot and the high nibble is the value stored as QiBeng. For example flag "31"
     * gives 0x31 & 0x0f = 1, so the slot is on, and getNumber gives 3.
     */
    private void workTimeAnalysis(String hex_string){//工作时间
            String S_weekBinString = "";
            // The mask byte is turned into a binary string by XlinkUtils.getBinString and stored
            // as-is through setWorkWeek.
            byte[] temp = NetworkUtils.hexStringToBytes(hex_string.substring(0, 2));
            S_weekBinString = XlinkUtils.getBinString(temp[0]);// 获取时间数据 星期 二进制
        int time1_week = Integer.parseInt(hex_string.substring(0, 2), 16);
        int start1_hour = Integer.parseInt(hex_string.substring(2, 4), 16);
        int start1_minute = Integer.parseInt(hex_string.substring(4, 6), 16);
        int end1_hour = Integer.parseInt(hex_string.substring(6, 8), 16);
        int end1_minute = Integer.parseInt(hex_string.substring(8, 10), 16);
        int start1_yu = Integer.parseInt(hex_string.substring(10, 12), 16);
        int item1_start = start1_yu & 0x0f;

        int nong1 = getNumber(hex_string.substring(10, 12));

        int start2_hour = Integer.parseInt(hex_string.substring(12, 14), 16);
        int start2_minute = Integer.parseInt(hex_string.substring(14, 16), 16);
        int end2_hour = Integer.parseInt(hex_string.substring(16, 18), 16);
        int end2_minute = Integer.parseInt(hex_string.substring(18, 20), 16);
        int start2_yu = Integer.parseInt(hex_string.substring(20, 22), 16);
        int item2_start = start2_yu & 0x0f;

        int nong2 = getNumber(hex_string.substring(20, 22));
        int start3_hour = Integer.parseInt(hex_string.substring(22, 24), 16);
        int start3_minute = Integer.parseInt(hex_string.substring(24, 26), 16);
        int end3_hour = Integer.parseInt(hex_string.substring(26, 28), 16);
        int end3_minute = Integer.parseInt(hex_string.substring(28, 30), 16);
        int start3_yu = Integer.parseInt(hex_string.substring(30, 32), 16);
        int item3_start = start3_yu & 0x0f;

        int nong3 = getNumber(hex_string.substring(30, 32));
        int start4_hour = Integer.parseInt(hex_string.substring(32, 34), 16);
        int start4_minute = Integer.parseInt(hex_string.substring(34, 36), 16);
        int end4_hour = Integer.parseInt(hex_string.substring(36, 38), 16);
        int end4_minute = Integer.parseInt(hex_string.substring(38, 40), 16);
        int start4_yu = Integer.parseInt(hex_string.substring(40, 42), 16);
        int item4_start = start4_yu & 0x0f;

        int nong4 = getNumber(hex_string.substring(40, 42));
        int start5_hour = Integer.parseInt(hex_string.substring(42, 44), 16);
        int start5_minute = Integer.parseInt(hex_string.substring(44, 46), 16);
        int end5_hour = Integer.parseInt(hex_string.substring(46, 48), 16);
        int end5_minute = Integer.parseInt(hex_string.substring(48, 50), 16);
        int start5_yu = Integer.parseInt(hex_string.substring(50, 52), 16);
        int item5_start = start5_yu & 0x0f;

        int nong5 = getNumber(hex_string.substring(50, 52));


        // Hours and minutes are zero-padded decimals, so bytes 08 and 05 become "08:05".
        deviceState.setStrWorkTimeOneStart(String.format("%02d",start1_hour)+":"+String.format("%02d",start1_minute));
        deviceState.setStrWorkTimeOneEnd(String.format("%02d",end1_hour)+":"+String.format("%02d",end1_minute));
        boolean isOneOn;
        // Only a low nibble of exactly 1 enables the slot; flag "32" has low nibble 2 and leaves
        // it off.
        if (item1_start==1) isOneOn = true;else isOneOn = false;
        deviceState.setOneAction(isOneOn);


        deviceState.setStrWorkTimeTwoStart(String.format("%02d",start2_hour)+":"+String.format("%02d",start2_minute));
        deviceState.setStrWorkTimeTwoEnd(String.format("%02d",end2_hour)+":"+String.format("%02d",end2_minute));
        boolean isTwoOn;
        if (item2_start==1) isTwoOn = true;else isTwoOn = false;
        deviceState.setTwoAction(isTwoOn);


        deviceState.setStrWorkTimeThreeStart(String.format("%02d",start3_hour)+":"+String.format("%02d",start3_minute));
        deviceState.setStrWorkTimeThreeEnd(String.format("%02d",end3_hour)+":"+String.format("%02d",end3_minute));
        boolean isThreeOn;
        if (item3_start==1) isThreeOn = true;else isThreeOn = false;
        deviceState.setThreeAction(isThreeOn);


        deviceState.setStrWorkTimeFourStart(String.format("%02d",start4_hour)+":"+String.format("%02d",start4_minute));
        deviceState.setStrWorkTimeFourEnd(String.format("%02d",end4_hour)+":"+String.format("%02d",end4_minute));
        boolean isFourOn;
        if (item4_start==1) isFourOn = true;else isFourOn = false;
        deviceState.setFourAction(isFourOn);


        deviceState.setStrWorkTimeFiveStart(String.format("%02d",start5_hour)+":"+String.format("%02d",start5_minute));
        deviceState.setStrWorkTimeFiveEnd(String.format("%02d",end5_hour)+":"+String.format("%02d",end5_minute));
        boolean isFiveOn;
        if (item5_start==1) isFiveOn = true;else isFiveOn = false;
        deviceState.setFiveAction(isFiveOn);


        // workPinAnalysis writes the same QiBeng and One–Five action setters, so whichever of
        // frames 05 and 06 arrived last decides these values.
        deviceState.setStrQiBengOne(String.format("%d",nong1));
        deviceState.setStrQiBengTwo(String.format("%d",nong2));
        deviceState.setStrQiBengThree(String.format("%d",nong3));
        deviceState.setStrQiBengFour(String.format("%d",nong4));
        deviceState.setStrQiBengFive(String.format("%d",nong5));

        deviceState.setWorkWeek(S_weekBinString);

        updateStateListener.onStartUpdateState("05",deviceState);
    }
    /**
     * Reads a two-character hex byte and returns its high nibble, 0 to 15; for "a1", 161 & 0xf0 =
     * 160 and 160 >> 4 = 10.
     */
    private int getNumber(String hex){
        int num = Integer.parseInt(hex, 16);// high nibble of the byte
        num = num & 0xf0;
        num = num >> 4;
        return num;
    }
    /**
     * Payload layout: one weekday-mask byte, then five 5-byte slots, each with a two-byte work
     * time, a two-byte pause time and a flag byte that is split the same way as in
     * workTimeAnalysis. The two-byte values are big-endian, so "012c" is 300. The mask goes to
     * setPinLvWeek, apart from the workTimeAnalysis mask.
     */
    private void workPinAnalysis(String hex_string) {
        String S_weekBinString = "";
            byte[] temp = NetworkUtils.hexStringToBytes(hex_string.substring(0, 2));
            S_weekBinString = XlinkUtils.getBinString(temp[0]);// 获取时间数据 星期 二进制
        int pinlv_worktime1 = Integer.parseInt(hex_string.substring(2, 6), 16);
        int pinlv_pausetime1 = Integer.parseInt(hex_string.substring(6, 10), 16);
        int start1_yu = Integer.parseInt(hex_string.substring(10, 12), 16);
        int item1_start = start1_yu & 0x0f;
        int nong1 = getNumber(hex_string.substring(10, 12));

        int pinlv_worktime2 = Integer.parseInt(hex_string.substring(12, 16), 16);
        int pinlv_pausetime2 = Integer.parseInt(hex_string.substring(16, 20), 16);
        int start2_yu = Integer.parseInt(hex_string.substring(20, 22), 16);
        int item2_start = start2_yu & 0x0f;

        int nong2 = getNumber(hex_string.substring(20, 22));
        int pinlv_worktime3 = Integer.parseInt(hex_string.substring(22, 26), 16);
        int pinlv_pausetime3 = Integer.parseInt(hex_string.substring(26, 30), 16);
        int start3_yu = Integer.parseInt(hex_string.substring(30, 32), 16);
        int item3_start = start3_yu & 0x0f;

        int nong3 = getNumber(hex_string.substring(30, 32));
        int pinlv_worktime4 = Integer.parseInt(hex_string.substring(32, 36), 16);
        int pinlv_pausetime4 = Integer.parseInt(hex_string.substring(36, 40), 16);
        int start4_yu = Integer.parseInt(hex_string.substring(40, 42), 16);
        int item4_start = start4_yu & 0x0f;

        int nong4 = getNumber(hex_string.substring(40, 42));
        int pinlv_worktime5 = Integer.parseInt(hex_string.substring(42, 46), 16);
        int pinlv_pausetime5 = Integer.parseInt(hex_string.substring(46, 50), 16);
        int start5_yu = Integer.parseInt(hex_string.substring(50, 52), 16);
        int item5_start = start5_yu & 0x0f;

        int nong5 = getNumber(hex_string.substring(50, 52));


        // Concatenating with "" stores plain decimal text with no padding, for example "300".
        deviceState.setStrPinLvOneWorkTime(pinlv_worktime1 + "");
        deviceState.setStrPinLvOnePauseTime(pinlv_pausetime1 + "");
        deviceState.setOneAction(item1_start == 1);
        deviceState.setStrQiBengOne(String.format("%d",nong1));

        deviceState.setStrPinLvTwoWorkTime(pinlv_worktime2 + "");
        deviceState.setStrPinLvTwoPauseTime(pinlv_pausetime2 + "");
        deviceState.setTwoAction(item2_start == 1);
        deviceState.setStrQiBengTwo(String.format("%d",nong2));

        deviceState.setStrPinLvThreeWorkTime(pinlv_worktime3 + "");
        deviceState.setStrPinLvThreePauseTime(pinlv_pausetime3 + "");
        deviceState.setThreeAction(item3_start == 1);
        deviceState.setStrQiBengThree(String.format("%d",nong3));

        deviceState.setStrPinLvFourWorkTime(pinlv_worktime4 + "");
        deviceState.setStrPinLvFourPauseTime(pinlv_pausetime4 + "");
        deviceState.setFourAction(item4_start == 1);
        deviceState.setStrQiBengFour(String.format("%d",nong4));

        deviceState.setStrPinLvFiveWorkTime(pinlv_worktime5 + "");
        deviceState.setStrPinLvFivePauseTime(pinlv_pausetime5 + "");
        deviceState.setFiveAction(item5_start == 1);
        deviceState.setStrQiBengFive(String.format("%d",nong5));

        deviceState.setPinLvWeek(S_weekBinString);
        updateStateListener.onStartUpdateState("06",deviceState);
    }
    /**
     * The whole payload is one hex number, so "0f" stores 15; an empty or non-hex payload throws
     * NumberFormatException.
     */
    private void workNongAnalysis(String data){//工作浓度
        deviceState.setiNong(Integer.parseInt(data, 16));

        updateStateListener.onStartUpdateState("07",deviceState);
    }
    /**
     * Any nonzero value counts as open, unlike the ion flag, which needs exactly 1.
     */
    private void onoffAnalysis(String data){//开关
        int onoff = Integer.parseInt(data, 16);
        if (onoff==0){
            deviceState.setOpen(false);
        }else {
            deviceState.setOpen(true);
        }

        updateStateListener.onStartUpdateState("08",deviceState);
    }
    /**
     * Payload layout: one state byte, a two-byte work time and a two-byte pause time (10 hex
     * chars), optionally followed by start hour, start minute, end hour and end minute. For the
     * tail "081e1100" the range becomes "08:30 - 17:00".
     */
    private void workStateAnalysis(String data){//工作状态数据
        int workState = Integer.parseInt(data.substring(0, 2), 16);
        int worktime = Integer.parseInt(data.substring(2, 6), 16);
        int pausetime = Integer.parseInt(data.substring(6, 10), 16);
        int start_hour =0,start_minute=0,end_hour =0,end_minute=0;
        String worktiem;
        String worktiem_start;
        String worktiem_end;
        // Once the payload is longer than 10 characters it must reach 18, or substring throws;
        // with no tail the range is built from the zero defaults as "00:00 - 00:00".
        if (data.length()>10){
            start_hour = Integer.parseInt(data.substring(10, 12), 16);
            start_minute = Integer.parseInt(data.substring(12, 14), 16);
            end_hour = Integer.parseInt(data.substring(14, 16), 16);
            end_minute = Integer.parseInt(data.substring(16, 18), 16);
            worktiem_start = String.format("%02d",start_hour)+":"+String.format("%02d",start_minute);
            worktiem_end = String.format("%02d",end_hour)+":"+String.format("%02d",end_minute);
            worktiem = worktiem_start +" - "+worktiem_end;
        }else{
            worktiem = String.format("%02d",start_hour)+":"+String.format("%02d",start_minute)+" - "
                    +String.format("%02d",end_hour)+":"+String.format("%02d",end_minute);
        }
        deviceState.setiWorkState(workState);
        deviceState.setiWorkTime(worktime);
        deviceState.setiPauseTime(pausetime);
        deviceState.setStrHOUR(worktiem);

        updateStateListener.onStartUpdateState("09",deviceState);
    }
    /**
     * Combines the other parsers: characters 0–15 hold the clock as in timeAnalysis, 16–17 the ion
     * flag, 18–19 on/off, 20–29 the state, work and pause times, 30–37 an optional time range, and
     * 38–39 an optional ele value. All of these are written before the single "0a" callback.
     */
    private void allStateAnalysis(String data){//信息总表
        String nian = data.substring(0, 4);
        String yue = data.substring(4, 6);
        String ri = data.substring(6, 8);
        String shi = data.substring(8, 10);
        String fen = data.substring(10, 12);
        String miao = data.substring(12, 14);
        String week = data.substring(14, 16);
        String nian_format = String.format("%02d",Integer.parseInt(nian,16));
        String yue_format = String.format("%02d",Integer.parseInt(yue,16));
        String ri_format = String.format("%02d",Integer.parseInt(ri,16));
        String shi_format = String.format("%02d",Integer.parseInt(shi,16));
        String fen_format = String.format("%02d",Integer.parseInt(fen,16));
        String miao_format = String.format("%02d",Integer.parseInt(miao,16));
        int week_format = Integer.parseInt(week,16);
        deviceState.setStrYear(nian_format);
        deviceState.setStrMonth(yue_format);
        deviceState.setStrDay(ri_format);
        deviceState.setStrHour(shi_format);
        deviceState.setStrMin(fen_format);
        deviceState.setStrSecond(miao_format);
        deviceState.setiWeek(week_format);

        int fuliziInt = Integer.parseInt(data.substring(16, 18), 16);
        // Same rule as FuliziAnalysis: only exactly 1 turns the flag on.
        if (fuliziInt == 1) {//负离子状态0x00为关
            deviceState.setFen(true);
        } else {
            deviceState.setFen(false);
        }
        int onoff = Integer.parseInt(data.substring(18, 20), 16);
        if (onoff==0){
            deviceState.setOpen(false);
        }else {
            deviceState.setOpen(true);
        }
        int workState = Integer.parseInt(data.substring(20, 22), 16);
        int worktime = Integer.parseInt(data.substring(22, 26), 16);
        int pausetime = Integer.parseInt(data.substring(26, 30), 16);
        int start_hour =0,start_minute=0,end_hour =0,end_minute=0;
        String worktiem;
        String worktiem_start;
        String worktiem_end;
        // Same rule as workStateAnalysis, shifted by 20 characters: a payload longer than 30
        // characters must reach 38, or substring throws.
        if (data.length()>30){
            start_hour = Integer.parseInt(data.substring(30, 32), 16);
            start_minute = Integer.parseInt(data.substring(32, 34), 16);
            end_hour = Integer.parseInt(data.substring(34, 36), 16);
            end_minute = Integer.parseInt(data.substring(36, 38), 16);
            worktiem_start = String.format("%02d",start_hour)+":"+String.format("%02d",start_minute);
            worktiem_end = String.format("%02d",end_hour)+":"+String.format("%02d",end_minute);
            worktiem = worktiem_start +" - "+worktiem_end;
        }else{
            worktiem = String.format("%02d",start_hour)+":"+String.format("%02d",start_minute)+" - "
                    +String.format("%02d",end_hour)+":"+String.format("%02d",end_minute);
        }

        // The ele value is taken only when at least 40 characters are present; otherwise the value
        // from an earlier 0a or 0b frame is kept.
        if (data.length()>=40){
            deviceState.setiEleValue(Integer.parseInt(data.substring(38, 40), 16));
        }


        deviceState.setiWorkState(workState);
        deviceState.setiWorkTime(worktime);
        deviceState.setiPauseTime(pausetime);
        deviceState.setStrHOUR(worktiem);

        updateStateListener.onStartUpdateState("0a",deviceState);
    }
    /**
     * The whole payload is one hex number, so "64" stores 100; an empty or non-hex payload throws
     * NumberFormatException.
     */
    private void eleValueAnalysis(String data){//电量
        deviceState.setiEleValue(Integer.parseInt(data, 16));

        updateStateListener.onStartUpdateState("0b",deviceState);
    }
    /**
     * accessID is always one of the lower-case literals passed by the parsers, such as "0a",
     * whatever case the frame used. Frames from devices 52 and 53 report the same ids, so a
     * listener cannot tell them apart from this argument alone.
     */
    public interface UpdateStateListener{
        void onStartUpdateState(String accessID,DeviceState deviceState);
    }
}
