/*
 * Drives the Bluetooth module list under Robolectric, from the type-choice screen through
 * scanning, connecting and forgetting modules. Each test fakes modules in range with inRange and
 * may save a record with store first. It then taps rows and answers the app's frames with reply.
 * sent drains the frames a module has received so far, so a call whose result is ignored just
 * clears them for the next check. The cases cover which scanned names are listed, how the two
 * groups refresh, the sync and password read on connect, the wrong, unset and matching password
 * paths, resend timeout, reassembly of split frames, and deleting a saved module.
 */
package com.example.smartouwei.Bluetooth;

import static com.example.smartouwei.testsupport.BlueFlow.ACK;
import static com.example.smartouwei.testsupport.BlueFlow.awaitOpened;
import static com.example.smartouwei.testsupport.BlueFlow.awaitRow;
import static com.example.smartouwei.testsupport.BlueFlow.click;
import static com.example.smartouwei.testsupport.Flow.frame;
import static com.example.smartouwei.testsupport.BlueFlow.group;
import static com.example.smartouwei.testsupport.Flow.hex;
import static com.example.smartouwei.testsupport.BlueFlow.idleFor;
import static com.example.smartouwei.testsupport.BlueFlow.inRange;
import static com.example.smartouwei.testsupport.BlueFlow.openList;
import static com.example.smartouwei.testsupport.BlueFlow.reply;
import static com.example.smartouwei.testsupport.BlueFlow.rows;
import static com.example.smartouwei.testsupport.BlueFlow.sent;
import static com.example.smartouwei.testsupport.BlueFlow.store;
import static com.example.smartouwei.testsupport.BlueFlow.stored;
import static com.example.smartouwei.testsupport.BlueFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callatix.smasterFitment.utl.NetworkUtils;
import com.example.smartouwei.Bluetooth.Dialog.BlueWindowHint;
import com.example.smartouwei.Bluetooth.Dialog.PwdDialog;
import com.example.smartouwei.Bluetooth.activity.BlueDeviceListActivity;
import com.example.smartouwei.Bluetooth.activity.BlueMainActivity;
import com.example.smartouwei.SelectTypeActivity;
import com.example.smartouwei.testsupport.Flow;
import com.minew.modulekit.MTModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import gicisy.smartouwei.R;

@RunWith(RobolectricTestRunner.class)
public class BlueDeviceListTest {
    /**
     * MINE is saved with store in the tests that need it, so it lists in the first group. NEAR is
     * only ever scanned and lists in the second.
     */
    private static final String MINE = "AA:BB:CC:DD:EE:01";
    private static final String NEAR = "AA:BB:CC:DD:EE:02";
    /**
     * The type-choice screen that every test starts from; openList leads from it to the module
     * list.
     */
    private SelectTypeActivity select;

    @Before
    public void toTypeChoice() {
        select = Flow.toSelectType();
    }

    @Test
    public void listsNamedModulesStoredOnesFirstAndRefreshesEveryFiveSeconds() {
        // Of the five modules in range, only two are listed. The one with N/A in its name, the one
        // with no dot suffix and the one with nothing before its suffix are all left out. Each row
        // reads as the name, a space, then the MAC.
        store("Mine.A1", MINE, "1234");
        inRange("Mine.A1", MINE);
        inRange("Near.A2", NEAR);
        inRange("Lamp N/A.A2", "AA:BB:CC:DD:EE:03");
        inRange("Plain", "AA:BB:CC:DD:EE:04");
        inRange(".A3", "AA:BB:CC:DD:EE:05");
        BlueDeviceListActivity list = openList(select);
        // Waits for the first row, because the stored record is read off the main thread before
        // group 0 fills.
        awaitRow(list, 0, "Mine.A1");
        assertEquals(List.of("Mine.A1 " + MINE), rows(list, 0));
        assertEquals(List.of("Near.A2 " + NEAR), rows(list, 1));
        // Group 0 carries the my title and group 1 carries the saomiaodao_shebei title.
        assertEquals(string(R.string.my), groupTitle(list, 0));
        assertEquals(string(R.string.saomiaodao_shebei), groupTitle(list, 1));

        // A new module appears and NEAR now advertises a name with N/A. Neither change shows 3 s
        // from here, but Late.A4 is in by 5 s.
        inRange("Late.A4", "AA:BB:CC:DD:EE:06");
        inRange("Near N/A", NEAR);
        idleFor(3000);
        assertFalse(rows(list, 1).contains("Late.A4 AA:BB:CC:DD:EE:06"));
        idleFor(2000);
        assertTrue(rows(list, 1).contains("Late.A4 AA:BB:CC:DD:EE:06"));
        // After another 5 s, group 1 holds only Late.A4, so the renamed NEAR has dropped out; the
        // stored module stays in group 0.
        idleFor(5000);
        assertEquals(List.of("Late.A4 AA:BB:CC:DD:EE:06"), rows(list, 1));
        assertEquals(List.of("Mine.A1 " + MINE), rows(list, 0));
    }

    @Test
    public void storedMatchingPasswordOpensControlAfterTimeSync() {
        store("Mine.A1", MINE, "1234");
        MTModule module = inRange("Mine.A1", MINE);
        tap(openList(select), 0, "Mine.A1");
        // The first frame sent after the tap must match a5aaac, two hex digits, 5702, today's
        // date, eight more hex digits, then c5ccca.
        String sync = sent(module).get(0);
        LocalDate today = Instant.ofEpochMilli(ShadowSystem.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate();
        // The date is written as the year in four hex digits, then month and day in two each; for
        // example, 15 March 2024 gives 07e8030f.
        String date = String.format("%04x%02x%02x", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertTrue(sync, sync.matches("a5aaac[0-9a-f]{2}5702" + date + "[0-9a-f]{8}c5ccca"));
        // Wrapping the payload between the 8-digit head and the 6-digit tail with frame rebuilds
        // the same string, so the app's two digits after a5aaac agree with what frame computes.
        assertEquals(frame(sync.substring(8, sync.length() - 6)), sync);

        // After the sync is acknowledged, the app sends only 5201. The reply carries the password
        // and name as hex text; a password equal to the stored 1234 goes straight to
        // BlueMainActivity.
        reply(module, "5702" + ACK);
        assertEquals(List.of(frame("5201")), sent(module));
        reply(module, "5201" + hex("1234") + hex("Mine.A1"));
        awaitOpened(BlueMainActivity.class);
    }

    @Test
    public void wrongPasswordAsksAgainAndCancelDisconnects() {
        connectNew("1234");
        // An unsaved module that reports a password opens PwdDialog, and a wrong code leaves it
        // open for another try.
        Dialog pwd = awaitDialog(PwdDialog.class);
        enterCode(pwd, "9999");
        assertTrue(pwd.isShowing());
        // Cancel closes the dialog, toasts lianjie_duankai and starts no activity.
        click(pwd.findViewById(R.id.cancel_btn));
        assertFalse(pwd.isShowing());
        assertTrue(ShadowToast.showedToast(string(R.string.lianjie_duankai)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unsetPasswordIsSetWith5701AndSavedOnItsAck() {
        // The password **** opens BlueWindowHint with meiyou_mima; confirming it opens the dialog
        // titled shuru_xinmima.
        MTModule module = connectNew("****");
        Dialog hint = awaitDialog(BlueWindowHint.class);
        assertEquals(string(R.string.meiyou_mima), ((TextView) hint.findViewById(R.id.areaName)).getText().toString());
        click(hint.findViewById(R.id.confirm_btn));
        Dialog newPwd = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.shuru_xinmima), ((TextView) newPwd.findViewById(R.id.dialog_title)).getText().toString());
        // Drains the earlier frames so that only the new-password frame is compared.
        sent(module);
        enterCode(newPwd, "5678");
        // The new code goes out as 5701, followed by the code and the module's unchanged name,
        // both as hex text.
        assertEquals(List.of(frame("5701" + hex("5678") + hex("Near.A2"))), sent(module));

        // Only the acknowledgement saves 5678 into the stored record and opens the control screen.
        // Three seconds later the 5701 frame has not been sent again.
        reply(module, "5701" + ACK);
        awaitOpened(BlueMainActivity.class);
        assertEquals("5678", stored(NEAR).pwd);
        idleFor(3000);
        assertFalse(sent(module).contains(frame("5701" + hex("5678") + hex("Near.A2"))));
    }

    @Test
    public void fourUnansweredSendsTimeOutAndDisconnect() {
        MTModule module = inRange("Near.A2", NEAR);
        tap(openList(select), 1, "Near.A2");
        // Tapping the row shows a progress dialog while the app waits for the sync reply.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // With no reply at all, 12.5 s covers four identical sends. After that the dialog is
        // closed and both caozuo_chaoshi and lianjie_duankai have been toasted.
        idleFor(12500);
        assertFalse(spinner.isShowing());
        List<String> sends = sent(module);
        assertEquals(4, sends.size());
        assertEquals(1, sends.stream().distinct().count());
        assertTrue(ShadowToast.showedToast(string(R.string.caozuo_chaoshi)));
        assertTrue(ShadowToast.showedToast(string(R.string.lianjie_duankai)));
    }

    @Test
    public void frameCuttingJoinsChunksAndSkipsGarbageAndBadChecks() {
        MTModule module = inRange("Near.A2", NEAR);
        tap(openList(select), 1, "Near.A2");
        sent(module);
        // The stream is two garbage bytes, then a frame whose two digits after a5aaac are 00 and
        // do not match, then a valid acknowledgement of the sync.
        String badCheck = "a5aaac00570100c5ccca";
        String stream = "0102" + badCheck + frame("5702" + ACK);
        // The last five bytes, the three-byte c5ccca tail plus the two bytes before it, arrive as
        // a second chunk, so nothing is sent until they land.
        int cut = stream.length() - 10;
        module.receive(NetworkUtils.hexStringToBytes(stream.substring(0, cut)));
        Flow.idle();
        assertEquals(List.of(), sent(module));
        // Only the completed valid frame counts: the app moves on to 5201, and the bad frame
        // raises no kongzhi_shibai toast.
        module.receive(NetworkUtils.hexStringToBytes(stream.substring(cut)));
        Flow.idle();
        assertEquals(List.of(frame("5201")), sent(module));
        assertFalse(ShadowToast.showedToast(string(R.string.kongzhi_shibai)));
    }

    @Test
    public void longPressInFirstGroupForgetsTheModule() {
        store("Mine.A1", MINE, "1234");
        inRange("Mine.A1", MINE);
        inRange("Near.A2", NEAR);
        BlueDeviceListActivity list = openList(select);
        awaitRow(list, 0, "Mine.A1");
        awaitRow(list, 1, "Near.A2");
        // A long press in the scanned group opens no dialog at all.
        longPress(group(list, 1));
        assertNull(ShadowDialog.getLatestDialog());

        // A long press in the stored group asks shifou_shanchu_shebei. Confirming removes the
        // stored record, and the row goes away asynchronously, so the test waits for it.
        longPress(group(list, 0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.shifou_shanchu_shebei), ((TextView) ask.findViewById(R.id.areaName)).getText().toString());
        click(ask.findViewById(R.id.confirm_btn));
        Flow.waitFor("row removed", () -> rows(list, 0).isEmpty());
        assertNull(stored(MINE));
    }

    /** An unknown module in the second group is tapped, syncs and reports the given password. */
    private MTModule connectNew(String pwd) {
        // Acknowledging the sync, then answering 5201 with the password, brings the app to its
        // password check for a module with no stored record.
        MTModule module = inRange("Near.A2", NEAR);
        tap(openList(select), 1, "Near.A2");
        reply(module, "5702" + ACK);
        reply(module, "5201" + hex(pwd) + hex("Near.A2"));
        return module;
    }

    private static Dialog awaitDialog(Class<? extends Dialog> type) {
        // Polls, because the dialog appears from posted work; it has to be both the latest dialog
        // and showing.
        Flow.waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void enterCode(Dialog dialog, String code) {
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.codeEditView)).getChildAt(0)).setText(code);
        click(dialog.findViewById(R.id.confirm_btn));
    }

    private static void longPress(ListView lv) {
        // Calls the group's long-click listener directly for position 0 with a null view, then
        // runs the posted work.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        Flow.idle();
    }

    private static String groupTitle(BlueDeviceListActivity list, int group) {
        // Groups are the children of llDeviceManage in screen order, and each group's title is its
        // tvGroupName.
        ViewGroup view = (ViewGroup) ((ViewGroup) list.findViewById(R.id.llDeviceManage)).getChildAt(group);
        return ((TextView) view.findViewById(R.id.tvGroupName)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
