/*
 * The screen after the privacy decision: it leads on to the guide pages.
 */
package com.example.smartouwei;

import android.content.Intent;
import android.os.Bundle;

import com.example.smartouwei.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ShowHelperActivity.class));
        finish();
    }
}
