/*
 * Base screen that keeps the soft keyboard hidden on open, records itself as mContext for
 * subclasses, and offers short toasts from a text or a string resource.
 */
package com.example.smartouwei.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.mContext = this;
    }

    /**
     * 文字Toast
     *
     * @param text
     */
    protected void showToast(String text) {
        // The application context is used so the toast does not hold this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 资源Toast
     *
     * @param resId
     */
    public void showToast(int resId) {
        // Resolves the resource first, then shows it through the text overload.
        showToast(getString(resId));
    }
}
