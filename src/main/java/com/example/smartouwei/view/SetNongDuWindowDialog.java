/*
 * Shows a full-width dialog anchored at the bottom, offering three choices numbered 1 to 3 with
 * one highlighted. setListenerNong supplies the starting choice and the listener. Tapping a row
 * moves the highlight, and confirm passes the chosen number as a string to the listener, then
 * closes the dialog.
 */
package com.example.smartouwei.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import gicisy.smartouwei.R;

public class SetNongDuWindowDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * The current choice, 1 to 3; -1 means nothing is highlighted, which is what initUI shows if
     * setListenerNong has not yet run.
     */
    private int NowSelect = -1;

    private TextView m_tvA,m_tvB,m_tvC;

    private ImageView m_imgA,m_imgB,m_imgC;

    private PeriodListener periodListener;

    public SetNongDuWindowDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SetNongDuWindowDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_set_nong_du);

        Window dialogWindow = this.getWindow();
        // Changes the window attributes after setContentView so the dialog spans the screen width
        // and sits at the bottom.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        initUI();
    }

    /**
     *  设置 当前的选择和  更改选择的监听
     */
    public void setListenerNong(int nowNong,PeriodListener listener) {
        // updateSelect touches views found in onCreate, so call this only after the dialog has
        // been shown.
        this.NowSelect = nowNong;
        this.periodListener = listener;
        updateSelect(nowNong);
    }

    private void initUI(){

        m_imgA = findViewById(R.id.img1);
        m_imgB = findViewById(R.id.img2);
        m_imgC = findViewById(R.id.img3);

        m_tvA = findViewById(R.id.tv1);
        m_tvB = findViewById(R.id.tv2);
        m_tvC = findViewById(R.id.tv3);

        findViewById(R.id.rlNong1).setOnClickListener(this);
        findViewById(R.id.rlNong2).setOnClickListener(this);
        findViewById(R.id.rlNong3).setOnClickListener(this);

        findViewById(R.id.tvConfirm).setOnClickListener(this);

        updateSelect(NowSelect);
    }

    public interface PeriodListener{
        void refreshListener(String nong);
    }

    @Override
    public void onClick(View view) {
        // Row taps only move the highlight; the listener hears nothing until confirm is pressed.
        switch (view.getId()){

            default:
                break;
            case R.id.rlNong1:
                updateSelect(1);
                break;
            case R.id.rlNong2:
                updateSelect(2);
                break;
            case R.id.rlNong3:
                updateSelect(3);
                break;

            case R.id.tvConfirm:
                // Sends the number as text, for example "2"; the listener must be set by this
                // point.
                periodListener.refreshListener(""+NowSelect);
                dismiss();
                break;

        }
    }

    /**
     * 更新显示选中的浓度    可选值 1 2 3
     */
    private void updateSelect(int nong){
        // Every row is reset to the unselected image and the mo_hui colour first, so at most one
        // row is highlighted; a value outside 1 to 3 is still stored but leaves all rows
        // unselected.
        NowSelect = nong;
        m_imgA.setImageResource(R.drawable.img_nong_select_false);
        m_imgB.setImageResource(R.drawable.img_nong_select_false);
        m_imgC.setImageResource(R.drawable.img_nong_select_false);
        m_tvA.setTextColor(context.getResources().getColor(R.color.mo_hui));
        m_tvB.setTextColor(context.getResources().getColor(R.color.mo_hui));
        m_tvC.setTextColor(context.getResources().getColor(R.color.mo_hui));
        switch (nong){
            case 1:
                m_imgA.setImageResource(R.drawable.img_nong_select_true);
                m_tvA.setTextColor(context.getResources().getColor(R.color.mo_lv));
                break;
            case 2:
                m_imgB.setImageResource(R.drawable.img_nong_select_true);
                m_tvB.setTextColor(context.getResources().getColor(R.color.mo_lv));
                break;
            case 3:
                m_imgC.setImageResource(R.drawable.img_nong_select_true);
                m_tvC.setTextColor(context.getResources().getColor(R.color.mo_lv));
                break;

        }
    }


}
