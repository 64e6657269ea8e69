/*
 * A dialog that asks for one value: a title, a hint line and an input field, with confirm handing
 * the text to refreshListener and cancel calling cancelListener. Both close the dialog first.
 */
package com.example.smartouwei.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import gicisy.smartouwei.R;

/**
 * 输入值弹窗
 */
public class SetValueAreaAddWindow extends Dialog implements View.OnClickListener {

    private String title;
    private String hint;
    /**
     * Text put into the input field when the dialog is created.
     */
    private String defaultValue;
    private boolean isShowTost; //true为只有确定按钮
    private boolean isPassword; //true为密码输入
    private PeriodListener listener;
    /**
     * Assigned in onCreate, so onClick can read it only after the dialog has been shown.
     */
    private EditText etValue;

    public SetValueAreaAddWindow(Context context, int theme, String title, String hint, PeriodListener listener,
                                 String defaultValue, boolean isShowTost, boolean isPassword) {
        super(context, theme);
        this.title = title;
        this.hint = hint;
        this.listener = listener;
        this.defaultValue = defaultValue;
        this.isShowTost = isShowTost;
        this.isPassword = isPassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_name_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_title_two)).setText(hint);
        etValue = (EditText) findViewById(R.id.areaName);
        etValue.setText(defaultValue);
        // In password mode the field takes digits only and masks them. Otherwise the layout's own
        // input type stays.
        if (isPassword) {
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        // In hint-only mode cancel and view1 are hidden; only confirm remains.
        if (isShowTost) {
            findViewById(R.id.view1).setVisibility(View.GONE);
            findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        }
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before either callback runs, so a callback that opens another dialog
        // is not covered by this one.
        dismiss();
        if (view.getId() == R.id.confirm_btn) {
            // Passes the raw text, which may be empty. Nothing is trimmed or checked here, so the
            // listener has to validate it.
            listener.refreshListener(etValue.getText().toString());
        } else {
            // Any other click, that is the cancel button, calls cancelListener. Closing the dialog
            // by other means skips onClick, so neither callback runs then.
            listener.cancelListener();
        }
    }

    /**
     * Implementers handle both outcomes: the entered text on confirm, and a cancel with no value.
     */
    public interface PeriodListener {
        void refreshListener(String value);

        void cancelListener();
    }
}
