/*
 * Decodes hex-text frames from a device into one DeviceState that lives as long as the helper,
 * then tells a listener which part changed. startDataAnalysis takes the main and sub command out
 * of the frame header and sends the payload to one handler. Each handler parses fixed-width hex
 * fields, writes them into the shared DeviceState through its setters, and as its last step calls
 * the listener with an action code and that same DeviceState. Frames add to one state object over
 * time, so fields that a frame does not touch keep their earlier values.
 */
package com.callatix.smasterFitment.data;

import android.content.Context;

import com.callatix.smasterFitment.utl.NetworkUtils;

import java.io.UnsupportedEncodingException;

public class DataAnalysisHelper {
    /**
     * Created once per helper and never replaced, so every callback gets this same instance with
     * all fields decoded so far.
     */
    private DeviceState deviceState;
    private Context con;
    private String strData;
    /**
     * Replaced on every startDataAnalysis call, so each frame reports to the listener passed with
     * it.
     */
    private UpdateStateListener updateStateListener;
    public DataAnalysisHelper(String strDeviceID, Context con) {
       this.con=con;
       // The device ID is given to the DeviceState once; no frame changes it.
       this.deviceState=new DeviceState(strDeviceID);
    }

    /**
     * Header layout in hex characters: 8-10 main command, 10-12 sub command, then the payload up
     * to the first "c5ccca". For example, with "xxxxxxxx5208" + "01" + "c5ccca", main is "52", sub
     * is "08" and the payload is "01".
     */
    public void startDataAnalysis(String strNewData, UpdateStateListener updateStateListener) {
        this.strData=strNewData;
        this.updateStateListener=updateStateListener;
        if(strNewData==null){
            return;
        }
        // Hex frame: main command, sub command, then payload up to the "c5ccca" tail
        int iTail=strNewData.indexOf("c5ccca");
        // A missing tail gives indexOf -1, so this also rejects frames with no terminator. A tail
        // found before index 12 would leave no room for the header.
        if(strNewData.length()<12||iTail<12){
            return;
        }
        String strMain=strNewData.substring(8,10);
        String strSub=strNewData.substring(10,12);
        String strSubData=strNewData.substring(12,iTail);
        try{
            // Main "52" handles every sub command from 01 to 0a. The command codes are compared
            // without regard to case.
            if(strMain.equalsIgnoreCase("52")){
                if(strSub.equalsIgnoreCase("01")){
                    deviceInfoAnalysis(strSubData);
                }
                else if(strSub.equalsIgnoreCase("02")){
                    timeAnalysis(strSubData);
                }else if(strSub.equalsIgnoreCase("03")){
                    FuliziAnalysis(strSubData);
                }else if(strSub.equalsIgnoreCase("04")){
                    jingYouAnalysis(strSubData);
                }else if(strSub.equalsIgnoreCase("05")){
                    workTimeAnalysis(strSubData);
                }else if(strSub.equalsIgnoreCase("06")){
                    workPinAnalysis(strSubData);
                }else if(strSub.equalsIgnoreCase("07")){
                    workNongAnalysis(strSubData);
                }else if(strSub.equalsIgnoreCase("08")){
                    onoffAnalysis(strSubData);
                }else if(strSub.equalsIgnoreCase("09")){
                    workStateAnalysis(strSubData);
                }else if(strSub.equalsIgnoreCase("0a")){
                    allStateAnalysis(strSubData);
                }
            }
            else if(strMain.equalsIgnoreCase("57")){
                if(strSub.equalsIgnoreCase("01")){

                }
            }else if(strMain.equalsIgnoreCase("53")) {
                if(!strSub.equalsIgnoreCase("01")) {
                    if (strSub.equalsIgnoreCase("02")) {
                        timeAnalysis(strSubData);
                    } else if (strSub.equalsIgnoreCase("03")) {
                        FuliziAnalysis(strSubData);
                    } else if (strSub.equalsIgnoreCase("04")) {
                        jingYouAnalysis(strSubData);
                    } else if (strSub.equalsIgnoreCase("05")) {
                        workTimeAnalysis(strSubData);
                    } else if (strSub.equalsIgnoreCase("06")) {
                        workPinAnalysis(strSubData);
                    } else if (strSub.equalsIgnoreCase("07")) {
                        workNongAnalysis(strSubData);
                    } else if (strSub.equalsIgnoreCase("08")) {
                        onoffAnalysis(strSubData);
                    } else if (strSub.equalsIgnoreCase("09")) {
                        workStateAnalysis(strSubData);
                    }
                }
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }
    /**
     * Payload: one byte of type, four bytes of password, and the name bytes after that.
     */
    private void deviceInfoAnalysis(String data){
        String strType=data.substring(0,2);
        String strPWD=data.substring(2,10);
        String strName=data.substring(10);
        // Each password byte is turned into decimal and the results are joined with no separator.
        // "01020304" becomes "1234", but "0a0b0c0d" becomes "10111213", so the length of the
        // result varies.
        String strPwd=Integer.parseInt(strPWD.substring(0,2),16)+""+Integer.parseInt(strPWD.substring(2,4),16)
                +Integer.parseInt(strPWD.substring(4,6),16)+""+Integer.parseInt(strPWD.substring(6),16);
        // The type byte goes to NetworkUtils.convertHexToString, which turns it into text.
        String strT= NetworkUtils.convertHexToString(strType);
        String strN="";
        try {
            // The name bytes are decoded as UTF-8. If that encoding is rejected, an empty name is
            // stored.
            strN=new String(NetworkUtils.hexStringToBytes(strName),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        deviceState.setStrName(strN);
        deviceState.setStrPwd(strPwd);
        deviceState.setStrType(strT);
        updateStateListener.onStartUpdateState("01",deviceState);
    }

    /**
     * Payload: a two-byte year, then one byte each for month, day, hour, minute, second and
     * weekday, which is 16 hex characters in all.
     */
    private void timeAnalysis(String data){
         String year=data.substring(0,4);
         String month=data.substring(4,6);
         String day=data.substring(6,8);
         String hour=data.substring(8,10);
         String min=data.substring(10,12);
         String second=data.substring(12,14);
         String week=data.substring(14,16);

        // %02d only pads values below 10. The four-hex-digit year prints at full width, and a
        // month byte "0c" becomes "12".
        String strYear=String.format("%02d",Integer.parseInt(year,16));
        String strMonth=String.format("%02d",Integer.parseInt(month,16));
        String strDay=String.format("%02d",Integer.parseInt(day,16));
        String strHour=String.format("%02d",Integer.parseInt(hour,16));
        String strMin=String.format("%02d",Integer.parseInt(min,16));
        String strSecond=String.format("%02d",Integer.parseInt(second,16));
        // The weekday is stored as its raw number, with no padding or name.
        int iWeek=Integer.parseInt(week,16);

        deviceState.setStrYear(strYear);
        deviceState.setStrMonth(strMonth);
        deviceState.setStrDay(strDay);
        deviceState.setStrHour(strHour);
        deviceState.setStrMin(strMin);
        deviceState.setStrSecond(strSecond);
        deviceState.setiWeek(iWeek);
        updateStateListener.onStartUpdateState("02",deviceState);
    }
    /**
     * The whole payload is parsed as one number, and only exactly 1 sets the flag. A value of 2
     * reads as false.
     */
    private void FuliziAnalysis(String data){
        int iFuliZi=Integer.parseInt(data,16);
        if(iFuliZi==1){
            deviceState.setFuLizi(true);
        }else {
            deviceState.setFuLizi(false);
        }
        updateStateListener.onStartUpdateState("03",deviceState);
    }
    private void jingYouAnalysis(String data){
        // Unlike the other handlers, this one catches its own parse failure. An empty or bad
        // payload still notifies the listener, with the iJingYou value left from before.
        try{
            deviceState.setiJingYou(Integer.parseInt(data,16));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        updateStateListener.onStartUpdateState("04",deviceState);
    }
    /**
     * Byte 0 is skipped and byte 1 gives the count. After that come slots of five bytes each:
     * start hour, start minute, end hour, end minute, and an enable flag.
     */
    private void workTimeAnalysis(String data){
        int iLength=Integer.parseInt(data.substring(2,4),16);
        int iOneStartHour=0,iOneStartMin=0,iOneEndHour=0,iOneEndMin=0,iOneFlag=0,
                iTwoStartHour=0,iTwoStartMin=0,iTwoEndHour=0,iTwoEndMin=0,iTwoFlag=0,
                iThreeStartHour=0,iThreeStartMin=0,iThreeEndHour=0,iThreeEndMin=0,iThreeFlag=0,
                iFourStartHour=0,iFourStartMin=0,iFourEndHour=0,iFourEndMin=0,iFourFlag=0,
                iFiveStartHour=0,iFiveStartMin=0,iFiveEndHour=0,iFiveEndMin=0,iFiveFlag=0;
        // Slot one is always read. If the payload is shorter than 14 characters, this throws and
        // the frame is dropped upstream.
        iOneStartHour=Integer.parseInt(data.substring(4,6),16);
        iOneStartMin=Integer.parseInt(data.substring(6,8),16);
        iOneEndHour=Integer.parseInt(data.substring(8,10),16);
        iOneEndMin=Integer.parseInt(data.substring(10,12),16);
        iOneFlag=Integer.parseInt(data.substring(12,14),16);
        // A count of 3 means two slots. The other three slots keep their zero defaults, so they
        // are written as "00:00" and disabled.
        if(iLength==3){
            deviceState.setFiveData(false);
            iTwoStartHour=Integer.parseInt(data.substring(14,16),16);
            iTwoStartMin=Integer.parseInt(data.substring(16,18),16);
            iTwoEndHour=Integer.parseInt(data.substring(18,20),16);
            iTwoEndMin=Integer.parseInt(data.substring(20,22),16);
            iTwoFlag=Integer.parseInt(data.substring(22,24),16);

        }else if(iLength==31){
            deviceState.setFiveData(true);
            iTwoStartHour=Integer.parseInt(data.substring(14,16),16);
            iTwoStartMin=Integer.parseInt(data.substring(16,18),16);
            iTwoEndHour=Integer.parseInt(data.substring(18,20),16);
            iTwoEndMin=Integer.parseInt(data.substring(20,22),16);
            iTwoFlag=Integer.parseInt(data.substring(22,24),16);

            iThreeStartHour=Integer.parseInt(data.substring(24,26),16);
            iThreeStartMin=Integer.parseInt(data.substring(26,28),16);
            iThreeEndHour=Integer.parseInt(data.substring(28,30),16);
            iThreeEndMin=Integer.parseInt(data.substring(30,32),16);
            iThreeFlag=Integer.parseInt(data.substring(32,34),16);

            iFourStartHour=Integer.parseInt(data.substring(34,36),16);
            iFourStartMin=Integer.parseInt(data.substring(36,38),16);
            iFourEndHour=Integer.parseInt(data.substring(38,40),16);
            iFourEndMin=Integer.parseInt(data.substring(40,42),16);
            iFourFlag=Integer.parseInt(data.substring(42,44),16);

            iFiveStartHour=Integer.parseInt(data.substring(44,46),16);
            iFiveStartMin=Integer.parseInt(data.substring(46,48),16);
            iFiveEndHour=Integer.parseInt(data.substring(48,50),16);
            iFiveEndMin=Integer.parseInt(data.substring(50,52),16);
            iFiveFlag=Integer.parseInt(data.substring(52,54),16);
        }
        // All five slots are always written, so a short frame clears slots read earlier. Bytes
        // "08" and "1e" become "08:30".
        deviceState.setStrWorkTimeOneStart(String.format("%02d",iOneStartHour)+":"+String.format("%02d",iOneStartMin));
        deviceState.setStrWorkTimeOneEnd(String.format("%02d",iOneEndHour)+":"+String.format("%02d",iOneEndMin));
        // A slot is enabled only when its flag byte equals 1.
        deviceState.setOneAction(iOneFlag==1);

        deviceState.setStrWorkTimeTwoStart(String.format("%02d",iTwoStartHour)+":"+String.format("%02d",iTwoStartMin));
        deviceState.setStrWorkTimeTwoEnd(String.format("%02d",iTwoEndHour)+":"+String.format("%02d",iTwoEndMin));
        deviceState.setTwoAction(iTwoFlag==1);

        deviceState.setStrWorkTimeThreeStart(String.format("%02d",iThreeStartHour)+":"+String.format("%02d",iThreeStartMin));
        deviceState.setStrWorkTimeThreeEnd(String.format("%02d",iThreeEndHour)+":"+String.format("%02d",iThreeEndMin));
        deviceState.setThreeAction(iThreeFlag==1);

        deviceState.setStrWorkTimeFourStart(String.format("%02d",iFourStartHour)+":"+String.format("%02d",iFourStartMin));
        deviceState.setStrWorkTimeFourEnd(String.format("%02d",iFourEndHour)+":"+String.format("%02d",iFourEndMin));
        deviceState.setFourAction(iFourFlag==1);

        deviceState.setStrWorkTimeFiveStart(String.format("%02d",iFiveStartHour)+":"+String.format("%02d",iFiveStartMin));
        deviceState.setStrWorkTimeFiveEnd(String.format("%02d",iFiveEndHour)+":"+String.format("%02d",iFiveEndMin));
        deviceState.setFiveAction(iFiveFlag==1);
        updateStateListener.onStartUpdateState("05",deviceState);
    }
    /**
     * Uses the same count byte at characters 2-4 as the work-time frame. Each slot here is a pair
     * of two-byte values: work time, then pause time.
     */
    private void workPinAnalysis(String data){
        int iLength=Integer.parseInt(data.substring(2,4),16);
        int iOneWorkTime=0,iOnePauseTime=0,
                iTwoWorkTime=0,iTwoPauseTime=0,
                iThreeWorkTime=0,iThreePauseTime=0,
                iFourWorkTime=0,iFourPauseTime=0,
                iFiveWorkTime=0,iFivePauseTime=0;
            // Two-byte fields are four hex characters. "012c" becomes 300.
            iOneWorkTime=Integer.parseInt(data.substring(4,8),16);
            iOnePauseTime=Integer.parseInt(data.substring(8,12),16);
            // A count of 3 fills two slots, and 31 fills five and needs 44 payload characters. Any
            // other count fills slot one only and leaves the five-slot flag unchanged.
            if(iLength==3){
                deviceState.setFiveData(false);
                iTwoWorkTime=Integer.parseInt(data.substring(12,16),16);
                iTwoPauseTime=Integer.parseInt(data.substring(16,20),16);
            }else if(iLength==31){
                deviceState.setFiveData(true);
                iTwoWorkTime=Integer.parseInt(data.substring(12,16),16);
                iTwoPauseTime=Integer.parseInt(data.substring(16,20),16);

                iThreeWorkTime=Integer.parseInt(data.substring(20,24),16);
                iThreePauseTime=Integer.parseInt(data.substring(24,28),16);

                iFourWorkTime=Integer.parseInt(data.substring(28,32),16);
                iFourPauseTime=Integer.parseInt(data.substring(32,36),16);

                iFiveWorkTime=Integer.parseInt(data.substring(36,40),16);
                iFivePauseTime=Integer.parseInt(data.substring(40,44),16);
            }
        // The values are stored as decimal strings. Unread slots are written as "0", which
        // overwrites earlier values.
        deviceState.setStrPinLvOneWorkTime(""+iOneWorkTime);
        deviceState.setStrPinLvOnePauseTime(""+iOnePauseTime);
        deviceState.setStrPinLvTwoWorkTime(""+iTwoWorkTime);
        deviceState.setStrPinLvTwoPauseTime(""+iTwoPauseTime);
        deviceState.setStrPinLvThreeWorkTime(""+iThreeWorkTime);
        deviceState.setStrPinLvThreePauseTime(""+iThreePauseTime);
        deviceState.setStrPinLvFourWorkTime(""+iFourWorkTime);
        deviceState.setStrPinLvFourPauseTime(""+iFourPauseTime);
        deviceState.setStrPinLvFiveWorkTime(""+iFiveWorkTime);
        deviceState.setStrPinLvFivePauseTime(""+iFivePauseTime);
        updateStateListener.onStartUpdateState("06",deviceState);
    }
    private void workNongAnalysis(String data){
        // The whole payload is one number and is stored without any range check.
        deviceState.setiNong(Integer.parseInt(data,16));
        updateStateListener.onStartUpdateState("07",deviceState);
    }
    private void onoffAnalysis(String data){
        int iOnOff=Integer.parseInt(data,16);
        // Only 0 means closed. Any other value, such as 2 or ff, sets open.
        if(iOnOff==0){
            deviceState.setOpen(false);
        }else {
            deviceState.setOpen(true);
        }
        updateStateListener.onStartUpdateState("08",deviceState);
    }
    /**
     * Payload: a one-byte state, then two-byte work and pause times, then an optional four-byte
     * window of start hour, start minute, end hour and end minute.
     */
    private void workStateAnalysis(String data){
        int iWorkState=Integer.parseInt(data.substring(0,2),16);
        int iWorkTime=Integer.parseInt(data.substring(2,6),16);
        int iPauseTime=Integer.parseInt(data.substring(6,10),16);
        int iSH=0,iSM=0,iEH=0,iEM=0;
        // Any length over 10 is taken to mean the full window. A payload of 11 to 17 characters
        // throws inside this block, and the frame is dropped upstream.
        if(data.length()>10){
            iSH=Integer.parseInt(data.substring(10,12),16);
            iSM=Integer.parseInt(data.substring(12,14),16);
            iEH=Integer.parseInt(data.substring(14,16),16);
            iEM=Integer.parseInt(data.substring(16,18),16);
        }
        // Without a window the text is "00:00 - 00:00". Bytes 08 00 11 1e give "08:00 - 17:30".
        String strH=""+String.format("%02d",iSH)+":"+String.format("%02d",iSM)+" - "+
                String.format("%02d",iEH)+":"+String.format("%02d",iEM);
        deviceState.setiWorkState(iWorkState);
        deviceState.setiWorkTime(iWorkTime);
        deviceState.setiPauseTime(iPauseTime);
        deviceState.setStrHOUR(strH);
        updateStateListener.onStartUpdateState("09",deviceState);
    }
    /**
     * Parses the fields of frames 02, 03, 04, 07, 08 and 09, one after another in that order, from
     * a single payload. It calls the listener once, with "0a", after all fields are set.
     */
    private void allStateAnalysis(String data){
        String year=data.substring(0,4);
        String month=data.substring(4,6);
        String day=data.substring(6,8);
        String hour=data.substring(8,10);
        String min=data.substring(10,12);
        String second=data.substring(12,14);
        String week=data.substring(14,16);

        String strYear=String.format("%02d",Integer.parseInt(year,16));
        String strMonth=String.format("%02d",Integer.parseInt(month,16));
        String strDay=String.format("%02d",Integer.parseInt(day,16));
        String strHour=String.format("%02d",Integer.parseInt(hour,16));
        String strMin=String.format("%02d",Integer.parseInt(min,16));
        String strSecond=String.format("%02d",Integer.parseInt(second,16));
        int iWeek=Integer.parseInt(week,16);

        deviceState.setStrYear(strYear);
        deviceState.setStrMonth(strMonth);
        deviceState.setStrDay(strDay);
        deviceState.setStrHour(strHour);
        deviceState.setStrMin(strMin);
        deviceState.setStrSecond(strSecond);
        deviceState.setiWeek(iWeek);

        // The offsets go on from the 16 time characters: 16-18 is the 03 flag, 18-20 is 04, 20-22
        // is 07, 22-24 is 08, and 24-34 holds state, work time and pause time.
        int iFuliZi=Integer.parseInt(data.substring(16,18),16);
        if(iFuliZi==1){
            deviceState.setFuLizi(true);
        }else {
            deviceState.setFuLizi(false);
        }
        // This one has no local catch, unlike jingYouAnalysis. A bad byte here ends the whole
        // frame after the earlier fields are already set.
        int iJingYou=Integer.parseInt(data.substring(18,20),16);

        deviceState.setiJingYou(iJingYou);

        int iNong=Integer.parseInt(data.substring(20,22),16);
        deviceState.setiNong(iNong);

        int iOnOff=Integer.parseInt(data.substring(22,24),16);
        // Same rule as onoffAnalysis: only zero counts as closed.
        if(iOnOff==0){
            deviceState.setOpen(false);
        }else {
            deviceState.setOpen(true);
        }
        int iWorkState=Integer.parseInt(data.substring(24,26),16);
        int iWorkTime=Integer.parseInt(data.substring(26,30),16);
        int iPauseTime=Integer.parseInt(data.substring(30,34),16);
        int iSH=0,iSM=0,iEH=0,iEM=0;
        // The time window is optional and follows the 34 characters read above
        if(data.length()>34){
            iSH=Integer.parseInt(data.substring(34,36),16);
            iSM=Integer.parseInt(data.substring(36,38),16);
            iEH=Integer.parseInt(data.substring(38,40),16);
            iEM=Integer.parseInt(data.substring(40,42),16);
        }
        // Same window format and default as workStateAnalysis. The window is read from offsets
        // 34-42.
        String strH=""+String.format("%02d",iSH)+":"+String.format("%02d",iSM)+" - "+
                String.format("%02d",iEH)+":"+String.format("%02d",iEM);
        deviceState.setiWorkState(iWorkState);
        deviceState.setiWorkTime(iWorkTime);
        deviceState.setiPauseTime(iPauseTime);
        deviceState.setStrHOUR(strH);
        updateStateListener.onStartUpdateState("0a",deviceState);

    }
    /**
     * Called once for each frame that decodes fully. strAction is the sub command code, such as
     * "05" or "0a", and deviceState is the helper's single shared instance, not a copy.
     */
    public interface UpdateStateListener{
        public void onStartUpdateState(String strAction,DeviceState deviceState);
    }
}
