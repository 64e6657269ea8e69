/*
 * Connects UpdateNameDialog's six annotated fields to views in its window and routes clicks on the
 * cancel and confirm buttons to its onClick(View). The two clickable views are also kept here, so
 * unbind(), which the dialog's dismiss() triggers, can remove their listeners after nulling the
 * dialog's fields.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gicisy.smartouwei.R;

public class UpdateNameDialog_ViewBinding implements Unbinder {
  private UpdateNameDialog target;

  private View boundCancelBtn;

  private View boundConfirmBtn;

  /**
   * Uses the decor view, so the dialog must have called setContentView first, as its onCreate does
   * before ButterKnife.bind(this).
   */
  @UiThread
  public UpdateNameDialog_ViewBinding(UpdateNameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNameDialog_ViewBinding(final UpdateNameDialog target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogTitleTwo = Utils.findRequiredViewAsType(source, R.id.dialog_title_two, "field 'dialogTitleTwo'", TextView.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", EditText.class);
    // A missing cancel_btn or confirm_btn throws IllegalStateException whose message names both
    // the field and onClick, since that lookup serves both.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    boundCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // view1 is declared as a plain View, so findRequiredView alone is enough and no cast is made.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    boundConfirmBtn = view;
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
    UpdateNameDialog target = this.target;
    // A second unbind() ends here; the dialog avoids that by nulling its unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogTitleTwo = null;
    target.areaName = null;
    target.cancelBtn = null;
    target.view1 = null;
    target.confirmBtn = null;

    // Listeners are detached through the saved references because the dialog's button fields were
    // just set to null.
    boundCancelBtn.setOnClickListener(null);
    boundCancelBtn = null;
    boundConfirmBtn.setOnClickListener(null);
    boundConfirmBtn = null;
  }
}
