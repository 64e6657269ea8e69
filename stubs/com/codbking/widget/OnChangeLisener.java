/*
 * Stand-in for the codbking date/time picker dialog (com.codbking.widget), written from this
 * project's calls.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
