/*
 * Holds the last known state and settings of one device, identified by its MAC string, as a plain
 * mutable bean of getters and setters with no validation or synchronisation. Callers fill it field
 * by field and read it back. No setter depends on another, so the order of calls does not matter,
 * and any field not yet set keeps its default: null for most strings, 0 or false for primitives.
 * Name, password, type, strHOUR and the two week strings are the exceptions and start empty. Only
 * two methods derive a value: getStrNong turns the integer iNong into a letter, and getNowTime
 * joins the date and time strings with a weekday label taken from Android string resources.
 */
package com.callatix.smasterFitment.data;

import android.content.Context;

import gicisy.smartouwei.R;

public class DeviceState {
    /**
     * Values meant for iWorkState, which starts at 0 and so matches WORK_STATE_WAIT before any
     * setter runs. They are plain static ints, and setiWorkState accepts any int without checking
     * it against these three.
     */
    public static int WORK_STATE_WAIT = 0;
    public static int WORK_STATE_WORKING = 1;
    public static int WORK_STATE_PAUSE = 2;
    /**
     * Set by both constructors and stored exactly as passed, with no check on its format;
     * setStrMac can replace it later.
     */
    private String strMac;
    private String strName = "";//名字
    private String strPwd = "";
    private String strType = "";
    /**
     * Device clock parts kept as separate strings. getNowTime concatenates them verbatim, so any
     * zero padding must already be present in the stored text, and a part never set shows up as
     * the text null.
     */
    private String strYear;
    private String strMonth;
    private String strDay;
    private String strHour;
    private String strMin;
    private String strSecond;
    /**
     * Weekday number; in getNowTime just the values 1 to 7 map to a label, and every other value,
     * including the default 0, yields an empty label.
     */
    private int iWeek;
    private int iJingYou;
    private boolean isFuLizi;
    /**
     * Integer code that getStrNong turns into a letter; the setter stores any int unchanged.
     */
    private int iNong;
    private boolean isOpen;
    /**
     * Starts at 0, the same value as WORK_STATE_WAIT.
     */
    private int iWorkState = 0;
    /**
     * Separate from strHour despite the similar name: this one starts empty, while strHour starts
     * null and is the one getNowTime uses.
     */
    private String strHOUR = "";
    /**
     * First of five start, end and boolean triples, numbered One to Five. Times are strings stored
     * as given, and nothing in this class ties the boolean of a slot to whether its start and end
     * are set or ordered.
     */
    private String strWorkTimeOneStart;
    private String strWorkTimeOneEnd;
    private boolean isOneAction;
    private String strWorkTimeTwoStart;
    private String strWorkTimeTwoEnd;
    private boolean isTwoAction;
    private String strWorkTimeThreeStart;
    private String strWorkTimeThreeEnd;
    private boolean isThreeAction;
    private String strWorkTimeFourStart;
    private String strWorkTimeFourEnd;
    private boolean isFourAction;
    private String strWorkTimeFiveStart;
    private String strWorkTimeFiveEnd;
    private boolean isFiveAction;
    /**
     * Five numbered work-time strings, each paired with the pause-time string of the same number
     * below; the accessors follow the same One to Five numbering.
     */
    private String strPinLvOneWorkTime;//工作时间
    private String strPinLvTwoWorkTime;//工作时间
    private String strPinLvThreeWorkTime;//工作时间
    private String strPinLvFourWorkTime;//工作时间
    private String strPinLvFiveWorkTime;//工作时间
    private String strPinLvOnePauseTime;//暂停时间
    private String strPinLvTwoPauseTime;//暂停时间
    private String strPinLvThreePauseTime;//暂停时间
    private String strPinLvFourPauseTime;//暂停时间
    private String strPinLvFivePauseTime;//暂停时间
    /**
     * Plain int; setiEleValue stores any value, with no range check.
     */
    private int iEleValue;//电量
    /**
     * Five numbered slots stored as strings, not numbers, so any parsing or range checking is left
     * to the caller.
     */
    private String strQiBengOne;//气泵开度
    private String strQiBengTwo;//气泵开度
    private String strQiBengThree;//气泵开度
    private String strQiBengFour;//气泵开度
    private String strQiBengFive;//气泵开度
    /**
     * The field name starts with a capital letter, so its accessor pair is isFen and setFen; it
     * starts false.
     */
    private boolean Fen;
    /**
     * Starts false and is only read or written through its own accessor pair; no method in this
     * class consults it.
     */
    private boolean isFiveData = false;
    /**
     * Both week strings start empty rather than null, so callers can call string methods on them
     * before any setter runs.
     */
    private String workWeek = "";
    private String pinLvWeek = "";

    /**
     * Leaves name, password and type empty and every other field at its default, so a state built
     * this way carries only its MAC.
     */
    public DeviceState(String macstr) {
        this.strMac = macstr;
    }

    /**
     * Takes the MAC, the name text and the password in that order; type still starts empty.
     */
    public DeviceState(String macstr, String name, String pwd) {
        this.strMac = macstr;
        this.strName = name;
        this.strPwd = pwd;
    }

    public boolean isFiveData() {
        return isFiveData;
    }

    public void setFiveData(boolean fiveData) {
        isFiveData = fiveData;
    }

    public String getWorkWeek() {
        return workWeek;
    }

    public void setWorkWeek(String workWeek) {
        this.workWeek = workWeek;
    }

    public String getPinLvWeek() {
        return pinLvWeek;
    }

    public void setPinLvWeek(String pinLvWeek) {
        this.pinLvWeek = pinLvWeek;
    }

    public boolean isFen() {
        return Fen;
    }

    public void setFen(boolean fen) {
        Fen = fen;
    }

    public String getStrQiBengOne() {
        return strQiBengOne;
    }

    public void setStrQiBengOne(String strQiBengOne) {
        this.strQiBengOne = strQiBengOne;
    }

    public String getStrQiBengTwo() {
        return strQiBengTwo;
    }

    public void setStrQiBengTwo(String strQiBengTwo) {
        this.strQiBengTwo = strQiBengTwo;
    }

    public String getStrQiBengThree() {
        return strQiBengThree;
    }

    public void setStrQiBengThree(String strQiBengThree) {
        this.strQiBengThree = strQiBengThree;
    }

    public String getStrQiBengFour() {
        return strQiBengFour;
    }

    public void setStrQiBengFour(String strQiBengFour) {
        this.strQiBengFour = strQiBengFour;
    }

    public String getStrQiBengFive() {
        return strQiBengFive;
    }

    public void setStrQiBengFive(String strQiBengFive) {
        this.strQiBengFive = strQiBengFive;
    }

    public String getStrWorkTimeThreeStart() {
        return strWorkTimeThreeStart;
    }

    public void setStrWorkTimeThreeStart(String strWorkTimeThreeStart) {
        this.strWorkTimeThreeStart = strWorkTimeThreeStart;
    }

    public String getStrWorkTimeThreeEnd() {
        return strWorkTimeThreeEnd;
    }

    public void setStrWorkTimeThreeEnd(String strWorkTimeThreeEnd) {
        this.strWorkTimeThreeEnd = strWorkTimeThreeEnd;
    }

    public boolean isThreeAction() {
        return isThreeAction;
    }

    public void setThreeAction(boolean threeAction) {
        isThreeAction = threeAction;
    }

    public String getStrWorkTimeFourStart() {
        return strWorkTimeFourStart;
    }

    public void setStrWorkTimeFourStart(String strWorkTimeFourStart) {
        this.strWorkTimeFourStart = strWorkTimeFourStart;
    }

    public String getStrWorkTimeFourEnd() {
        return strWorkTimeFourEnd;
    }

    public void setStrWorkTimeFourEnd(String strWorkTimeFourEnd) {
        this.strWorkTimeFourEnd = strWorkTimeFourEnd;
    }

    public boolean isFourAction() {
        return isFourAction;
    }

    public void setFourAction(boolean fourAction) {
        isFourAction = fourAction;
    }

    public String getStrWorkTimeFiveStart() {
        return strWorkTimeFiveStart;
    }

    public void setStrWorkTimeFiveStart(String strWorkTimeFiveStart) {
        this.strWorkTimeFiveStart = strWorkTimeFiveStart;
    }

    public String getStrWorkTimeFiveEnd() {
        return strWorkTimeFiveEnd;
    }

    public void setStrWorkTimeFiveEnd(String strWorkTimeFiveEnd) {
        this.strWorkTimeFiveEnd = strWorkTimeFiveEnd;
    }

    public boolean isFiveAction() {
        return isFiveAction;
    }

    public void setFiveAction(boolean fiveAction) {
        isFiveAction = fiveAction;
    }

    public String getStrPinLvThreeWorkTime() {
        return strPinLvThreeWorkTime;
    }

    public void setStrPinLvThreeWorkTime(String strPinLvThreeWorkTime) {
        this.strPinLvThreeWorkTime = strPinLvThreeWorkTime;
    }

    public String getStrPinLvThreePauseTime() {
        return strPinLvThreePauseTime;
    }

    public void setStrPinLvThreePauseTime(String strPinLvThreePauseTime) {
        this.strPinLvThreePauseTime = strPinLvThreePauseTime;
    }

    public String getStrPinLvFourWorkTime() {
        return strPinLvFourWorkTime;
    }

    public void setStrPinLvFourWorkTime(String strPinLvFourWorkTime) {
        this.strPinLvFourWorkTime = strPinLvFourWorkTime;
    }

    public String getStrPinLvFourPauseTime() {
        return strPinLvFourPauseTime;
    }

    public void setStrPinLvFourPauseTime(String strPinLvFourPauseTime) {
        this.strPinLvFourPauseTime = strPinLvFourPauseTime;
    }

    public String getStrPinLvFiveWorkTime() {
        return strPinLvFiveWorkTime;
    }

    public void setStrPinLvFiveWorkTime(String strPinLvFiveWorkTime) {
        this.strPinLvFiveWorkTime = strPinLvFiveWorkTime;
    }

    public String getStrPinLvFivePauseTime() {
        return strPinLvFivePauseTime;
    }

    public void setStrPinLvFivePauseTime(String strPinLvFivePauseTime) {
        this.strPinLvFivePauseTime = strPinLvFivePauseTime;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public String getStrPwd() {
        return strPwd;
    }

    public void setStrPwd(String strPwd) {
        this.strPwd = strPwd;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrMac() {
        return strMac;
    }

    public void setStrMac(String strMac) {
        this.strMac = strMac;
    }

    public String getStrYear() {
        return strYear;
    }

    public void setStrYear(String strYear) {
        this.strYear = strYear;
    }

    public String getStrMonth() {
        return strMonth;
    }

    public void setStrMonth(String strMonth) {
        this.strMonth = strMonth;
    }

    public String getStrDay() {
        return strDay;
    }

    public void setStrDay(String strDay) {
        this.strDay = strDay;
    }

    public String getStrHour() {
        return strHour;
    }

    public void setStrHour(String strHour) {
        this.strHour = strHour;
    }

    public String getStrMin() {
        return strMin;
    }

    public void setStrMin(String strMin) {
        this.strMin = strMin;
    }

    public String getStrSecond() {
        return strSecond;
    }

    public void setStrSecond(String strSecond) {
        this.strSecond = strSecond;
    }

    public int getiWeek() {
        return iWeek;
    }

    public void setiWeek(int iWeek) {
        this.iWeek = iWeek;
    }

    public boolean isFuLizi() {
        return isFuLizi;
    }

    public void setFuLizi(boolean fuLizi) {
        isFuLizi = fuLizi;
    }

    public int getiJingYou() {
        return iJingYou;
    }

    public void setiJingYou(int iJingYou) {
        this.iJingYou = iJingYou;
    }

    public int getiNong() {
        return iNong;
    }

    /**
     * Maps iNong to a letter: 1 gives A, 2 gives B, and every other value gives C, including the
     * default 0 and any negative number. For example, a state whose setiNong was never called
     * reports C, and one set to 5 also reports C.
     */
    public String getStrNong() {
        String str = "";
        if (iNong == 1) {
            str = "A";
        } else if (iNong == 2) {
            str = "B";
        } else {
            str = "C";
        }
        return str;
    }

    public void setiNong(int iNong) {
        this.iNong = iNong;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getiWorkState() {
        return iWorkState;
    }

    public void setiWorkState(int iWorkState) {
        this.iWorkState = iWorkState;
    }

    /**
     * Declared here among the methods rather than with the other fields; both start at 0 and are
     * independent of the five numbered work-time and pause-time strings.
     */
    private int iWorkTime = 0;
    private int iPauseTime = 0;

    public int getiWorkTime() {
        return iWorkTime;
    }

    public void setiWorkTime(int iWorkTime) {
        this.iWorkTime = iWorkTime;
    }

    public int getiPauseTime() {
        return iPauseTime;
    }

    public void setiPauseTime(int iPauseTime) {
        this.iPauseTime = iPauseTime;
    }

    public String getStrHOUR() {
        return strHOUR;
    }

    public void setStrHOUR(String strHOUR) {
        this.strHOUR = strHOUR;
    }

    public String getStrWorkTimeOneStart() {
        return strWorkTimeOneStart;
    }

    public void setStrWorkTimeOneStart(String strWorkTimeOneStart) {
        this.strWorkTimeOneStart = strWorkTimeOneStart;
    }

    public String getStrWorkTimeOneEnd() {
        return strWorkTimeOneEnd;
    }

    public void setStrWorkTimeOneEnd(String strWorkTimeOneEnd) {
        this.strWorkTimeOneEnd = strWorkTimeOneEnd;
    }

    public boolean isOneAction() {
        return isOneAction;
    }

    public void setOneAction(boolean oneAction) {
        isOneAction = oneAction;
    }

    public String getStrWorkTimeTwoStart() {
        return strWorkTimeTwoStart;
    }

    public void setStrWorkTimeTwoStart(String strWorkTimeTwoStart) {
        this.strWorkTimeTwoStart = strWorkTimeTwoStart;
    }

    public String getStrWorkTimeTwoEnd() {
        return strWorkTimeTwoEnd;
    }

    public void setStrWorkTimeTwoEnd(String strWorkTimeTwoEnd) {
        this.strWorkTimeTwoEnd = strWorkTimeTwoEnd;
    }

    public boolean isTwoAction() {
        return isTwoAction;
    }

    public void setTwoAction(boolean twoAction) {
        isTwoAction = twoAction;
    }

    public String getStrPinLvOneWorkTime() {
        return strPinLvOneWorkTime;
    }

    public void setStrPinLvOneWorkTime(String strPinLvOneWorkTime) {
        this.strPinLvOneWorkTime = strPinLvOneWorkTime;
    }

    public String getStrPinLvTwoWorkTime() {
        return strPinLvTwoWorkTime;
    }

    public void setStrPinLvTwoWorkTime(String strPinLvTwoWorkTime) {
        this.strPinLvTwoWorkTime = strPinLvTwoWorkTime;
    }

    public String getStrPinLvOnePauseTime() {
        return strPinLvOnePauseTime;
    }

    public void setStrPinLvOnePauseTime(String strPinLvOnePauseTime) {
        this.strPinLvOnePauseTime = strPinLvOnePauseTime;
    }

    public String getStrPinLvTwoPauseTime() {
        return strPinLvTwoPauseTime;
    }

    public void setStrPinLvTwoPauseTime(String strPinLvTwoPauseTime) {
        this.strPinLvTwoPauseTime = strPinLvTwoPauseTime;
    }

    public int getiEleValue() {
        return iEleValue;
    }

    public void setiEleValue(int iEleValue) {
        this.iEleValue = iEleValue;
    }

    /**
     * Builds text shaped as year/month/day, a space, the weekday label, a space, then hour:minute.
     * For example, with iWeek 3, strHour "08" and strMin "30", the tail reads as the xingqi_3
     * resource text followed by " 08:30". The Context is needed only to look up the localised
     * weekday label.
     */
    public String getNowTime(Context context) {
        String weekString = "";
        // No default branch: an iWeek outside 1 to 7 leaves weekString empty, so the result then
        // holds two spaces in a row between the day and the hour.
        switch (iWeek) {
            case 1:
                weekString = context.getString(R.string.xingqi_1);
                break;

            case 2:
                weekString = context.getString(R.string.xingqi_2);
                break;

            case 3:
                weekString = context.getString(R.string.xingqi_3);
                break;

            case 4:
                weekString = context.getString(R.string.xingqi_4);
                break;

            case 5:
                weekString = context.getString(R.string.xingqi_5);
                break;
            case 6:
                weekString = context.getString(R.string.xingqi_6);
                break;
            case 7:
                weekString = context.getString(R.string.xingqi_7);
                break;
        }
        // strSecond is never included, so the text stops at minutes. Any date or time part still
        // null appears as the text null, because Java string concatenation converts a null
        // reference to that word rather than throwing.
        return strYear + "/" + strMonth + "/" + strDay + " " + weekString + " " + strHour + ":" + strMin;
    }
}
