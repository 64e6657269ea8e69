/*
 * Checks the hex frame format and its helpers. A frame is the bytes a5 aa ac, then a check byte,
 * then the body, then the trailer c5 cc ca; Flow.frame rebuilds a whole frame from its body. The
 * tests compare frames written in the app with frame(body), check NetworkUtils' hex conversion,
 * and round-trip the name and time frames of CreateControlDevice. For the name frame, its payload
 * is fed back under a read command to DataAnalysisBluetoothHelper.
 */
package com.example.smartouwei;

import static com.example.smartouwei.testsupport.Flow.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callatix.smasterFitment.data.CreateControlDevice;
import com.callatix.smasterFitment.data.DataAnalysisBluetoothHelper;
import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.utl.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Frame rules: XOR check, hex helpers and the 57 01 / 57 02 frames of CreateControlDevice. */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    /**
     * Drops the first 8 hex characters (three fixed bytes plus the check byte) and the 6-character
     * trailer; "a5aaac535201c5ccca" gives "5201".
     */
    private static String body(String frame) {
        return frame.substring(8, frame.length() - 6);
    }


    /**
     * Parses s[from, to) as hexadecimal, for example "07e8" → 2024.
     */
    private static int hex(String s, int from, int to) {
        return Integer.parseInt(s.substring(from, to), 16);
    }

    @Test
    public void xorCheckMatchesTheFramesWrittenInTheApp() {
        // The check byte is the XOR of the body bytes: 0x52 ^ 0x01 = 0x53 and 0x52 ^ 0x0a = 0x58,
        // the bytes after a5aaac in the first two frames.
        for (String written : new String[]{"a5aaac535201c5ccca", "a5aaac58520ac5ccca", "a5aaac505202c5ccca", "a5aaac5b5209c5ccca"}) {
            assertEquals(written, frame(body(written)));
        }
    }

    @Test
    public void hexHelpersWriteLowerCase() {
        // Upper-case input comes back in lower case.
        assertEquals("a5aaacc5ccca0a", NetworkUtils.bytesToHexString(NetworkUtils.hexStringToBytes("A5AAACC5CCCA0A")));
        assertEquals("03", NetworkUtils.binaryString2hexString("00000011"));
        assertEquals("a5", NetworkUtils.binaryString2hexString("10100101"));
    }

    @Test
    public void nameFrameIsReadBackByTheDeviceInfoReader() {
        String sent = CreateControlDevice.setBLEDeviceName("香薰机.A", "1234");
        String body = body(sent);
        assertEquals(frame(body), sent);
        assertTrue(body.startsWith("5701"));

        DataAnalysisBluetoothHelper reader = new DataAnalysisBluetoothHelper("AA:00:00:00:00:01", RuntimeEnvironment.getApplication());
        DeviceState[] read = new DeviceState[1];
        // The same name payload is sent under 5201 instead of 5701, and the callback keeps the
        // state only when the id is "01".
        reader.startDataAnalysis(frame("5201" + body.substring(4)), (id, state) -> read[0] = "01".equals(id) ? state : null);
        assertEquals("香薰机.A", read[0].getStrName());
        assertEquals("1234", read[0].getStrPwd());
    }

    @Test
    public void timeFrameCarriesNowWithFourDigitYearAndOneBasedMonth() {
        String sent = CreateControlDevice.setNowTime(RuntimeEnvironment.getApplication());
        String body = body(sent);
        assertEquals(frame(body), sent);
        // 20 hex characters are 10 bytes: 57 02, a two-byte year, then month, day, hour, minute,
        // second and weekday.
        assertEquals(20, body.length());
        assertEquals("5702", body.substring(0, 4));

        Calendar device = Calendar.getInstance();
        // The frame's month is 1-based and Calendar's is 0-based, hence the minus 1.
        device.set(hex(body, 4, 8), hex(body, 8, 10) - 1, hex(body, 10, 12), hex(body, 12, 14), hex(body, 14, 16), hex(body, 16, 18));
        // The encoded time must lie within 5 seconds of now.
        assertTrue(Math.abs(device.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) < 5000);
        // The weekday byte is Calendar's DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6.
        assertEquals(device.get(Calendar.DAY_OF_WEEK) - 1, hex(body, 18, 20));
    }
}
