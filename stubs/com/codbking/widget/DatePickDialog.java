/*
 * Stand-in for the codbking date/time picker dialog (com.codbking.widget), written from this
 * project's calls. It has no test hook: tests set the two NumberPickers and click the "确定" button.
 * Only the hour/minute type is supported; year limit, simple mode, type and message format are
 * accepted and have no effect.
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends Dialog {

    private Date startDate;
    private OnChangeLisener onChangeLisener;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setSimpleVer(boolean simpleVer) {
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setType(DateType type) {
    }

    public void setMessageFormat(String messageFormat) {
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Calendar cal = Calendar.getInstance();
        if (startDate != null) {
            cal.setTime(startDate);
        }
        final NumberPicker hour = picker(23, cal.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minute = picker(59, cal.get(Calendar.MINUTE));

        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.addView(hour);
        pickers.addView(minute);

        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cal.set(Calendar.HOUR_OF_DAY, hour.getValue());
                cal.set(Calendar.MINUTE, minute.getValue());
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // Dismisses before calling the listener, and sends the start date's day (or today)
                // with seconds and milliseconds zeroed.
                dismiss();
                if (onChangeLisener != null) {
                    onChangeLisener.onChanged(cal.getTime());
                }
            }
        });

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pickers);
        root.addView(ok);
        setContentView(root);
    }

    private NumberPicker picker(int max, int value) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setValue(value);
        return p;
    }
}
