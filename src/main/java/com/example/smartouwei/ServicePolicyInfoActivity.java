/*
 * Shows the service-policy page. The back image just closes it, while the confirm control records
 * acceptance in shared preferences before closing.
 */
package com.example.smartouwei;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.smartouwei.base.BaseActivity;
import com.callatix.smasterFitment.utl.SharedPreferencesUtil;

import gicisy.smartouwei.R;

public class ServicePolicyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_policy);
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores IS_SURE_PRIVACY as 1 in the private XlinkOfficiaDemo file; leaving
                // through img_left writes nothing, so the flag keeps whatever value it had.
                SharedPreferencesUtil.keepShared(getSharedPreferences("XlinkOfficiaDemo",
                        Context.MODE_PRIVATE), "IS_SURE_PRIVACY", 1);
                finish();
            }
        });

    }
}
