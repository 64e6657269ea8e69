/*
 * Wires the three SelectTypeActivity buttons to its onClick method and undoes that wiring on
 * unbind. The constructor looks up each view by id in the source view, keeps a reference to it,
 * and sets a debouncing listener that passes the clicked view to target.onClick. Calling unbind
 * clears the listeners and references, and it can run only once.
 */
package com.example.smartouwei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gicisy.smartouwei.R;

public class SelectTypeActivity_ViewBinding implements Unbinder {
  private SelectTypeActivity target;

  private View boundBtnWifi;

  private View boundBtnBluetooth;

  private View boundBtnServicePolicy;

  @UiThread
  public SelectTypeActivity_ViewBinding(SelectTypeActivity target) {
    // With only the activity given, the lookups search its window's decor view, which holds the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTypeActivity_ViewBinding(final SelectTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names this binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_wifi, "method 'onClick'");
    boundBtnWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bluetooth, "method 'onClick'");
    boundBtnBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_policy, "method 'onClick'");
    boundBtnServicePolicy = view;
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
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    boundBtnWifi.setOnClickListener(null);
    boundBtnWifi = null;
    boundBtnBluetooth.setOnClickListener(null);
    boundBtnBluetooth = null;
    boundBtnServicePolicy.setOnClickListener(null);
    boundBtnServicePolicy = null;


  }
}
