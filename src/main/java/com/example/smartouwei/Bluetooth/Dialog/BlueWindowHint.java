/*
 * The hint dialog of the Bluetooth screens: like AreaAddWindowHint, with its own button texts and
 * a listener that hears both confirm and cancel.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.content.Context;

import com.example.smartouwei.view.AreaAddWindowHint;

public class BlueWindowHint extends AreaAddWindowHint {

    private PeriodListener periodListener;

    public BlueWindowHint(Context context, int theme, String title, PeriodListener listener, String message,
                          String strCancel, String strConfirm) {
        this(context, theme, title, listener, message, false);
        this.strCancel = strCancel;
        this.strConfirm = strConfirm;
    }

    public BlueWindowHint(Context context, int theme, String title, PeriodListener listener, String message, boolean isShowTost) {
        super(context, theme, title, null, message, isShowTost);
        this.periodListener = listener;
    }

    @Override
    protected void onConfirm() {
        periodListener.confirmListener();
    }

    @Override
    protected void onCancel() {
        periodListener.cancelListener();
    }

    public interface PeriodListener {
        void confirmListener();

        void cancelListener();
    }
}
