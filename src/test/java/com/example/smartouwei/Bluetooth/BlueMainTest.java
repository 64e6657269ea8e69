/*
 * Tests the Bluetooth control screen and what backs it. The cases cover filling the screen from
 * reported state, which controls each name suffix shows, battery bands and the low-battery blink,
 * the light and run switches, renaming, the schedule and frequency dialogs with their checks,
 * frame reassembly, the parser for each report, and the week selector. Most tests open the screen
 * with control, answer the app with reply and read the drained outgoing frames with sent, so each
 * check sees only what the last action sent. image maps an ImageView's drawable back to its
 * resource id, and dialogs are taken as Robolectric's latest shown one.
 */
package com.example.smartouwei.Bluetooth;

import static com.example.smartouwei.testsupport.BlueFlow.ACK;
import static com.example.smartouwei.testsupport.BlueFlow.click;
import static com.example.smartouwei.testsupport.Flow.frame;
import static com.example.smartouwei.testsupport.Flow.hex;
import static com.example.smartouwei.testsupport.BlueFlow.idleFor;
import static com.example.smartouwei.testsupport.BlueFlow.inRange;
import static com.example.smartouwei.testsupport.BlueFlow.reply;
import static com.example.smartouwei.testsupport.BlueFlow.sent;
import static com.example.smartouwei.testsupport.BlueFlow.toControl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.callatix.smasterFitment.data.DataAnalysisBluetoothHelper;
import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.utl.NetworkUtils;
import com.example.smartouwei.AppDatabase.AppExecutor;
import com.example.smartouwei.AppDatabase.CustomInfoSource;
import com.example.smartouwei.AppDatabase.MyDataBase;
import com.example.smartouwei.Bluetooth.Dialog.UpdateNameDialog;
import com.example.smartouwei.Bluetooth.activity.BlueMainActivity;
import com.example.smartouwei.base.MyApp;
import com.example.smartouwei.testsupport.BlueFlow;
import com.example.smartouwei.SelectTypeActivity;
import com.example.smartouwei.testsupport.Flow;
import com.example.smartouwei.view.MyWeekSelectView;
import com.minew.modulekit.MTModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import gicisy.smartouwei.R;

@RunWith(RobolectricTestRunner.class)
public class BlueMainTest {
    private static final String MAC = "AA:BB:CC:DD:EE:10";
    /** 2024-03-15 08:30:45 Wednesday, light on, running (work phase), 20 s work, 120 s pause, 08:30-17:00. */
    private static final String STATE = "07e8030f081e2d03" + "01" + "01" + "01" + "0014" + "0078" + "081e1100";
    /**
     * A full 520a state report: the STATE bytes followed by 23. That byte is 35 and shows as 35%
     * battery.
     */
    private static final String FULL = "520a" + STATE + "23";
    /**
     * Five slots of five bytes each: start hour and minute, stop hour and minute, then one more
     * byte. The first slot is 08:00 to 10:00 with 11.
     */
    private static final String SLOTS = "0800" + "0a00" + "11" + "0c000d0020" + "0e000f0030" + "1000110010" + "1200130010";
    /**
     * Five frequency entries, each with work seconds 0x0014 = 20, pause seconds 0x0078 = 120, and
     * the byte 21.
     */
    private static final String PINS = "0014007821".repeat(5);
    /**
     * Start and stop texts of slots one to five, in the same order as the slots in the frame.
     */
    private static final int[] SLOT_TEXTS = {R.id.tvTimeOneStart, R.id.tvTimeOneStop, R.id.tvTimeTwoStart, R.id.tvTimeTwoStop,
            R.id.tvTimeThreeStart, R.id.tvTimeThreeStop, R.id.tvTimeFourStart, R.id.tvTimeFourStop, R.id.tvTimeFiveStart, R.id.tvTimeFiveStop};
    /**
     * Work and pause fields of entries one to five, in frame order.
     */
    private static final int[] PIN_FIELDS = {R.id.edPinOneStart, R.id.edPinOneStop, R.id.edPinTwoStart, R.id.edPinTwoStop,
            R.id.edPinThreeStart, R.id.edPinThreeStop, R.id.edPinFourStart, R.id.edPinFourStop, R.id.edPinFiveStart, R.id.edPinFiveStop};

    /**
     * Set by control. The type-choice screen is made once per test and reused, while the other
     * three fields are replaced on each call.
     */
    private SelectTypeActivity select;
    private MTModule module;
    private ActivityController<BlueMainActivity> controller;
    private BlueMainActivity screen;

    @Test
    public void fullStateFillsTheControlScreen() {
        control("Hall.A0", MAC);
        reply(module, FULL);
        assertEquals("Hall.A0", text(R.id.tv_title));
        // The date and time come from STATE: 2024/03/15, the xingqi_3 string and 08:30. The
        // seconds are not shown.
        assertEquals("2024/03/15 " + string(R.string.xingqi_3) + " 08:30", text(R.id.tv_date));
        assertEquals("08:30 - 17:00", text(R.id.tv_time));
        assertEquals("20", text(R.id.tv_start));
        assertEquals("120", text(R.id.tv_pause));
        // The dial's tag is true, matching the running state in STATE.
        assertEquals(true, view(R.id.scaleAndButton).getTag());
        assertEquals(R.mipmap.ic_blue_light_on, image(R.id.iv_blue_btn3));
        assertEquals(View.VISIBLE, view(R.id.iv_light).getVisibility());
        // A battery level of 35 falls in the img_ele_40 band.
        assertEquals("35%", text(R.id.tvEle));
        assertEquals(R.drawable.img_ele_40, image(R.id.imgEle));
        // The work count goes from 20 to 19 after one second.
        idleFor(1000);
        assertEquals("19", text(R.id.tv_start));
    }

    @Test
    public void nameSuffixPicksTheControls() {
        // Each suffix maps to the visibility of iv_light, iv_blue_btn3 and llEle as V or G, plus
        // the light image's name when it shows. A0 shows only the battery, A1 and A4 hide all
        // three, A1.1 shows ic_feng, and A2 and A3 show ic_light.
        String[][] cases = {{"0", "GGV"}, {"1", "GGG"}, {"1.1", "VVG ic_feng"}, {"2", "VVG ic_light"}, {"3", "VVG ic_light"}, {"4", "GGG"}};
        for (int i = 0; i < cases.length; i++) {
            // Each case uses its own MAC from the same type-choice screen.
            control("Dev" + i + ".A" + cases[i][0], "AA:BB:CC:DD:EE:2" + i);
            String shown = shown(R.id.iv_light) + shown(R.id.iv_blue_btn3) + shown(R.id.llEle);
            if (view(R.id.iv_light).getVisibility() == View.VISIBLE) shown += " " + screen.getResources().getResourceEntryName(image(R.id.iv_light));
            assertEquals(cases[i][0], cases[i][1], shown);
        }
    }

    @Test
    public void batteryBandsAndLowBatteryBlink() {
        control("Hall.A0", MAC);
        // Each pair is a battery level and the image expected for it. The probed edges are 20/21
        // and 80/81: 11 and 20 share img_ele_20, while 81 and 100 share img_ele_90.
        int[][] bands = {{11, R.drawable.img_ele_20}, {20, R.drawable.img_ele_20}, {21, R.drawable.img_ele_30}, {35, R.drawable.img_ele_40},
                {45, R.drawable.img_ele_50}, {55, R.drawable.img_ele_60}, {65, R.drawable.img_ele_70}, {80, R.drawable.img_ele_80},
                {81, R.drawable.img_ele_90}, {100, R.drawable.img_ele_90}};
        for (int[] band : bands) {
            // The 530b report carries the level as one hex byte from NetworkUtils.toHex; for
            // example, 35 is written as 23.
            reply(module, "530b" + NetworkUtils.toHex(band[0]));
            assertEquals(band[0] + "%", text(R.id.tvEle));
            assertEquals(band[0] + "%", band[1], image(R.id.imgEle));
        }
        // Level 10 (0a) turns the image red and the text red, and the image blinks: it is hidden
        // at 500 ms and shown again at 1000 ms.
        reply(module, "530b0a");
        assertEquals(R.drawable.img_ele_red, image(R.id.imgEle));
        assertEquals(screen.getColor(R.color.red), ((TextView) view(R.id.tvEle)).getCurrentTextColor());
        idleFor(500);
        assertEquals(View.INVISIBLE, view(R.id.imgEle).getVisibility());
        idleFor(500);
        assertEquals(View.VISIBLE, view(R.id.imgEle).getVisibility());
        idleFor(500);
        // Level 50 (32) stops the blink with the image left visible, and the text returns to
        // white.
        reply(module, "530b32");
        idleFor(1000);
        assertEquals(View.VISIBLE, view(R.id.imgEle).getVisibility());
        assertEquals(screen.getColor(R.color.white), ((TextView) view(R.id.tvEle)).getCurrentTextColor());
    }

    @Test
    public void lightAndRunSwitchesSendFromTheirStateAndFollowReports() {
        control("Lamp.A2", MAC);
        reply(module, FULL);
        sent(module);
        // The light was on in FULL, so the switch asks for off with 570300. The screen changes
        // only when 530300 reports it, and the next tap then asks for on.
        click(view(R.id.iv_blue_btn3));
        assertEquals(List.of(frame("570300")), sent(module));
        reply(module, "530300");
        assertEquals(R.mipmap.ic_blue_light_off, image(R.id.iv_blue_btn3));
        assertEquals(View.GONE, view(R.id.iv_light).getVisibility());
        click(view(R.id.iv_blue_btn3));
        assertEquals(List.of(frame("570301")), sent(module));

        // The dial follows the same pattern: it was running in FULL, so the first tap sends
        // 570800. After the 530800 report, the next tap sends 570801.
        tapCentre(view(R.id.scaleAndButton));
        assertEquals(List.of(frame("570800")), sent(module));
        reply(module, "530800");
        tapCentre(view(R.id.scaleAndButton));
        assertEquals(List.of(frame("570801")), sent(module));

        // The screen is left and destroyed while 570801 is still unanswered, and no toast appears
        // in the 12.5 s after.
        click(view(R.id.iv_left));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        ShadowToast.reset();
        idleFor(12500);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void renameKeepsSuffixSends5701AndAckAsksToReconnect() {
        control("Lamp.A2", MAC);
        sent(module);
        // The rename field shows the name without its .A2 suffix, and confirming it unchanged
        // sends nothing.
        click(view(R.id.iv_updateName));
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText field = rename.findViewById(R.id.areaName);
        assertEquals("Lamp", field.getText().toString());
        click(rename.findViewById(R.id.confirm_btn));
        assertEquals(List.of(), sent(module));
        field.setText("Hall");
        // A new name goes out as 5701 with the password 1234, then the new name with the old
        // suffix kept, both as hex text.
        click(rename.findViewById(R.id.confirm_btn));
        assertEquals(List.of(frame("5701" + hex("1234") + hex("Hall.A2"))), sent(module));

        // The acknowledgement closes the rename dialog and shows a hint with
        // mingcheng_xiugaichenggong_chonglian.
        reply(module, "5701" + ACK);
        assertFalse(rename.isShowing());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(string(R.string.mingcheng_xiugaichenggong_chonglian), ((TextView) hint.findViewById(R.id.areaName)).getText().toString());
    }

    @Test
    public void renameWaitsForTheStoredRecordAndNoLinkIsDroppedBeforeIt() {
        select = Flow.toSelectType();
        AppExecutor executor = new AppExecutor();
        // Builds a source on its own executor so the test can hold that executor's disk queue.
        MyApp.sourceBlue = new CustomInfoSource(MyDataBase.getInstance(RuntimeEnvironment.getApplication()).getBlueListDao(), executor);
        module = BlueFlow.passCheck(select, "Lamp.A2", MAC);
        // Holds the disk-I/O executor until the latch is counted down; the test relies on the
        // stored-record lookup waiting behind this task.
        CountDownLatch lookup = new CountDownLatch(1);
        executor.getDiskIO().execute(() -> {
            try {
                lookup.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        controller = BlueFlow.awaitOpened(BlueMainActivity.class);
        screen = controller.get();
        // While the lookup is held, tapping the title or the rename button does not open
        // UpdateNameDialog.
        click(view(R.id.tv_title));
        click(view(R.id.iv_updateName));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateNameDialog);
        screen.getPresenter().disconnect(); // as leaving the screen now does
        // Once the lookup runs, 520a is still sent despite the earlier disconnect, and rename then
        // opens UpdateNameDialog.
        lookup.countDown();
        BlueFlow.awaitSent(module, frame("520a"));
        click(view(R.id.iv_updateName));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateNameDialog);
    }

    @Test
    public void workScheduleShowsSlotsReadsTappedDaySendsEditsAndClosesOnAck() {
        control("Pump.A3", MAC);
        reply(module, FULL);
        sent(module);
        // The schedule button asks for day 03, the weekday reported in FULL.
        click(view(R.id.iv_blue_btn1));
        assertEquals(List.of(frame("520503")), sent(module));
        // The reply gives the byte 04 and then the five slots, which show as ten times in
        // SLOT_TEXTS order.
        reply(module, "5205" + "04" + SLOTS);
        Dialog work = ShadowDialog.getLatestDialog();
        assertEquals("08:00 10:00 12:00 13:00 14:00 15:00 16:00 17:00 18:00 19:00", texts(work, SLOT_TEXTS));

        // Slot one's stop becomes 11:15, and slot two is switched and given type C.
        click(work.findViewById(R.id.tvTimeOneStop));
        pickTime(11, 15);
        assertEquals("11:15", ((TextView) work.findViewById(R.id.tvTimeOneStop)).getText().toString());
        click(work.findViewById(R.id.imgTwoSwitch));
        click(work.findViewById(R.id.tvTypeTwo));
        Dialog type = ShadowDialog.getLatestDialog();
        click(type.findViewById(R.id.rlNong3));
        click(type.findViewById(R.id.tvConfirm));
        assertEquals("C", ((TextView) work.findViewById(R.id.tvTypeTwo)).getText().toString());
        // Tapping Monday asks for that day's slots with 520501.
        click(((MyWeekSelectView) work.findViewById(R.id.myWeekSelectView)).findViewById(R.id.tv1));
        assertEquals(List.of(frame("520501")), sent(module));

        // Confirm sends 5705 with 05 where the reply had 04. Slot one carries 0b0f for 11:15, slot
        // two's last byte goes from 20 to 31, slots three to five are unchanged, and four zero
        // bytes follow.
        click(work.findViewById(R.id.tvConfirm));
        assertEquals(List.of(frame("5705" + "05" + "08000b0f11" + "0c000d0031" + SLOTS.substring(20) + "00000000")), sent(module));
        // Only the acknowledgement closes the dialog and toasts kongzhi_chenggong.
        reply(module, "5705" + ACK);
        assertFalse(work.isShowing());
        assertEquals(string(R.string.kongzhi_chenggong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workScheduleRefusesStopBeforeStartAndOverlapsOnlyForA3() {
        // Slot two runs 09:00 to 11:00 and overlaps slot one's 08:00 to 10:00.
        String overlapping = SLOTS.substring(0, 10) + "0900" + "0b00" + "20" + SLOTS.substring(20);
        // Slot one runs 10:00 to 08:00, stopping before it starts, and is refused with
        // kaishi_wenyu_jieshu.
        Dialog work = workDialog("Pump.A3", MAC, "0a00080011" + SLOTS.substring(10));
        assertEquals(string(R.string.kaishi_wenyu_jieshu), confirm(work));
        // A new 5205 reply refills the open dialog in place, and the overlap is refused with
        // shijian_jiaocha.
        reply(module, "5205" + "04" + overlapping);
        assertEquals("08:00 10:00 09:00 11:00", texts(work, SLOT_TEXTS).substring(0, 23));
        assertEquals(string(R.string.shijian_jiaocha), confirm(work));
        // Here slot two runs 07:00 to 09:00, overlapping slot one from the other side, and is
        // refused too.
        reply(module, "5205" + "04" + SLOTS.substring(0, 10) + "0700" + "0900" + "20" + SLOTS.substring(20));
        assertEquals(string(R.string.shijian_jiaocha), confirm(work));

        // For an A2 module the same overlapping slots are sent.
        Dialog other = workDialog("Fan.A2", "AA:BB:CC:DD:EE:11", overlapping);
        assertEquals("sent", confirm(other));
    }

    @Test
    public void frequencyShowsWorkAndPauseSends5706AndClosesOnAck() {
        Dialog pins = pinDialog("Fan.A2", MAC);
        // Each entry shows its work and pause seconds, 20 and 120.
        assertEquals("20 120 20 120 20 120 20 120 20 120", texts(pins, PIN_FIELDS));
        ((EditText) pins.findViewById(R.id.edPinOneStart)).setText("25");
        // Work 25 goes out as 0019 in the first entry; the other four entries are unchanged and
        // four zero bytes follow.
        click(pins.findViewById(R.id.tvConfirm));
        assertEquals(List.of(frame("5706" + "04" + "0019007821" + "0014007821".repeat(4) + "00000000")), sent(module));
        // The acknowledgement closes the dialog.
        reply(module, "5706" + ACK);
        assertFalse(pins.isShowing());
    }

    @Test
    public void frequencyRefusesEmptyAndOutOfRangeValuesPerType() {
        Dialog pins = pinDialog("Hall.A0", MAC);
        // Edits stay in the fields between tries, and no acknowledgement is replied, so the dialog
        // stays open for each next check.
        String a0Range = string(R.string.dayu5_30_xiaoyu90_900);
        // An empty field gives zhengque_shijian. For A0 the probed edges are pause 89 refused and
        // 900 accepted, and work 31 refused and 30 accepted.
        assertEquals(string(R.string.zhengque_shijian), confirmPins(pins, R.id.edPinTwoStop, ""));
        assertEquals(a0Range, confirmPins(pins, R.id.edPinTwoStop, "89"));
        assertEquals("sent", confirmPins(pins, R.id.edPinTwoStop, "900"));
        assertEquals(a0Range, confirmPins(pins, R.id.edPinOneStart, "31"));
        assertEquals("sent", confirmPins(pins, R.id.edPinOneStart, "30"));

        // For A2, work 4 is refused and 300 accepted, and pause 301 is refused, each with
        // dayu5_xiaoyu300.
        pins = pinDialog("Fan.A2", "AA:BB:CC:DD:EE:11");
        String range = string(R.string.dayu5_xiaoyu300);
        assertEquals(range, confirmPins(pins, R.id.edPinOneStart, "4"));
        assertEquals("sent", confirmPins(pins, R.id.edPinOneStart, "300"));
        assertEquals(range, confirmPins(pins, R.id.edPinTwoStop, "301"));
    }

    @Test
    public void frameCuttingJoinsChunksAndSkipsGarbageAndBadChecks() {
        control("Lamp.A2", MAC);
        reply(module, FULL);
        // The stream is two garbage bytes, a 530300 frame whose two digits after a5aaac are 00 and
        // do not match, then a valid 530b2d frame.
        String stream = "ff00" + "a5aaac00530300c5ccca" + frame("530b2d");
        int cut = stream.length() - 10;
        module.receive(NetworkUtils.hexStringToBytes(stream.substring(0, cut)));
        Flow.idle();
        // The split frame counts only once it is complete: 35% first, then 45% (2d).
        assertEquals("35%", text(R.id.tvEle));
        module.receive(NetworkUtils.hexStringToBytes(stream.substring(cut)));
        Flow.idle();
        assertEquals("45%", text(R.id.tvEle));
        // The light is still on, so the bad 530300 frame was skipped.
        assertEquals(R.mipmap.ic_blue_light_on, image(R.id.iv_blue_btn3));
    }

    @Test
    public void parserFillsTheStateForEachAccessId() {
        // Feeds frames straight into the helper's DeviceState and records each report id the
        // listener hears.
        DataAnalysisBluetoothHelper helper = new DataAnalysisBluetoothHelper(MAC, RuntimeEnvironment.getApplication());
        DeviceState s = helper.deviceState;
        List<String> heard = new ArrayList<>();
        DataAnalysisBluetoothHelper.UpdateStateListener listener = (id, state) -> heard.add(id);
        // 5201 carries the password and then the name as hex text.
        helper.startDataAnalysis(frame("5201" + hex("1234") + hex("Ab.A1")), listener);
        assertEquals("1234 Ab.A1", s.getStrPwd() + " " + s.getStrName());
        // 5202 fills the date, weekday and seconds from the same eight bytes that STATE begins
        // with.
        helper.startDataAnalysis(frame("5202" + "07e8030f081e2d03"), listener);
        assertEquals("2024/03/15 " + string(R.string.xingqi_3) + " 08:30 45", s.getNowTime(RuntimeEnvironment.getApplication()) + " " + s.getStrSecond());
        // 5205 with 05 gives the week mask 00000101. The slot bytes 08 05 11 00 give 08:05-17:00,
        // its last byte 31 gives true and 3, and slot two's 22 gives false and 2.
        helper.startDataAnalysis(frame("5205" + "05" + "0805110031" + "0000000022" + "00".repeat(15)), listener);
        assertEquals("00000101 08:05-17:00 true 3 false 2", s.getWorkWeek() + " " + s.getStrWorkTimeOneStart() + "-" + s.getStrWorkTimeOneEnd()
                + " " + s.isOneAction() + " " + s.getStrQiBengOne() + " " + s.isTwoAction() + " " + s.getStrQiBengTwo());
        // 5206 with 41 gives 01000001. The entry values 012c and 0078 are 300 and 120 seconds, and
        // 21 gives true and 2.
        helper.startDataAnalysis(frame("5206" + "41" + "012c007821" + "00".repeat(20)), listener);
        assertEquals("01000001 300 120 true 2", s.getPinLvWeek() + " " + s.getStrPinLvOneWorkTime() + " " + s.getStrPinLvOnePauseTime()
                + " " + s.isOneAction() + " " + s.getStrQiBengOne());
        // A 5209 frame without the hour bytes leaves them at 00:00 - 00:00; with 081e1100 they
        // read 08:30 - 17:00.
        helper.startDataAnalysis(frame("5209" + "0200140078"), listener);
        assertEquals("2 20 120 00:00 - 00:00", s.getiWorkState() + " " + s.getiWorkTime() + " " + s.getiPauseTime() + " " + s.getStrHOUR());
        helper.startDataAnalysis(frame("5209" + "0100140078081e1100"), listener);
        assertEquals("08:30 - 17:00", s.getStrHOUR());
        // A 520a frame without the trailing battery byte keeps the 100 set by 530b64; FULL's
        // trailing 23 then sets 35.
        helper.startDataAnalysis(frame("530b" + "64"), listener);
        helper.startDataAnalysis(frame("520a" + STATE), listener);
        assertEquals("100 true true", s.getiEleValue() + " " + s.isFen() + " " + s.isOpen());
        helper.startDataAnalysis(frame(FULL), listener);
        assertEquals(35, s.getiEleValue());
        // The listener hears each report's id in the order the frames were fed.
        assertEquals(List.of("01", "02", "05", "06", "09", "09", "0b", "0a", "0a"), heard);
    }

    @Test
    public void weekViewMaskRoundTripsAndTapsToggleAndReportOnlySelection() {
        MyWeekSelectView week = new MyWeekSelectView(RuntimeEnvironment.getApplication());
        List<Integer> heard = new ArrayList<>();
        week.setSelectWeekListener(heard::add);
        // A seven-character state, one character per day starting with Monday, round-trips
        // unchanged. From a longer string only the first seven characters are kept.
        week.setNowWeekState("1010001");
        assertEquals("1010001", week.getNowWeekState());
        week.setNowWeekState("10000011");
        assertEquals("1000000", week.getNowWeekState());
        // An int sets that day on top of the current state: 3 turns 1000000 into 1010000.
        week.setNowWeekState(3);
        assertEquals("1010000", week.getNowWeekState());
        // Tapping 7 selects Sunday and tapping 1 clears Monday. Only selections are reported, so
        // the listener hears 7 alone.
        week.findViewById(R.id.tv7).performClick();
        week.findViewById(R.id.tv1).performClick();
        assertEquals("0010001", week.getNowWeekState());
        assertEquals(List.of(7), heard);
    }

    private void control(String name, String mac) {
        // The type-choice screen is made once and reused when a test opens several modules.
        if (select == null) select = Flow.toSelectType();
        controller = toControl(select, name, mac);
        screen = controller.get();
        // Taken after the screen is open; reply answers from this module and sent reads what it
        // received.
        module = inRange(name, mac);
    }

    /**
     * Opens the schedule dialog without a FULL report first, and fills it with the given slots
     * under the byte 04.
     */
    private Dialog workDialog(String name, String mac, String slots) {
        control(name, mac);
        click(view(R.id.iv_blue_btn1));
        reply(module, "5205" + "04" + slots);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the frequency dialog after FULL, checks that the request carries day 03, and fills the
     * dialog with PINS.
     */
    private Dialog pinDialog(String name, String mac) {
        control(name, mac);
        reply(module, FULL);
        sent(module);
        click(view(R.id.iv_blue_btn2));
        assertEquals(List.of(frame("520603")), sent(module));
        reply(module, "5206" + "04" + PINS);
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the dialog: "sent" when a frame went out, else the toast that refused it. */
    private String confirm(Dialog dialog) {
        // Drains earlier frames and clears toasts, so only the outcome of this confirm is read.
        sent(module);
        ShadowToast.reset();
        click(dialog.findViewById(R.id.tvConfirm));
        return sent(module).isEmpty() ? ShadowToast.getTextOfLatestToast() : "sent";
    }

    private String confirmPins(Dialog dialog, int field, String value) {
        ((EditText) dialog.findViewById(field)).setText(value);
        return confirm(dialog);
    }

    /** Sets the hour and minute of the time picker that was just opened and taps 确定. */
    private static void pickTime(int hour, int minute) {
        // Walks the picker dialog's content: a column holding the row of hour and minute pickers,
        // then the OK button, which is checked by its 确定 text.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        ViewGroup pickers = (ViewGroup) column.getChildAt(0);
        ((NumberPicker) pickers.getChildAt(0)).setValue(hour);
        ((NumberPicker) pickers.getChildAt(1)).setValue(minute);
        Button ok = (Button) column.getChildAt(1);
        assertEquals("确定", ok.getText().toString());
        click(ok);
    }

    /** A finger put down and lifted in the middle of the dial, once it has been laid out and drawn. */
    private static void tapCentre(View dial) {
        Flow.idle();
        // Draws once into a throwaway bitmap so the dial has drawn itself before the touch
        // arrives.
        dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        float x = dial.getWidth() / 2f;
        float y = dial.getHeight() / 2f;
        // Sends a down, then an up 50 ms later, at the same centre point.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Flow.idle();
    }

    private static String texts(Dialog dialog, int[] ids) {
        StringBuilder out = new StringBuilder();
        // Joins the texts with single spaces, in the order of ids.
        for (int id : ids) out.append(out.length() == 0 ? "" : " ").append(((TextView) dialog.findViewById(id)).getText());
        return out.toString();
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int image(int id) {
        Drawable drawable = ((ImageView) view(id)).getDrawable();
        // The resource id the drawable was created from, or 0 when the view has no drawable.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private String shown(int id) {
        // Anything not VISIBLE, whether GONE or INVISIBLE, counts as G.
        return view(id).getVisibility() == View.VISIBLE ? "V" : "G";
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
