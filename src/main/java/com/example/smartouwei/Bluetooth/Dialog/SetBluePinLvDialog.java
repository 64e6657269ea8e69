/*
 * Bottom-anchored, full-width dialog for editing five work/pause time pairs plus a weekday mask
 * and turning them into a framed hex command handed to a listener. setOnWorkPinLvListener must
 * supply the DeviceState before the dialog is first shown, because onCreate passes it straight to
 * updatePinlv. updatePinlv fills the ten fields from that state and uses the device name's suffix,
 * kept in strType, to decide which labels show. onClick later checks the times against ranges
 * chosen by the same suffix, encodes them and passes the result to onWorkPinLv; choosing a weekday
 * is reported separately through onWorkPinLvByWeek.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.smartouwei.view.MyWeekSelectView;
import com.example.smartouwei.view.SetWorkWindowDialog;
import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.utl.NetworkUtils;

import gicisy.smartouwei.R;

public class SetBluePinLvDialog extends Dialog {

    /**
     * Injected by ButterKnife.bind in onCreate, so these views are null before the dialog is first
     * shown.
     */
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.llPinLv)
    LinearLayout llPinLv;
    @BindView(R.id.edPinOneStart)
    EditText edPinOneStart;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.edPinOneStop)
    EditText edPinOneStop;
    @BindView(R.id.edPinTwoStart)
    EditText edPinTwoStart;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.edPinTwoStop)
    EditText edPinTwoStop;
    @BindView(R.id.edPinThreeStart)
    EditText edPinThreeStart;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.edPinThreeStop)
    EditText edPinThreeStop;
    @BindView(R.id.edPinFourStart)
    EditText edPinFourStart;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.edPinFourStop)
    EditText edPinFourStop;
    @BindView(R.id.edPinFiveStart)
    EditText edPinFiveStart;
    @BindView(R.id.edPinFiveStop)
    EditText edPinFiveStop;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.myWeekSelectView)
    MyWeekSelectView myWeekSelectView;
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
    @BindView(R.id.P2)
    TextView P2;
    @BindView(R.id.P3)
    TextView P3;
    @BindView(R.id.P4)
    TextView P4;
    @BindView(R.id.P5)
    TextView P5;
    @BindView(R.id.S2)
    TextView S2;
    @BindView(R.id.S3)
    TextView S3;
    @BindView(R.id.S4)
    TextView S4;
    @BindView(R.id.S5)
    TextView S5;
    @BindView(R.id.SS2)
    TextView SS2;
    @BindView(R.id.SS3)
    TextView SS3;
    @BindView(R.id.SS4)
    TextView SS4;
    @BindView(R.id.SS5)
    TextView SS5;
    @BindView(R.id.w2)
    TextView w2;
    @BindView(R.id.W3)
    TextView W3;
    @BindView(R.id.W4)
    TextView W4;
    @BindView(R.id.W5)
    TextView W5;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.textView4)
    TextView textView4;

    Unbinder unbinder;

    onWorkPinLvListener onWorkPinLvListener;

    DeviceState deviceState;

    /**
     * Text after the last match of the regex ".A" (any character then A) in the device name; "3"
     * and "4" keep the type labels visible, and "0" selects the narrower time ranges in onClick.
     */
    private String strType = "";

    private Context context ;

    /**
     * Views are not bound here, so updatePinlv works only after onCreate has run; the week passed
     * in is the selector's starting state.
     */
    public SetBluePinLvDialog(@NonNull Context context, int themeResId, int iNewWeek) {
        super(context, themeResId);
        this.context=context ;
        this.iNewWeek = iNewWeek ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_set_blue_pinlv);
        unbinder = ButterKnife.bind(this);
        // Stretches the window to full width and anchors it to the bottom, after the content view
        // has been set.
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        myWeekSelectView.setNowWeekState(iNewWeek);

        // Dereferences deviceState, which is only set by setOnWorkPinLvListener.
        updatePinlv(deviceState);

        myWeekSelectView.setSelectWeekListener(new SetWorkWindowDialog.SelectWeekListener() {
            @Override
            public void onSelectWeekListener(int week) {
                // Each weekday pick is forwarded at once; with no listener it is ignored.
                if (onWorkPinLvListener != null) {
                    onWorkPinLvListener.onWorkPinLvByWeek(week);
                }
            }
        });
    }

    /**
     * Call before show so onCreate sees the state; the week given here replaces the constructor's
     * value.
     */
    public void setOnWorkPinLvListener(DeviceState deviceState, onWorkPinLvListener onWorkPinLvDialogListener,int iNewWeek) {
        this.deviceState = deviceState;
        this.onWorkPinLvListener = onWorkPinLvDialogListener;
        this.iNewWeek = iNewWeek ;
    }

    public void updatePinlv(DeviceState deviceState) {
        // split takes a regex in which the dot matches any character, so a name like "Pump-A3"
        // gives ["Pump", "3"] and strType "3"; a name without a match leaves strType as the whole
        // name.
        String[] strSplit = deviceState.getStrName().split(".A");
        strType = strSplit[strSplit.length - 1];
        // Labels are only hidden here, never shown again, so a later call with a type-3 or type-4
        // device leaves them hidden.
        if (!strType.equals("3") && !strType.equals("4")) {
            tvTypeOne.setVisibility(View.GONE);
            tvTypeTwo.setVisibility(View.GONE);
            tvTypeThree.setVisibility(View.GONE);
            tvTypeFour.setVisibility(View.GONE);
            tvTypeFive.setVisibility(View.GONE);
            findViewById(R.id.tvXiangWei).setVisibility(View.GONE);
        }
        edPinOneStart.setText(deviceState.getStrPinLvOneWorkTime());
        edPinOneStop.setText(deviceState.getStrPinLvOnePauseTime());
        edPinTwoStart.setText(deviceState.getStrPinLvTwoWorkTime());
        edPinTwoStop.setText(deviceState.getStrPinLvTwoPauseTime());
        edPinThreeStart.setText(deviceState.getStrPinLvThreeWorkTime());
        edPinThreeStop.setText(deviceState.getStrPinLvThreePauseTime());
        edPinFourStart.setText(deviceState.getStrPinLvFourWorkTime());
        edPinFourStop.setText(deviceState.getStrPinLvFourPauseTime());
        edPinFiveStart.setText(deviceState.getStrPinLvFiveWorkTime());
        edPinFiveStop.setText(deviceState.getStrPinLvFivePauseTime());

        tvTypeOne.setText(getNumberType(deviceState.getStrQiBengOne()));
        tvTypeTwo.setText(getNumberType(deviceState.getStrQiBengTwo()));
        tvTypeThree.setText(getNumberType(deviceState.getStrQiBengThree()));
        tvTypeFour.setText(getNumberType(deviceState.getStrQiBengFour()));
        tvTypeFive.setText(getNumberType(deviceState.getStrQiBengFive()));
    }

    private String getNumberType(String strQiBeng) {
        // Null and any value other than "1", "2" or "3" fall back to "A".
        if (strQiBeng == null) return "A";
        switch (strQiBeng) {
            case "1":
                return "A";
            case "2":
                return "B";
            case "3":
                return "C";
        }
        return "A";
    }

    /**
     * Field initializers run before the constructor body, so this 1 is always replaced by the
     * constructor's argument.
     */
    private int iNewWeek = 1;

    @OnClick({R.id.tvConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                StringBuffer stringBuffer = new StringBuffer();
                //            选定星期
                String nowWeekState = myWeekSelectView.getNowWeekState();
                // Reverses the first seven characters of the week state and prefixes a 0 to make
                // eight bits, e.g. "1000000" becomes "00000001"; the state must have at least
                // seven characters or substring throws.
                String strWeekBits = "0";
                for (int i = 7; i > 0; i--) {
                    strWeekBits += nowWeekState.substring(i - 1, i);
                }
                stringBuffer.append(NetworkUtils.binaryString2hexString(strWeekBits));
                String str1_1 =edPinOneStart.getText().toString() ;
                String str1_2 =edPinOneStop.getText().toString() ;
                String str2_1 =edPinTwoStart.getText().toString() ;
                String str2_2 =edPinTwoStop.getText().toString() ;
                String str3_1 =edPinThreeStart.getText().toString() ;
                String str3_2 =edPinThreeStop.getText().toString() ;
                String str4_1 =edPinFourStart.getText().toString() ;
                String str4_2 =edPinFourStop.getText().toString() ;
                String str5_1 =edPinFiveStart.getText().toString() ;
                String str5_2 =edPinFiveStop.getText().toString() ;

                // Only emptiness is checked here; the fields must hold decimal digits, since
                // Integer.parseInt throws on anything else.
                if (str1_1.equals("")||str1_2.equals("")||str2_1.equals("")||str2_2.equals("")
                        ||str3_1.equals("")||str3_2.equals("")||str4_1.equals("")||str4_2.equals("")
                        ||str5_1.equals("")||str5_2.equals("")){
                    Toast.makeText(getContext(),context.getString(R.string.zhengque_shijian),Toast.LENGTH_SHORT).show();
                    return;
                }
                int iTime1 =Integer.parseInt(str1_1) ;
                int iTime2 =Integer.parseInt(str2_1) ;
                int iTime3 =Integer.parseInt(str3_1) ;
                int iTime4 =Integer.parseInt(str4_1) ;
                int iTime5 =Integer.parseInt(str5_1) ;
                int iTime1_1 =Integer.parseInt(str1_2) ;
                int iTime2_1 =Integer.parseInt(str2_2) ;
                int iTime3_1 =Integer.parseInt(str3_2) ;
                int iTime4_1 =Integer.parseInt(str4_2) ;
                int iTime5_1 =Integer.parseInt(str5_2) ;
                // Type "0" allows work times 5–30 and pause times 90–900, while every other type
                // allows 5–300 for both; so work 20 with pause 60 passes for type "3" but is
                // rejected for type "0".
                if (strType.equalsIgnoreCase("0")){
                    if (!(5<=iTime1 &&iTime1<=30)||!(5<=iTime2 &&iTime2<=30)||!(5<=iTime3 &&iTime3<=30)||!(5<=iTime4 &&iTime4<=30)||!(5<=iTime5 &&iTime5<=30)) {
                        Toast.makeText(getContext(), context.getString(R.string.dayu5_30_xiaoyu90_900), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!(90<=iTime1_1 &&iTime1_1<=900)||!(90<=iTime2_1 &&iTime2_1<=900)||!(90<=iTime3_1 &&iTime3_1<=900)||!(90<=iTime4_1 &&iTime4_1<=900)||!(90<=iTime5_1 &&iTime5_1<=900)) {
                        Toast.makeText(getContext(), context.getString(R.string.dayu5_30_xiaoyu90_900), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                    if (!(5<=iTime1 &&iTime1<=300)||!(5<=iTime1_1 &&iTime1_1<=300)||!(5<=iTime2 &&iTime2<=300)||!(5<=iTime2_1 &&iTime2_1<=300)
                            ||!(5<=iTime3 &&iTime3<=300) ||!(5<=iTime3_1 &&iTime3_1<=300)||!(5<=iTime4 &&iTime4<=300)
                            ||!(5<=iTime4_1 &&iTime4_1<=300)||!(5<=iTime5 &&iTime5<=300)||!(5<=iTime5_1 &&iTime5_1<=300)) {
                        Toast.makeText(getContext(), context.getString(R.string.dayu5_xiaoyu300), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The payload is "5706", the week hex, then for each channel the work and pause
                // times as four uppercase hex digits followed by one byte with the pump number in
                // the high nibble and the action flag in bit 0. For example, work 20 and pause 120
                // give "0014" and "0078", and pump "2" with action on gives 0x21. Validation caps
                // times at 900 (0x384), so four digits always suffice. Unlike getNumberType, these
                // parseInt calls need the pump strings to be numeric.
                String strOrder = "5706" + stringBuffer.toString() + String.format("%04X", Integer.parseInt(edPinOneStart.getText().toString())) + String.format("%04X", Integer.parseInt(edPinOneStop.getText().toString()))
                        + NetworkUtils.toHex((Integer.parseInt(deviceState.getStrQiBengOne()) << 4) + (deviceState.isOneAction() ? 1 : 0))
                        + String.format("%04X", Integer.parseInt(edPinTwoStart.getText().toString())) + String.format("%04X", Integer.parseInt(edPinTwoStop.getText().toString()))
                        + NetworkUtils.toHex((Integer.parseInt(deviceState.getStrQiBengTwo()) << 4) + (deviceState.isTwoAction() ? 1 : 0))
                        + String.format("%04X", Integer.parseInt(edPinThreeStart.getText().toString())) + String.format("%04X", Integer.parseInt(edPinThreeStop.getText().toString()))
                        + NetworkUtils.toHex((Integer.parseInt(deviceState.getStrQiBengThree()) << 4) + (deviceState.isThreeAction() ? 1 : 0))
                        + String.format("%04X", Integer.parseInt(edPinFourStart.getText().toString())) + String.format("%04X", Integer.parseInt(edPinFourStop.getText().toString()))
                        + NetworkUtils.toHex((Integer.parseInt(deviceState.getStrQiBengFour()) << 4) + (deviceState.isFourAction() ? 1 : 0))
                        + String.format("%04X", Integer.parseInt(edPinFiveStart.getText().toString())) + String.format("%04X", Integer.parseInt(edPinFiveStop.getText().toString()))
                        + String.format("%02X", (Integer.parseInt(deviceState.getStrQiBengFive()) << 4) + (deviceState.isFiveAction() ? 1 : 0));
                // Pads the payload with four zero bytes before the checksum is taken.
                strOrder += "00000000";
                // The XOR check covers the padded payload only; the a5aaac header and c5ccca
                // trailer are added around it afterwards.
                strOrder = "a5aaac" + NetworkUtils.getXORCheck(strOrder) + strOrder + "c5ccca";
                // This branch never dismisses the dialog, so it stays open after the order is
                // passed on.
                onWorkPinLvListener.onWorkPinLv(strOrder);
                break;
        }
    }

    /**
     * onWorkPinLv receives the finished frame, and onWorkPinLvByWeek receives each weekday the
     * selector reports.
     */
    public interface onWorkPinLvListener {
        void onWorkPinLv(String strOrder);
        void onWorkPinLvByWeek(int iWeekType);
    }
}
