/*
 * Small helpers shared by screens and parsers: short toasts through the application context, a
 * check of the activity in front, and a byte as eight binary digits.
 */
package com.callatix.smasterFitment.utl;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.example.smartouwei.base.MyApp;

import java.util.List;

public class XlinkUtils {

    public static void shortTips(String tip) {
        Toast.makeText(MyApp.getApp(), tip, Toast.LENGTH_SHORT).show();
    }

    public static void shortTips(int resId) {
        shortTips(MyApp.getApp().getString(resId));
    }

    /**
     * True when the top activity of the current task has the given class name.
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    /**
     * 0x05 gives "00000101".
     */
    public static String getBinString(byte b) {
        return String.format("%8s", Integer.toBinaryString(b & 0xff)).replace(' ', '0');
    }
}
