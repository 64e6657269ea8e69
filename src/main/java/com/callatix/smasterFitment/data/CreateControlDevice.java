/*
 * Builds setting frames for the devices: "a5aaac", the XOR check of the body, the body, "c5ccca".
 */
package com.callatix.smasterFitment.data;

import android.content.Context;

import com.callatix.smasterFitment.utl.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class CreateControlDevice {

    /**
     * 57 01: the 4-byte password then the name, both UTF-8, the layout the 52 01 reply is read with.
     */
    public static String setBLEDeviceName(String name, String pwd) {
        try {
            return frame("5701" + NetworkUtils.bytesToHexString(pwd.getBytes("UTF-8"))
                    + NetworkUtils.bytesToHexString(name.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 57 02: year as 4 hex digits, then month, day, hour, minute, second and weekday (0 is Sunday)
     * as 2 hex digits each.
     */
    public static String setNowTime(Context context) {
        Calendar c = Calendar.getInstance();
        String body = "5702" + String.format("%04x", c.get(Calendar.YEAR))
                + NetworkUtils.toHex(c.get(Calendar.MONTH) + 1) + NetworkUtils.toHex(c.get(Calendar.DAY_OF_MONTH))
                + NetworkUtils.toHex(c.get(Calendar.HOUR_OF_DAY)) + NetworkUtils.toHex(c.get(Calendar.MINUTE))
                + NetworkUtils.toHex(c.get(Calendar.SECOND)) + NetworkUtils.toHex(c.get(Calendar.DAY_OF_WEEK) - 1);
        return frame(body);
    }

    private static String frame(String body) {
        return "a5aaac" + NetworkUtils.getXORCheck(body) + body + "c5ccca";
    }
}
