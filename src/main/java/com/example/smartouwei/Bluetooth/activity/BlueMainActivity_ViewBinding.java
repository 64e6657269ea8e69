/*
 * Wires a BlueMainActivity's views to its fields and to its click handling. The constructor looks
 * up each view by resource ID under a source view, casts the typed ones into the activity's
 * fields, and points the click listeners of seven views at target.onClick. The view fields keep
 * those seven views so that unbind can detach their listeners later. Both constructors are marked
 * for the UI thread, and unbind may run only once, after which the activity's bound fields are
 * null.
 */
package com.example.smartouwei.Bluetooth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.smartouwei.view.ScaleAndButton;

import gicisy.smartouwei.R;

public class BlueMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private BlueMainActivity target;

  /**
   * Each of these fields holds one view that got a click listener, kept only so unbind can clear
   * that listener.
   */
  private View boundScaleAndButton;

  private View boundIvBlueBtn3;

  private View boundTvTitle;

  private View boundIvUpdateName;

  private View boundIvLeft;

  private View boundIvBlueBtn1;

  private View boundIvBlueBtn2;

  @UiThread
  public BlueMainActivity_ViewBinding(BlueMainActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueMainActivity_ViewBinding(final BlueMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent under source, and the string names the field and
    // method in that error; castView then checks that the view is a ScaleAndButton.
    view = Utils.findRequiredView(source, R.id.scaleAndButton, "field 'scaleAndButton' and method 'onClick'");
    target.scaleAndButton = Utils.castView(view, R.id.scaleAndButton, "field 'scaleAndButton'", ScaleAndButton.class);
    boundScaleAndButton = view;
    // DebouncingOnClickListener forwards a click to doClick and drops clicks that arrive before it
    // re-enables, so rapid taps reach onClick once; all seven views share one target.onClick,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views the activity only reads get a typed lookup and no listener.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tvPause'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_blue_btn3, "field 'ivBlueBtn3' and method 'onClick'");
    target.ivBlueBtn3 = Utils.castView(view, R.id.iv_blue_btn3, "field 'ivBlueBtn3'", ImageView.class);
    boundIvBlueBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.llEle = Utils.findRequiredViewAsType(source, R.id.llEle, "field 'llEle'", LinearLayout.class);
    target.imgEle = Utils.findRequiredViewAsType(source, R.id.imgEle, "field 'imgEle'", ImageView.class);
    target.tvEle = Utils.findRequiredViewAsType(source, R.id.tvEle, "field 'tvEle'", TextView.class);
    // These four views get a click listener but no activity field, so the local is kept only for
    // the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onClick'");
    boundTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_updateName, "method 'onClick'");
    boundIvUpdateName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    boundIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue_btn1, "method 'onClick'");
    boundIvBlueBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue_btn2, "method 'onClick'");
    boundIvBlueBtn2 = view;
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
    BlueMainActivity target = this.target;
    // A cleared target marks a second unbind, which fails here before any setOnClickListener call
    // on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds any of the bound views.
    target.scaleAndButton = null;
    target.tvStart = null;
    target.tvPause = null;
    target.tvDate = null;
    target.tvTime = null;
    target.ivBlueBtn3 = null;
    target.ivLight = null;
    target.llEle = null;
    target.imgEle = null;
    target.tvEle = null;

    // Removing each listener drops the view's link to the anonymous listener, which captured the
    // target.
    boundScaleAndButton.setOnClickListener(null);
    boundScaleAndButton = null;
    boundIvBlueBtn3.setOnClickListener(null);
    boundIvBlueBtn3 = null;
    boundTvTitle.setOnClickListener(null);
    boundTvTitle = null;
    boundIvUpdateName.setOnClickListener(null);
    boundIvUpdateName = null;
    boundIvLeft.setOnClickListener(null);
    boundIvLeft = null;
    boundIvBlueBtn1.setOnClickListener(null);
    boundIvBlueBtn1 = null;
    boundIvBlueBtn2.setOnClickListener(null);
    boundIvBlueBtn2 = null;
  }
}
