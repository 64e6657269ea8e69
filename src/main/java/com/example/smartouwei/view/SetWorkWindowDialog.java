/*
 * Holds the week-selection callback used by the week view and the schedule dialogs.
 */
package com.example.smartouwei.view;

public class SetWorkWindowDialog {

    /**
     * Receives the day (1 = Monday to 7 = Sunday) that was just selected.
     */
    public interface SelectWeekListener {
        void onSelectWeekListener(int week);
    }
}
