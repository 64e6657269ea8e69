/*
 * Stand-in for the lkx CodeEditView code-entry widget (com.lkx.library), written from this
 * project's calls. It has no test hook: tests type into its EditText child.
 */
package com.lkx.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CodeEditView extends LinearLayout {

    private static final int CODE_LENGTH = 4;

    public interface inputEndListener {
        void input(String content);

        void afterTextChanged(String content);
    }

    private final EditText editText;
    private inputEndListener listener;

    public CodeEditView(Context context) {
        this(context, null);
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (listener != null) {
                    listener.afterTextChanged(content);
                    // Typing "1234" calls afterTextChanged four times and input once with "1234";
                    // deleting a digit and typing again calls input again.
                    if (content.length() == CODE_LENGTH) {
                        listener.input(content);
                    }
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setOnInputEndCallBack(inputEndListener listener) {
        this.listener = listener;
    }
}
