/*
 * Stands in for an empty device list with a short text until hideView is called.
 */
package com.example.smartouwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StateView extends TextView {

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideView() {
        setVisibility(GONE);
    }
}
