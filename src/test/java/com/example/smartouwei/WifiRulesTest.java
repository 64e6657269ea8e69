/*
 * Checks, without opening any screen, how DeviceAdapter draws a reused row for each online value,
 * and what DataAnalysisHelper reports for each framed sub-command and for cut or missing data.
 */
package com.example.smartouwei;

import static com.example.smartouwei.testsupport.Flow.frame;
import static com.example.smartouwei.testsupport.Flow.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callatix.smasterFitment.data.DataAnalysisHelper;
import com.callatix.smasterFitment.data.DeviceInfoCache;
import com.callatix.smasterFitment.data.DeviceState;
import com.example.smartouwei.adapter.DeviceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gicisy.smartouwei.R;

/** The rules under the Wi-Fi screens: the device row's online states and DataAnalysisHelper's frame decoding. */
@RunWith(RobolectricTestRunner.class)
public class WifiRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataAnalysisHelper helper = new DataAnalysisHelper("ACCF23A1B2C3", context);
    /**
     * Set by the analysis callback. feed clears it first, so a frame that reports nothing yields
     * null instead of the previous state.
     */
    private DeviceState reported;

    private static String shown(View row) {
        List<String> visible = new ArrayList<>();
        if (row.findViewById(R.id.imgLock).getVisibility() == View.VISIBLE) visible.add("lock");
        if (row.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE) visible.add("progress");
        TextView state = row.findViewById(R.id.tvState);
        if (state.getVisibility() == View.VISIBLE) visible.add(state.getText().toString());
        return String.join("+", visible);
    }

    private DeviceState feed(String data) {
        reported = null;
        helper.startDataAnalysis(data, (action, state) -> reported = state);
        return reported;
    }

    @Test
    public void recycledDeviceRowShowsOneWidgetPerOnlineState() {
        List<DeviceInfoCache> devices = new ArrayList<>();
        // One device per online value, and only the online one has type A, so the type icon must
        // appear once and then be cleared.
        for (int onLine : new int[]{1, 0, 2, -999, 3}) {
            devices.add(new DeviceInfoCache("p", onLine == 1 ? "A" : "0", "0", "m" + onLine, null, "TM-7000A", "", onLine));
        }
        DeviceAdapter adapter = new DeviceAdapter(devices, context);
        FrameLayout parent = new FrameLayout(context);
        List<String> shown = new ArrayList<>();
        View row = null;
        for (int i = 0; i < devices.size(); i++) {
            // The previous row comes back as convertView, so each state must hide what the one
            // before showed; a leftover would appear, for example as lock+progress.
            row = adapter.getView(i, row, parent);
            shown.add(shown(row) + (((ImageView) row.findViewById(R.id.imgType)).getDrawable() == null ? "" : "+A"));
        }
        // 1 shows online with the icon, 0 and 3 show a progress bar, 2 shows the offline text and
        // -999 shows the lock.
        assertEquals(List.of(context.getString(R.string.zai_xian) + "+A", "progress", context.getString(R.string.li_xian),
                "lock", "progress"), shown);
    }

    @Test
    public void helperDecodesEachSubCommandAndIgnoresBrokenFrames() {
        // Type byte 41 reads as A, and each password byte is read as its decimal value, so
        // 01020304 becomes 1234.
        DeviceState s = feed(frame("5201" + "41" + "01020304" + hex("Hall")));
        assertEquals("A|1234|Hall", s.getStrType() + "|" + s.getStrPwd() + "|" + s.getStrName());
        // Eight bytes: two for the year, then month, day, hour, minute, second and weekday.
        s = feed(frame("5202" + "07e80c0108170907"));
        assertEquals("2024|12|01|08|23|09|7", String.join("|", s.getStrYear(), s.getStrMonth(), s.getStrDay(),
                s.getStrHour(), s.getStrMin(), s.getStrSecond(), "" + s.getiWeek()));
        // This 52 0a body ends before the hour range, which then reads 00:00 - 00:00.
        s = feed(frame("520a" + "07e8030f0a1e0005" + "01050601" + "02001e003c"));
        assertEquals("true|5|6|true|2|00:00 - 00:00", s.isFuLizi() + "|" + s.getiJingYou() + "|" + s.getiNong()
                + "|" + s.isOpen() + "|" + s.getiWorkState() + "|" + s.getStrHOUR());
        feed(frame("5203" + "02"));
        feed(frame("5208" + "00"));
        // 012c and 0258 are 300 and 600; 08 00 11 1e gives 08:00 - 17:30.
        s = feed(frame("5209" + "01012c0258" + "0800111e"));
        assertEquals("false|false|1|300|600|08:00 - 17:30", s.isFuLizi() + "|" + s.isOpen() + "|" + s.getiWorkState()
                + "|" + s.getiWorkTime() + "|" + s.getiPauseTime() + "|" + s.getStrHOUR());

        // Hand-built without the closing c5ccca of the app's frames, so no state is reported.
        assertNull(feed("a5aaac5b5209" + "01012c0258"));
        // A 52 09 frame cut to one body byte also reports nothing.
        assertNull(feed(frame("5209" + "01")));
        assertNull(feed(null));
        // The state last reported still reads 300, so the broken input left it as it was.
        assertEquals(300, s.getiWorkTime());
    }
}
