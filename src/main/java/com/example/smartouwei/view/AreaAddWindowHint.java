/*
 * A hint dialog with a title, a message, a confirm button and, unless it is hint-only, a cancel
 * button. Confirm closes it and calls refreshListener; cancel only closes it.
 */
package com.example.smartouwei.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import gicisy.smartouwei.R;

/**
 * 提示弹窗
 */
public class AreaAddWindowHint extends Dialog implements View.OnClickListener {

    private String title;
    private String message;
    private boolean isShowTost; //true为只有确定按钮
    /**
     * Called with the shown message when confirm is pressed. onConfirm calls it without a null
     * check.
     */
    private PeriodListener listener;
    /**
     * Button labels default to the que_ding and qu_xiao strings. They are protected so subclasses
     * can change them.
     */
    protected String strConfirm;
    protected String strCancel;

    public AreaAddWindowHint(Context context, int theme, String title, PeriodListener listener, String message) {
        this(context, theme, title, listener, message, false);
    }

    public AreaAddWindowHint(Context context, int theme, String title, PeriodListener listener, String message, boolean isShowTost) {
        super(context, theme);
        this.title = title;
        this.listener = listener;
        this.message = message;
        this.isShowTost = isShowTost;
        strConfirm = context.getString(R.string.que_ding);
        strCancel = context.getString(R.string.qu_xiao);
    }

    /**
     * Takes effect only if called before the dialog is first shown, because onCreate is where the
     * confirm label is written to the button.
     */
    public void setConfirmName(String name) {
        strConfirm = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_area_hint);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.areaName)).setText(message);
        Button confirmBtn = (Button) findViewById(R.id.confirm_btn);
        Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn.setText(strConfirm);
        cancelBtn.setText(strCancel);
        // In hint-only mode the cancel button and view1 are hidden, leaving confirm alone.
        if (isShowTost) {
            findViewById(R.id.view1).setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }
        // Both buttons share this listener; onClick tells them apart by id.
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the callback runs, so a callback that opens another dialog
        // finds this one already gone.
        dismiss();
        if (view.getId() == R.id.confirm_btn) {
            onConfirm();
        } else {
            onCancel();
        }
    }

    /**
     * This is a hook for subclasses. By default confirm passes back the message the dialog showed,
     * not any user input.
     */
    protected void onConfirm() {
        listener.refreshListener(message);
    }

    /**
     * Cancel does nothing beyond the dismiss in onClick unless a subclass overrides it.
     */
    protected void onCancel() {
    }

    public interface PeriodListener {
        void refreshListener(String str);
    }
}
