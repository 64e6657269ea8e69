/*
 * Shows an editable name with its ".A" suffix kept out of the input. The text before the first
 * ".A" goes into the field, and on confirm the edited text is rejoined with that unchanged suffix
 * and handed to the caller's listener. Cancel only dismisses, while confirm leaves the dialog open
 * for the listener to close.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import gicisy.smartouwei.R;

public class UpdateNameDialog extends Dialog {
    Unbinder unbinder;

    @BindView(R.id.dialog_title)
    TextView dialogTitle;//提示
    @BindView(R.id.dialog_title_two)
    TextView dialogTitleTwo;//提示
    @BindView(R.id.areaName)
    EditText areaName;//输入框
    @BindView(R.id.cancel_btn)
    Button cancelBtn;//取消按钮
    @BindView(R.id.view1)
    View view1;//横线
    @BindView(R.id.confirm_btn)
    Button confirmBtn;//确定按钮

    onClickListener onClickListener;
    String name;

    public UpdateNameDialog(Context context, int themeResId, String name, onClickListener onClickListener) {
        super(context, themeResId);
        this.name = name;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_name_dialog);
        // Binding follows setContentView because the binder looks the views up in the window's
        // content.
        unbinder = ButterKnife.bind(this);
        // Example: name "Hall.A1" shows "Hall" with the cursor placed after its fourth character.
        areaName.setText(name.substring(0,name.indexOf(".A")));
        areaName.setSelection(name.substring(0,name.indexOf(".A")).length());
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn://取消
                this.dismiss();
                break;
            case R.id.confirm_btn://确定
                // Continuing the example, typing "Lobby" sends "Lobby.A1"; the suffix always comes
                // from the constructor's name, never from the field.
                onClickListener.onClick(areaName.getText().toString()+name.substring(name.indexOf(".A")));
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // unbinder is nulled after use, so a later dismiss() skips unbind(), which would throw on
        // a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public interface onClickListener {
        void onClick(String str);
    }
}
