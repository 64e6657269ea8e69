/*
 * Links a PwdDialog to its views: it sets the dialog's title field and routes clicks on the
 * confirm and cancel buttons to PwdDialog.onClick through debouncing listeners. The button views
 * are kept only so unbind can detach those listeners, and unbind may run just once.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gicisy.smartouwei.R;

public class PwdDialog_ViewBinding implements Unbinder {
  private PwdDialog target;

  private View boundConfirmBtn;

  private View boundCancelBtn;

  @UiThread
  public PwdDialog_ViewBinding(PwdDialog target) {
    // Searches from the dialog window's decor view, so the content view has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdDialog_ViewBinding(final PwdDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view, naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    boundConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    boundCancelBtn = view;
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
    PwdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;

    boundConfirmBtn.setOnClickListener(null);
    boundConfirmBtn = null;
    boundCancelBtn.setOnClickListener(null);
    boundCancelBtn = null;
  }
}
