/*
 * Robolectric tests that drive the app's list adapters, its dialogs, a countdown dial and
 * DeviceState's text getters inside a plain activity. Each test gets a fresh activity from setUp.
 * show puts an adapter into a RecyclerView, and rows forces a layout pass at a fixed 1080x4000
 * size and reads the first text of each attached child, so assertions compare the visible row
 * texts in order. awaitStore blocks until the device store behind MyApp.sourceBlue has answered
 * one query, and the RecycleAdapter tests call it before showing the list.
 */
package com.example.smartouwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callatix.smasterFitment.data.DeviceState;
import com.callatix.smasterFitment.data.GroupInfoCache;
import com.example.smartouwei.AppDatabase.InfoSource;
import com.example.smartouwei.Bluetooth.adapter.RecycleAdapter;
import com.example.smartouwei.adapter.MoveGroupAdapter;
import com.example.smartouwei.base.IBaseAdapter;
import com.example.smartouwei.base.MyApp;
import com.example.smartouwei.bean.MyBluetoothDeviceBean;
import com.example.smartouwei.testsupport.BlueFlow;
import com.example.smartouwei.testsupport.Flow;
import com.example.smartouwei.view.AreaAddWindowHintToast;
import com.example.smartouwei.view.AreaAddWindowPermission;
import com.example.smartouwei.view.ScaleAndButton;
import com.minew.modulekit.MTModule;
import com.minew.modulekit.MTModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import gicisy.smartouwei.R;

/** Job 19: list adapters and DeviceState's derived texts. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * Hosts every view under test; it is rebuilt before each test, so no test sees another's
     * content view.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views set on it are
        // attached to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Makes the adapter's RecyclerView the activity's content. Clearing the item animator makes
     * inserts and removals change the child list at once, so views left on screen for a removal
     * animation cannot show up in what rows reads.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    /**
     * Flow.idle first runs queued main-thread work such as adapter notifications and store
     * callbacks. The explicit measure and layout then attach children for the current data without
     * waiting for a frame. Only attached children are read, so rows below 4000 pixels would be
     * missed.
     */
    private static List<String> rows(RecyclerView list) {
        Flow.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        // With a LinearLayoutManager laid out from the top, child index i is adapter row i.
        for (int i = 0; i < list.getChildCount(); i++) out.add(firstText(list.getChildAt(i)));
        return out;
    }

    /**
     * Follows the first child of each group down to a TextView. A view that is neither a TextView
     * nor a ViewGroup throws ClassCastException, and an empty group leads to a
     * NullPointerException on the next call.
     */
    private static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        return firstText(((ViewGroup) v).getChildAt(0));
    }

    private MTModule module(String name, String mac) {
        return MTModuleManager.getInstance(activity).putInRange(name, mac);
    }

    /**
     * Sends one getInfoList query and waits for either callback. Both success and no-data count as
     * an answer, so the wait ends whether or not the store holds devices.
     */
    private static void awaitStore() {
        AtomicBoolean answered = new AtomicBoolean();
        MyApp.sourceBlue.getInfoList(new InfoSource.LoadInfoListCallBack() {
            @Override
            public void onLoadSuccess(List<MyBluetoothDeviceBean> infoList) {
                answered.set(true);
            }

            @Override
            public void onDataNoAvailable() {
                answered.set(true);
            }
        });
        Flow.waitFor("the Room store", answered::get);
    }

    @Test
    public void moveGroupRowShowsNameAndTheCheckMarkOfACheckedGroupOnly() {
        GroupInfoCache checked = new GroupInfoCache(2, "卧室", "");
        checked.setChecked(true);
        MoveGroupAdapter adapter = new MoveGroupAdapter(Arrays.asList(new GroupInfoCache(1, "客厅", ""), checked), activity);
        ViewGroup parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("客厅", firstText(row));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imgSelect).getVisibility());
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("卧室", firstText(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgSelect).getVisibility());
    }

    @Test
    public void recycleAdapterMovesSavedModulesUnderMyTitleAndReplacesScanRows() {
        MyApp.sourceBlue.addInfo(new MyBluetoothDeviceBean("Saved.A", "AA:00:00:00:00:01"));
        MTModule saved = module("Saved.A", "AA:00:00:00:00:01");
        MTModule one = module("One.A", "AA:00:00:00:00:02");
        MTModule two = module("Two.A", "AA:00:00:00:00:03");
        MTModule three = module("Three.A", "AA:00:00:00:00:04");
        RecycleAdapter adapter = new RecycleAdapter(activity);
        awaitStore();
        RecyclerView list = show(adapter);
        String my = activity.getString(R.string.my);
        String search = activity.getString(R.string.saomiaodao_shebei);
        // With nothing scanned, only the two header rows exist.
        assertEquals(List.of(my, search), rows(list));

        adapter.addSeachDevice(new ArrayList<>(List.of(one, saved, two)));
        assertEquals(List.of(my, "Saved.A", search, "One.A", "Two.A"), rows(list));
        adapter.addSeachDevice(new ArrayList<>(List.of(three, saved)));
        assertEquals(List.of(my, "Saved.A", search, "Three.A"), rows(list));
        // Row 3 is Three.A, and its data field shows that module's MAC.
        assertEquals("AA:00:00:00:00:04", ((TextView) list.getChildAt(3).findViewById(R.id.data)).getText().toString());
        // A header row and a device row both fill the full 1080-pixel width given in rows.
        assertEquals(List.of(1080, 1080), List.of(list.getChildAt(0).getWidth(), list.getChildAt(3).getWidth()));
    }

    @Test
    public void baseRecycleViewAdapterInsertsAndReplacesShownRows() {
        RecycleAdapter adapter = new RecycleAdapter(activity);
        awaitStore();
        RecyclerView list = show(adapter);
        assertEquals(2, rows(list).size());
        adapter.addData(1, module("One.A", "AA:00:00:00:00:02"));
        assertEquals(List.of(activity.getString(R.string.my), "One.A", activity.getString(R.string.saomiaodao_shebei)), rows(list));
        adapter.setData(1, module("Two.A", "AA:00:00:00:00:03"));
        // getData(1) returns the module just set, Two.A, so the new list starts with it.
        adapter.setDatas(new ArrayList<>(List.of(adapter.getData(1), module("Three.A", "AA:00:00:00:00:04"))));
        assertEquals(List.of("Two.A", "Three.A"), rows(list));
        adapter.addDatas(List.of(module("Four.A", "AA:00:00:00:00:05")));
        assertEquals(List.of("Two.A", "Three.A", "Four.A"), rows(list));
    }

    /**
     * A minimal IBaseAdapter whose rows are bare TextViews. Binding makes the adapter itself the
     * row's click listener, so a tap reaches whatever setOnItemClickListener installed.
     */
    static class Words extends IBaseAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItemData(position));
            holder.itemView.setOnClickListener(this);
        }
    }

    @Test
    public void iBaseAdapterEditsReachTheListAndClicksReachTheListener() {
        Words words = new Words();
        RecyclerView list = show(words);
        words.refreshData(new ArrayList<>(List.of("a", "b", "c")));
        assertEquals(List.of("a", "b", "c"), rows(list));
        words.removeData(1);
        assertEquals(List.of("a", "c"), rows(list));
        List<String> reported = new ArrayList<>();
        words.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                reported.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                reported.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        words.addMoreData(new ArrayList<>(List.of("d", "e")));
        // Adding two items to a two-item list must be reported as one insert at position 2 with
        // count 2, not as a change of the whole list.
        assertEquals(List.of("inserted 2+2"), reported);
        assertEquals(List.of("a", "c", "d", "e"), rows(list));
        // Removes by value rather than by index.
        words.removeData("a");
        assertEquals(List.of("c", "d", "e"), rows(list));
        List<View> clicked = new ArrayList<>();
        words.setOnItemClickListener(clicked::add);
        // After the removals, child 1 is "d"; the listener receives the row view itself.
        list.getChildAt(1).performClick();
        assertEquals(List.of(list.getChildAt(1)), clicked);
        words.refreshData(new ArrayList<>(List.of("x")), 1);
        assertEquals(List.of("x"), rows(list));
        words.removeAll();
        assertEquals(List.of(), rows(list));
    }

    @Test
    public void dialogsBuiltWithoutTextsOrListenerKeepTheirButtonsAndCloseOnTap() {
        String buttons = activity.getString(R.string.qu_xiao) + "|" + activity.getString(R.string.que_ding);
        AreaAddWindowPermission titled = new AreaAddWindowPermission(activity, R.style.Dialogstyle, "t", null, "m");
        AreaAddWindowPermission bare = new AreaAddWindowPermission(activity);
        for (Dialog dialog : List.of(titled, bare)) {
            dialog.show();
            // firstText returns a button's own text, because a Button is a TextView.
            assertEquals(buttons, firstText(dialog.findViewById(R.id.cancel_btn)) + "|" + firstText(dialog.findViewById(R.id.confirm_btn)));
        }
        bare.findViewById(R.id.confirm_btn).performClick();
        titled.findViewById(R.id.cancel_btn).performClick();
        AreaAddWindowHintToast result = new AreaAddWindowHintToast(activity);
        result.show();
        result.findViewById(R.id.confirm_btn).performClick();
        assertEquals(List.of(false, false, false), List.of(bare.isShowing(), titled.isShowing(), result.isShowing()));
    }

    @Test
    public void dialCountsDownAgainAfterItIsDetachedAndAttached() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ScaleAndButton dial = new ScaleAndButton(activity, null);
        root.addView(dial);
        List<Float> heard = new ArrayList<>();
        dial.setStartAndPause(3, 2, (start, pause) -> heard.add(start));
        dial.startAnimation(1);
        root.removeView(dial);
        dial.stopAllAnimation();
        root.addView(dial);
        dial.startAnimation(1);
        BlueFlow.idleFor(2000);
        assertEquals(List.of(2f, 1f), heard);
    }

    @Test
    public void deviceStateShowsDateWeekdayAndTimeAndNongLetter() {
        DeviceState state = new DeviceState("AA:00:00:00:00:01");
        state.setStrYear("2024");
        state.setStrMonth("03");
        state.setStrDay("05");
        state.setStrHour("08");
        state.setStrMin("30");
        state.setiWeek(3);
        assertEquals("2024/03/05 星期三 08:30", state.getNowTime(activity));
        state.setiWeek(7);
        assertEquals("2024/03/05 星期日 08:30", state.getNowTime(activity));
        state.setiWeek(0);
        assertEquals("2024/03/05  08:30", state.getNowTime(activity));

        String letters = "";
        for (int nong : new int[]{1, 2, 0, 5}) {
            state.setiNong(nong);
            letters += state.getStrNong();
        }
        assertEquals("ABCC", letters);
    }
}
