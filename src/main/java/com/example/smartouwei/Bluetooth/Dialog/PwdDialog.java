/*
 * Shows a code-entry dialog and reports the result to one registered listener: confirm dismisses
 * the dialog and passes the CodeEditView text to onClick, and cancel dismisses it and calls
 * onCancel. The listener is called without a null check, so setOnClickListener must run before
 * either button can be pressed.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lkx.library.CodeEditView;

import gicisy.smartouwei.R;

public class PwdDialog extends Dialog {


    @BindView(R.id.dialog_title)
    TextView tvTitle;

    @OnClick({R.id.confirm_btn,R.id.cancel_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                dismiss();
                onClickListener.onClick(mCodeEditView.getText()) ;
                break;
            case R.id.cancel_btn:
                dismiss();
                onClickListener.onCancel();
                break;
        }
    }




    Unbinder unbinder;

    onClickListener onClickListener ;

    EditText etPwd4 ;

    private CodeEditView mCodeEditView ;

    public PwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pwd);
        tvTitle = (TextView) findViewById(R.id.dialog_title);
        mCodeEditView = (CodeEditView) findViewById(R.id.codeEditView) ;
        // Must follow setContentView, since the generated binding searches the window's decor view
        // for the title and both buttons and wires them to onClick.
        unbinder = ButterKnife.bind(this);
    }

    public PwdDialog(Context context, int themeResId,String title) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pwd);
        tvTitle = (TextView) findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        mCodeEditView = (CodeEditView) findViewById(R.id.codeEditView) ;
        // Only this constructor disables back-press and outside-touch dismissal; with the other
        // constructor such a dismissal calls neither listener method.
        setCancelable(false);
        unbinder = ButterKnife.bind(this);
        mCodeEditView.setOnInputEndCallBack(new CodeEditView.inputEndListener() {
            @Override
            public void input(String content) {
            }

            @Override
            public void afterTextChanged(String content) {
            }
        });

    }

    public void setOnClickListener(PwdDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Both methods run after the dialog has already been dismissed.
     */
    public interface onClickListener{
        void onClick(String strPwd) ;
        void onCancel() ;
    }
}
