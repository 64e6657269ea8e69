/*
 * Connects BlueDeviceListActivity to its layout: the constructor looks up tv_title and stateView
 * into the activity's fields and makes iv_left call onClick through a debounced listener. unbind
 * clears those fields and detaches the listener, and may run only once.
 */
package com.example.smartouwei.Bluetooth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.smartouwei.view.StateView;

import gicisy.smartouwei.R;

public class BlueDeviceListActivity_ViewBinding implements Unbinder {
  private BlueDeviceListActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View boundIvLeft;

  @UiThread
  public BlueDeviceListActivity_ViewBinding(BlueDeviceListActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueDeviceListActivity_ViewBinding(final BlueDeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    boundIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueDeviceListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.stateView = null;

    boundIvLeft.setOnClickListener(null);
    boundIvLeft = null;
  }
}
