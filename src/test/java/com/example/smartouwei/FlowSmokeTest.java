package com.example.smartouwei;

import static org.junit.Assert.assertNotNull;

import com.example.smartouwei.Bluetooth.activity.BlueDeviceListActivity;
import com.example.smartouwei.testsupport.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gicisy.smartouwei.R;

@RunWith(RobolectricTestRunner.class)
public class FlowSmokeTest {
    @Test
    public void reachesBothSides() {
        SelectTypeActivity select = Flow.toSelectType();
        select.findViewById(R.id.btn_bluetooth).performClick();
        assertNotNull(Flow.follow(BlueDeviceListActivity.class));
        select.findViewById(R.id.btn_wifi).performClick();
        assertNotNull(Flow.follow(MainActivity.class));
    }
}
