/*
 * Shows a bottom-anchored dialog for editing five daily work-time slots of a device, then packs
 * them into one hex command string. A DeviceState is handed in through setOnWorkTimeListener
 * before the dialog is shown. onCreate binds the views and calls updateWorkTime, which copies each
 * slot's start, stop, on flag and type into fields and views. After that, taps edit the views in
 * place: time fields open a DatePickDialog, switch images flip the on flags and type fields open a
 * SetNongDuWindowDialog. On confirm the view texts are read back, validated, packed into the frame
 * and passed to onWorkTimeListener.onWorkTime, while picking a day in the week view asks the
 * listener for that day's times through onReadTimeByWeek.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.bean.DateType;
import com.example.smartouwei.view.MyWeekSelectView;
import com.example.smartouwei.view.SetNongDuWindowDialog;
import com.example.smartouwei.view.SetWorkWindowDialog;
import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.utl.NetworkUtils;

import gicisy.smartouwei.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SetBlueWorkWindowDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.rlParent)
    ScrollView rlParent;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.tvTimeOneStart)
    TextView tvTimeOneStart;
    @BindView(R.id.imgOneSwitch)
    ImageView imgOneSwitch;
    @BindView(R.id.rlWorkTime1)
    ConstraintLayout rlWorkTime1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.tvTimeTwoStart)
    TextView tvTimeTwoStart;
    @BindView(R.id.imgTwoSwitch)
    ImageView imgTwoSwitch;
    @BindView(R.id.rlWorkTime2)
    ConstraintLayout rlWorkTime2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.tvTimeThreeStart)
    TextView tvTimeThreeStart;
    @BindView(R.id.imgThreeSwitch)
    ImageView imgThreeSwitch;
    @BindView(R.id.rlWorkTime3)
    ConstraintLayout rlWorkTime3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.tvTimeFourStart)
    TextView tvTimeFourStart;
    @BindView(R.id.imgFourSwitch)
    ImageView imgFourSwitch;
    @BindView(R.id.rlWorkTime4)
    ConstraintLayout rlWorkTime4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.tvTimeFiveStart)
    TextView tvTimeFiveStart;
    @BindView(R.id.imgFiveSwitch)
    ImageView imgFiveSwitch;
    @BindView(R.id.rlWorkTime5)
    ConstraintLayout rlWorkTime5;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.rlWeekSelect)
    RelativeLayout rlWeekSelect;
    @BindView(R.id.tvTypeOne)
    TextView tvTypeOne;
    @BindView(R.id.tvTypeTwo)
    TextView tvTypeTwo;
    @BindView(R.id.tvTypeThree)
    TextView tvTypeThree;
    @BindView(R.id.tvTypeFour)
    TextView tvTypeFour;
    @BindView(R.id.tvTypeFive)
    TextView tvTypeFive;
    @BindView(R.id.tvTimeOneStop)
    TextView tvTimeOneStop;
    @BindView(R.id.tvTimeTwoStop)
    TextView tvTimeTwoStop;
    @BindView(R.id.tvTimeThreeStop)
    TextView tvTimeThreeStop;
    @BindView(R.id.tvTimeFourStop)
    TextView tvTimeFourStop;
    @BindView(R.id.tvTimeFiveStop)
    TextView tvTimeFiveStop;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.llWorkTime)
    LinearLayout llWorkTime;
    @BindView(R.id.tvG)
    TextView tvG;
    @BindView(R.id.tvK)
    TextView tvK;
    @BindView(R.id.tvG1)
    TextView tvG1;
    @BindView(R.id.tvK1)
    TextView tvK1;
    @BindView(R.id.tvG2)
    TextView tvG2;
    @BindView(R.id.tvK2)
    TextView tvK2;
    @BindView(R.id.tvG3)
    TextView tvG3;
    @BindView(R.id.tvK3)
    TextView tvK3;
    @BindView(R.id.tvG4)
    TextView tvG4;
    @BindView(R.id.tvK4)
    TextView tvK4;

    private String strNowShowType = "";
    private boolean isWeekSelect = false;
    private SetWorkWindowDialog.SelectWeekListener selectWeekListener;
    @BindView(R.id.myWeekSelectView)
    MyWeekSelectView myWeekSelectView;
    /**
     * Slot times as HH:mm text. They are loaded from DeviceState in updateWorkTime and re-read
     * from the text views on confirm, where DataLegal parses them, so by then each must hold a
     * colon-separated pair of numbers.
     */
    private String strWorkOneStart = "", strWorkOneStop = "";
    private String strWorkTwoStart = "", strWorkTwoStop = "";
    private String strWorkThreeStart = "", strWorkThreeStop = "";
    private String strWorkFourStart = "", strWorkFourStop = "";
    private String strWorkFiveStart = "", strWorkFiveStop = "";
    /**
     * Day passed to myWeekSelectView.setNowWeekState in onCreate. A later setOnWorkTimeListener
     * call changes what the week view shows only if it is made before the dialog is created.
     */
    private int iNewWeek = 1;
    Unbinder unbinder;
    DeviceState deviceState;
    onWorkTimeListener onWorkTimeListener;
    /**
     * Per-slot on flags. They are seeded from DeviceState, flipped by the switch images and
     * written as bit 0 of each slot's last frame byte.
     */
    private boolean isOneAction;
    private boolean isTwoAction;
    private boolean isThreeAction;
    private boolean isFourAction;
    private boolean isFiveAction;
    private String strWeekSelect = "0000000";
    /**
     * Built in a field initializer, which runs after super(context, themeResId) has returned, so
     * getContext() already holds the dialog's context here. The same instance serves all five type
     * fields, and each tap replaces its listener.
     */
    SetNongDuWindowDialog setNongDuWindowDialog = new SetNongDuWindowDialog(getContext(), R.style.dialog_style);
    private Context context;

    /**
     * Last segment of the device name after the split in updateWorkTime. Values "3" and "4" keep
     * the type column visible, and "3" alone turns on the overlap check at confirm.
     */
    private String deviceType = "";

    /**
     * Stores the context for the picker dialogs and the toasts. The week day given here can be
     * overridden later by setOnWorkTimeListener.
     */
    public SetBlueWorkWindowDialog(Context context, int themeResId, int newWeek) {
        super(context, themeResId);
        this.context = context;
        this.iNewWeek = newWeek;
    }

    /**
     * Must be called before show(). onCreate passes deviceState to updateWorkTime, which
     * dereferences it, and confirm calls onWorkTimeListener without a null check.
     */
    public void setOnWorkTimeListener(DeviceState state, onWorkTimeListener listener, int newWeek) {
        this.deviceState = state;
        this.onWorkTimeListener = listener;
        this.iNewWeek = newWeek;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_set_blue_work_value);//设置对话框布局
        // Binding has to come before every view access below, including the one in updateWorkTime.
        unbinder = ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        // Makes the window full width and content height, pinned to the bottom of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        myWeekSelectView.setNowWeekState(iNewWeek);
        updateWorkTime(deviceState);
        // Only the read request goes to the caller. The slot views change again only when
        // updateWorkTime is called with new state.
        myWeekSelectView.setSelectWeekListener(new SetWorkWindowDialog.SelectWeekListener() {
            @Override
            public void onSelectWeekListener(int nowWeek) {
                if (onWorkTimeListener != null) {
                    onWorkTimeListener.onReadTimeByWeek(nowWeek);
                }
            }
        });
    }

    // Maps the type letters A/B/C to 1/2/3, anything else to -1
    private int getTypeNumber(String str) {
        if (str == null) {
            return -1;
        }
        switch (str) {
            case "A":
                return 1;
            case "B":
                return 2;
            case "C":
                return 3;
            default:
                return -1;
        }
    }


    /**
     * Inverse of getTypeNumber for the digit strings 1 to 3. Null or any other value falls back to
     * "A", so the type fields always show A, B or C and getTypeNumber reads them back as 1 to 3.
     */
    private String getNumberType(String str) {
        if (str == null) {
            return "A";
        }
        switch (str) {
            case "1":
                return "A";
            case "2":
                return "B";
            case "3":
                return "C";
            default:
                return "A";
        }
    }

    public void setShowType(String type) {
        this.strNowShowType = type;
    }

    public void setWeekSelect(boolean isSelect) {
        this.isWeekSelect = isSelect;
    }

    public void setSelectWeekListener(SetWorkWindowDialog.SelectWeekListener listener) {
        this.selectWeekListener = listener;
    }



    /**
     * Reloads all five slots from a device state. It is public so a caller can refresh the dialog
     * after onReadTimeByWeek, and it may only be called once the views are bound.
     */
    public void updateWorkTime(DeviceState state) {
        // split takes a regular expression, so ".A" cuts at any character followed by A, not only
        // at a literal dot. For a name "XX.A3" the pieces are "XX" and "3", which gives deviceType
        // "3". A null name throws.
        String[] strDeviceType = state.getStrName().split(".A");
        deviceType = strDeviceType[strDeviceType.length-1];
        // For types 3 and 4 nothing is hidden. For every other type the tvG labels, the five type
        // fields and tvXiangWei are removed from the layout. The hidden type fields still get text
        // below and still feed the frame on confirm.
        if (deviceType.equals("3") || deviceType.equals("4")) {
        } else {
            tvG.setVisibility(View.GONE);
            tvG1.setVisibility(View.GONE);
            tvG2.setVisibility(View.GONE);
            tvG3.setVisibility(View.GONE);
            tvG4.setVisibility(View.GONE);

            tvTypeOne.setVisibility(View.GONE);
            tvTypeTwo.setVisibility(View.GONE);
            tvTypeThree.setVisibility(View.GONE);
            tvTypeFour.setVisibility(View.GONE);
            tvTypeFive.setVisibility(View.GONE);
            findViewById(R.id.tvXiangWei).setVisibility(View.GONE);
        }


        strWorkOneStart = state.getStrWorkTimeOneStart();
        strWorkOneStop = state.getStrWorkTimeOneEnd();
        strWorkTwoStart = state.getStrWorkTimeTwoStart();
        strWorkTwoStop = state.getStrWorkTimeTwoEnd();
        strWorkThreeStart = state.getStrWorkTimeThreeStart();
        strWorkThreeStop = state.getStrWorkTimeThreeEnd();
        strWorkFourStart = state.getStrWorkTimeFourStart();
        strWorkFourStop = state.getStrWorkTimeFourEnd();
        strWorkFiveStart = state.getStrWorkTimeFiveStart();
        strWorkFiveStop = state.getStrWorkTimeFiveEnd();
        isOneAction = state.isOneAction();
        isTwoAction = state.isTwoAction();
        isThreeAction = state.isThreeAction();
        isFourAction = state.isFourAction();
        isFiveAction = state.isFiveAction();

        tvTimeOneStart.setText(strWorkOneStart);
        tvTimeOneStop.setText(strWorkOneStop);
        tvTimeTwoStart.setText(strWorkTwoStart);
        tvTimeTwoStop.setText(strWorkTwoStop);
        tvTimeThreeStart.setText(strWorkThreeStart);
        tvTimeThreeStop.setText(strWorkThreeStop);
        tvTimeFourStart.setText(strWorkFourStart);
        tvTimeFourStop.setText(strWorkFourStop);
        tvTimeFiveStart.setText(strWorkFiveStart);
        tvTimeFiveStop.setText(strWorkFiveStop);
        // Type codes arrive as digit strings and are shown as letters; a missing or unknown code
        // shows as A.
        tvTypeOne.setText(getNumberType(state.getStrQiBengOne()));
        tvTypeTwo.setText(getNumberType(state.getStrQiBengTwo()));
        tvTypeThree.setText(getNumberType(state.getStrQiBengThree()));
        tvTypeFour.setText(getNumberType(state.getStrQiBengFour()));
        tvTypeFive.setText(getNumberType(state.getStrQiBengFive()));
        // Styling follows the on flags, so it must run after the flags are copied above.
        setSwitch(imgOneSwitch, isOneAction, tvTimeOneStart, tvTimeOneStop, tvTypeOne);
        setSwitch(imgTwoSwitch, isTwoAction, tvTimeTwoStart, tvTimeTwoStop, tvTypeTwo);
        setSwitch(imgThreeSwitch, isThreeAction, tvTimeThreeStart, tvTimeThreeStop, tvTypeThree);
        setSwitch(imgFourSwitch, isFourAction, tvTimeFourStart, tvTimeFourStop, tvTypeFour);
        setSwitch(imgFiveSwitch, isFiveAction, tvTimeFiveStart, tvTimeFiveStop, tvTypeFive);
    }

    /**
     * Applies the on or off look to one slot: both time fields and the type field share one border
     * and text color, and the switch image shows the matching state. It changes only views, never
     * the flag fields.
     */
    private void setSwitch(ImageView imgSwitch, boolean isAction, TextView start, TextView stop, TextView type) {
        if (isAction) {
            start.setBackgroundResource(R.drawable.time_qing_finddevice_border);
            start.setTextColor(0xFFA4C9C2);
            stop.setBackgroundResource(R.drawable.time_qing_finddevice_border);
            stop.setTextColor(0xFFA4C9C2);
            type.setBackgroundResource(R.drawable.time_qing_finddevice_border);
            type.setTextColor(0xFFA4C9C2);
            imgSwitch.setImageResource(R.drawable.img_time_open);
        } else {
            start.setBackgroundResource(R.drawable.time_hui_finddevice_border);
            start.setTextColor(0xFF999999);
            stop.setBackgroundResource(R.drawable.time_hui_finddevice_border);
            stop.setTextColor(0xFF999999);
            type.setBackgroundResource(R.drawable.time_hui_finddevice_border);
            type.setTextColor(0xFF999999);
            imgSwitch.setImageResource(R.drawable.img_time_close);
        }
    }

    public void setListenerByWeek(String strWeekSelect) {
        this.strWeekSelect = strWeekSelect;

    }

    /**
     * Opens an hour-minute picker for one time field and writes the choice back as HH:mm text. The
     * field's text is the only storage for the value until confirm reads it.
     */
    private void showDatePickDialog(DateType type, TextView tvShow, boolean isAction) {
        // Resets the field's text color to the slot's on or off color, which clears any highlight
        // left by DataLegal or checkDat.
        defaultTextColor(isAction, tvShow);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = null;
        // Only text with a colon after its first character is parsed. An empty field therefore
        // opens the picker at its default start, and a parse failure leaves date null with the
        // same effect.
        if (tvShow.getText().toString().indexOf(":") > 0) {
            try {
                date = sdf.parse(tvShow.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickDialog dialog = new DatePickDialog(context);
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle("");
        dialog.setSimpleVer(true);
        if (date != null) {
            dialog.setStartDate(date);
        }
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");

        //设置选择回调
        dialog.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
                // Only hours and minutes of the picked date are kept; the day part is dropped.
                tvShow.setText(new SimpleDateFormat("HH:mm").format(date));
            }
        });
        dialog.show();
    }

    @Override
    @OnClick({R.id.tvTypeOne, R.id.tvTypeTwo, R.id.tvTypeThree, R.id.tvTypeFour, R.id.tvTypeFive,
            R.id.imgOneSwitch, R.id.imgTwoSwitch, R.id.imgThreeSwitch, R.id.imgFourSwitch,
            R.id.imgFiveSwitch, R.id.tvTimeOneStart, R.id.tvTimeOneStop, R.id.tvTimeTwoStart,
            R.id.tvTimeTwoStop, R.id.tvTimeThreeStart, R.id.tvTimeThreeStop, R.id.tvTimeFourStart,
            R.id.tvTimeFourStop, R.id.tvTimeFiveStart, R.id.tvTimeFiveStop, R.id.tvConfirm})
    public void onClick(View view) {
        // Dispatches on view id: ten time fields, five switches, five type fields and confirm.
        switch (view.getId()) {
            case R.id.tvTimeOneStart:
                //时间选择
                showDatePickDialog(DateType.TYPE_HM, tvTimeOneStart, isOneAction);
                break;
            case R.id.tvTimeOneStop:
                showDatePickDialog(DateType.TYPE_HM, tvTimeOneStop, isOneAction);
                break;
            case R.id.tvTimeTwoStart:
                showDatePickDialog(DateType.TYPE_HM, tvTimeTwoStart, isTwoAction);
                break;
            case R.id.tvTimeTwoStop:
                showDatePickDialog(DateType.TYPE_HM, tvTimeTwoStop, isTwoAction);
                break;
            case R.id.tvTimeThreeStart:
                showDatePickDialog(DateType.TYPE_HM, tvTimeThreeStart, isThreeAction);
                break;
            case R.id.tvTimeThreeStop:
                showDatePickDialog(DateType.TYPE_HM, tvTimeThreeStop, isThreeAction);
                break;
            case R.id.tvTimeFourStart:
                showDatePickDialog(DateType.TYPE_HM, tvTimeFourStart, isFourAction);
                break;
            case R.id.tvTimeFourStop:
                showDatePickDialog(DateType.TYPE_HM, tvTimeFourStop, isFourAction);
                break;
            case R.id.tvTimeFiveStart:
                showDatePickDialog(DateType.TYPE_HM, tvTimeFiveStart, isFiveAction);
                break;
            case R.id.tvTimeFiveStop:
                showDatePickDialog(DateType.TYPE_HM, tvTimeFiveStop, isFiveAction);
                break;
            // A switch tap flips the slot's flag and restyles the slot; the new value reaches the
            // device only on confirm.
            case R.id.imgOneSwitch://开关
                isOneAction = !isOneAction;
                setSwitch(imgOneSwitch, isOneAction, tvTimeOneStart, tvTimeOneStop, tvTypeOne);
                break;
            case R.id.imgTwoSwitch:
                isTwoAction = !isTwoAction;
                setSwitch(imgTwoSwitch, isTwoAction, tvTimeTwoStart, tvTimeTwoStop, tvTypeTwo);
                break;
            case R.id.imgThreeSwitch:
                isThreeAction = !isThreeAction;
                setSwitch(imgThreeSwitch, isThreeAction, tvTimeThreeStart, tvTimeThreeStop, tvTypeThree);
                break;
            case R.id.imgFourSwitch:
                isFourAction = !isFourAction;
                setSwitch(imgFourSwitch, isFourAction, tvTimeFourStart, tvTimeFourStop, tvTypeFour);
                break;
            case R.id.imgFiveSwitch:
                isFiveAction = !isFiveAction;
                setSwitch(imgFiveSwitch, isFiveAction, tvTimeFiveStart, tvTimeFiveStop, tvTypeFive);
                break;
            case R.id.llParent:
                InputMethodManager imm = (InputMethodManager) context.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            // Opens the shared type picker, preselected with the field's current number, and
            // writes the returned code back as a letter.
            case R.id.tvTypeOne://浓度
                setNongDuWindowDialog.show();
                // show() runs before setListenerNong, so the preselection and listener are set on
                // a dialog that is already visible.
                setNongDuWindowDialog.setListenerNong(getTypeNumber(tvTypeOne.getText().toString()), new SetNongDuWindowDialog.PeriodListener() {
                    @Override
                    public void refreshListener(String numberType) {
                        tvTypeOne.setText(getNumberType(numberType));
                    }
                });
                break;
            case R.id.tvTypeTwo:
                setNongDuWindowDialog.show();
                setNongDuWindowDialog.setListenerNong(getTypeNumber(tvTypeTwo.getText().toString()), new SetNongDuWindowDialog.PeriodListener() {
                    @Override
                    public void refreshListener(String numberType) {
                        tvTypeTwo.setText(getNumberType(numberType));
                    }
                });
                break;
            case R.id.tvTypeThree:
                setNongDuWindowDialog.show();
                setNongDuWindowDialog.setListenerNong(getTypeNumber(tvTypeThree.getText().toString()), new SetNongDuWindowDialog.PeriodListener() {
                    @Override
                    public void refreshListener(String numberType) {
                        tvTypeThree.setText(getNumberType(numberType));
                    }
                });
                break;
            case R.id.tvTypeFour:
                setNongDuWindowDialog.show();
                setNongDuWindowDialog.setListenerNong(getTypeNumber(tvTypeFour.getText().toString()), new SetNongDuWindowDialog.PeriodListener() {
                    @Override
                    public void refreshListener(String numberType) {
                        tvTypeFour.setText(getNumberType(numberType));
                    }
                });
                break;
            case R.id.tvTypeFive:
                setNongDuWindowDialog.show();
                setNongDuWindowDialog.setListenerNong(getTypeNumber(tvTypeFive.getText().toString()), new SetNongDuWindowDialog.PeriodListener() {
                    @Override
                    public void refreshListener(String numberType) {
                        tvTypeFive.setText(getNumberType(numberType));
                    }
                });
                break;
            case R.id.tvConfirm:
                // Frame: "5705" + week mask in hex + per slot (start hour, start minute,
                // stop hour, stop minute, type << 4 | on flag) + padding, wrapped with XOR check
                StringBuffer stringBuffer = new StringBuffer();

                // The week view's state is read fresh on confirm. Its first seven characters are
                // reversed and a leading 0 is added to make eight bits, so "1100000" becomes
                // "00000011". A state shorter than seven characters throws
                // StringIndexOutOfBoundsException.
                strWeekSelect = myWeekSelectView.getNowWeekState();
                strWeekSelect = "0" + strWeekSelect.substring(6, 7) + strWeekSelect.substring(5, 6)
                        + strWeekSelect.substring(4, 5) + strWeekSelect.substring(3, 4) +
                        strWeekSelect.substring(2, 3)
                        + strWeekSelect.substring(1, 2) + strWeekSelect.substring(0, 1);

                // The hex form of those eight bits becomes the only content of stringBuffer, which
                // follows "5705" in the frame.
                stringBuffer.append(NetworkUtils.binaryString2hexString(strWeekSelect));
                // Types come from the field letters, so hidden type fields still add a value from
                // 1 to 3.
                int typeOne = getTypeNumber(tvTypeOne.getText().toString());
                int typeTwo = getTypeNumber(tvTypeTwo.getText().toString());
                int typeThree = getTypeNumber(tvTypeThree.getText().toString());
                int typeFour = getTypeNumber(tvTypeFour.getText().toString());
                int typeFive = getTypeNumber(tvTypeFive.getText().toString());
                // The field copies are refreshed from the views because DataLegal reads the
                // fields, not the views. Without this step the times loaded from DeviceState would
                // be validated instead of the edited ones.
                strWorkOneStart = tvTimeOneStart.getText().toString();
                strWorkOneStop = tvTimeOneStop.getText().toString();
                strWorkTwoStart = tvTimeTwoStart.getText().toString();
                strWorkTwoStop = tvTimeTwoStop.getText().toString();
                strWorkThreeStart = tvTimeThreeStart.getText().toString();
                strWorkThreeStop = tvTimeThreeStop.getText().toString();
                strWorkFourStart = tvTimeFourStart.getText().toString();
                strWorkFourStop = tvTimeFourStop.getText().toString();
                strWorkFiveStart = tvTimeFiveStart.getText().toString();
                strWorkFiveStop = tvTimeFiveStop.getText().toString();
                // getMin turns HH:mm into minutes since midnight, so "08:30" gives 8 * 60 + 30 =
                // 510. All ten are parsed before any check, so a field without a numeric colon
                // pair throws here.
                int TimeOneStart = getMin(strWorkOneStart);
                int TimeOneStop = getMin(strWorkOneStop);
                int TimeTwoStart = getMin(strWorkTwoStart);
                int TimeTwoStop = getMin(strWorkTwoStop);
                int TimeThreeStart = getMin(strWorkThreeStart);
                int TimeThreeStop = getMin(strWorkThreeStop);
                int TimeFourStart = getMin(strWorkFourStart);
                int TimeFourStop = getMin(strWorkFourStop);
                int TimeFiveStart = getMin(strWorkFiveStart);
                int TimeFiveStop = getMin(strWorkFiveStop);
                // A slot whose stop lies before its start stops the send with a toast, and only
                // the first such slot is highlighted.
                if (!DataLegal()) {
                    Toast.makeText(getContext(), context.getString(R.string.kaishi_wenyu_jieshu), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only device type 3 also rejects slots that overlap each other. On failure both
                // conflicting slots are highlighted and nothing is sent.
                if (deviceType.equals("3")) {
                    if (!checkDat(new int[][]{
                            {TimeOneStart, TimeOneStop},
                            {TimeTwoStart, TimeTwoStop},
                            {TimeThreeStart, TimeThreeStop},
                            {TimeFourStart, TimeFourStop},
                            {TimeFiveStart, TimeFiveStop}
                    })) {
                        Toast.makeText(getContext(), context.getString(R.string.shijian_jiaocha), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Each slot adds five bytes of two hex digits each: start hour, start minute, stop
                // hour, stop minute, then the type in the high nibble with the on flag in bit 0.
                // For 08:30 to 17:00, type B, on, that is 08 1E 11 00 21, since 1020 / 60 = 17 =
                // 0x11 and 2 << 4 | 1 = 0x21.
                String strBody = "5705" + stringBuffer.toString()
                        + String.format("%02X", TimeOneStart / 60) + String.format("%02X", TimeOneStart % 60)
                        + String.format("%02X", TimeOneStop / 60) + String.format("%02X", TimeOneStop % 60)
                        + String.format("%02X", typeOne << 4 | (isOneAction ? 1 : 0))

                        + String.format("%02X", TimeTwoStart / 60) + String.format("%02X", TimeTwoStart % 60)
                        + String.format("%02X", TimeTwoStop / 60) + String.format("%02X", TimeTwoStop % 60)
                        + String.format("%02X", typeTwo << 4 | (isTwoAction ? 1 : 0))

                        + String.format("%02X", TimeThreeStart / 60) + String.format("%02X", TimeThreeStart % 60)
                        + String.format("%02X", TimeThreeStop / 60) + String.format("%02X", TimeThreeStop % 60)
                        + String.format("%02X", typeThree << 4 | (isThreeAction ? 1 : 0))

                        + String.format("%02X", TimeFourStart / 60) + String.format("%02X", TimeFourStart % 60)
                        + String.format("%02X", TimeFourStop / 60) + String.format("%02X", TimeFourStop % 60)
                        + String.format("%02X", typeFour << 4 | (isFourAction ? 1 : 0))

                        + String.format("%02X", TimeFiveStart / 60) + String.format("%02X", TimeFiveStart % 60)
                        + String.format("%02X", TimeFiveStop / 60) + String.format("%02X", TimeFiveStop % 60)
                        + String.format("%02X", typeFive << 4 | (isFiveAction ? 1 : 0));

                String strPadding = "00000000";
                // The XOR check is computed over the body plus the eight-zero string together. It
                // is placed between the fixed prefix and the body, and the fixed suffix closes the
                // frame.
                String strOrder = "a5aaac" + NetworkUtils.getXORCheck(strBody + strPadding) + strBody + strPadding + "c5ccca";
                // The finished string is handed to the caller; the dialog does not dismiss itself
                // here.
                onWorkTimeListener.onWorkTime(strOrder);

                break;
        }
    }


    /**
     * Gives a time field the normal text color for its slot's on or off state.
     */
    private void defaultTextColor(boolean isAction, TextView tvShow) {

        if (isAction) {
            tvShow.setTextColor(0xFFA4C9C2);
        } else {
            tvShow.setTextColor(0xFF999999);
        }
    }

    /**
     * Highlights both time fields of slot i, for i from 0 to 4; any other index does nothing. The
     * highlight stays until the field is reopened in the picker, its switch is toggled, or
     * updateWorkTime restyles the slot.
     */
    private void textRed(int i) {
        switch (i) {
            case 0:
                tvTimeOneStart.setTextColor(Color.RED);
                tvTimeOneStop.setTextColor(Color.RED);
                break;
            case 1:
                tvTimeTwoStart.setTextColor(Color.RED);
                tvTimeTwoStop.setTextColor(Color.RED);
                break;
            case 2:
                tvTimeThreeStart.setTextColor(Color.RED);
                tvTimeThreeStop.setTextColor(Color.RED);
                break;
            case 3:
                tvTimeFourStart.setTextColor(Color.RED);
                tvTimeFourStop.setTextColor(Color.RED);
                break;
            case 4:
                tvTimeFiveStart.setTextColor(Color.RED);
                tvTimeFiveStop.setTextColor(Color.RED);
                break;
        }
    }

    /**
     * Compares every pair of slots with j < i, each given as {start, stop} in minutes, and returns
     * false and highlights both at the first conflict. A slot with start below stop is a same-day
     * range, one with start above stop runs past midnight, and one with start equal to stop is
     * never compared.
     */
    private boolean checkDat(int[][] timeArray) {

        for (int i = 1; i < timeArray.length; i++) {
            for (int j = 0; j < i; j++) {
                // Both same-day: a conflict exists when either slot starts inside the other's
                // half-open range [start, stop). For j = 480-600 and i = 540-660, 480 <= 540 < 600,
                // and for j = 480-600 and i = 420-540, 420 <= 480 < 540, so both slots are flagged.
                if (timeArray[i][0] < timeArray[i][1]) {
                    if (timeArray[j][0] < timeArray[j][1]) {
                        if ((timeArray[j][0] <= timeArray[i][0] && timeArray[i][0] < timeArray[j][1])
                                || (timeArray[i][0] <= timeArray[j][0] && timeArray[j][0] < timeArray[i][1])) {
                            textRed(i);
                            textRed(j);
                            return false;
                        }
                    } else if (timeArray[j][0] > timeArray[j][1]) {
                        // i same-day, j past midnight: j covers from its start up to 1440 and from
                        // 0 up to its stop, so i conflicts when its start falls in either part.
                        if ((timeArray[j][0] <= timeArray[i][0] && timeArray[i][0] <= 24 * 60) || timeArray[i][0] < timeArray[j][1]) {
                            textRed(i);
                            textRed(j);
                            return false;
                        }
                    }
                } else if (timeArray[i][0] > timeArray[i][1]) {
                    if (timeArray[j][0] > timeArray[j][1]) {
                        if (timeArray[i][0] <= timeArray[j][0] && timeArray[j][0] < timeArray[i][1]) {
                            textRed(i);
                            textRed(j);
                            return false;
                        }
                    } else if (timeArray[j][0] < timeArray[j][1]) {
                        // i past midnight, j same-day: the mirror of the mixed case above, testing
                        // j's start against both parts of i.
                        if ((timeArray[i][0] <= timeArray[j][0] && timeArray[j][0] <= 24 * 60) || timeArray[j][0] < timeArray[i][1]) {
                            textRed(i);
                            textRed(j);
                            return false;
                        }
                    }
                }


            }
        }
        return true;
    }

    /**
     * Parses HH:mm into minutes since midnight, so "23:59" gives 1439. The text must split on ':'
     * into at least two integers, or this throws.
     */
    private int getMin(String str) {
        String[] strings = str.split(":");
        return Integer.parseInt(strings[0]) * 60 + Integer.parseInt(strings[1]);
    }

    /**
     * Checks the five field copies in slot order and highlights only the first slot whose stop is
     * earlier than its start; equal start and stop passes. It returns true only when no slot
     * fails.
     */
    private boolean DataLegal() {
        int TimeOneStart = getMin(strWorkOneStart);
        int TimeOneStop = getMin(strWorkOneStop);
        int TimeTwoStart = getMin(strWorkTwoStart);
        int TimeTwoStop = getMin(strWorkTwoStop);
        int TimeThreeStart = getMin(strWorkThreeStart);
        int TimeThreeStop = getMin(strWorkThreeStop);
        int TimeFourStart = getMin(strWorkFourStart);
        int TimeFourStop = getMin(strWorkFourStop);
        int TimeFiveStart = getMin(strWorkFiveStart);
        int TimeFiveStop = getMin(strWorkFiveStop);
        if (TimeOneStop < TimeOneStart) {
            textRed(0);
        } else if (TimeTwoStop < TimeTwoStart) {
            textRed(1);
        } else if (TimeThreeStop < TimeThreeStart) {
            textRed(2);
        } else if (TimeFourStop < TimeFourStart) {
            textRed(3);
        } else if (TimeFiveStop < TimeFiveStart) {
            textRed(4);
        } else {
            return true;
        }
        return false;
    }


    /**
     * onWorkTime receives the complete frame built on confirm, and onReadTimeByWeek receives the
     * day chosen in the week view.
     */
    public interface onWorkTimeListener {
        void onWorkTime(String str);

        void onReadTimeByWeek(int week);
    }

    public void setListenerBySave() {
    }
}
