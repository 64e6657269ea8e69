/*
 * Binds the views of a SetBluePinLvDialog layout to the dialog's fields and routes taps on the
 * confirm view to the dialog's onClick, then reverses all of it in unbind. The constructor looks
 * up every view by id beneath one root view, assigns each to a field of the target, and keeps the
 * confirm view so its listener can be detached later. Binding must complete before the dialog
 * touches these fields, and unbind may run only once per binding, because the target reference is
 * cleared on the first call.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.smartouwei.view.MyWeekSelectView;

import gicisy.smartouwei.R;

public class SetBluePinLvDialog_ViewBinding implements Unbinder {
  /**
   * Holds the bound dialog until unbind; null afterwards, which is how unbind detects a repeated
   * call.
   */
  private SetBluePinLvDialog target;

  /**
   * The confirm view, kept only so unbind can remove the click listener attached during
   * construction.
   */
  private View boundTvConfirm;

  @UiThread
  public SetBluePinLvDialog_ViewBinding(SetBluePinLvDialog target) {
    // Searches from the dialog window's decor view, so every id is resolved across the whole
    // window's view tree; the dialog's layout must already be in that tree when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetBluePinLvDialog_ViewBinding(final SetBluePinLvDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error, so a layout change that drops or retypes a
    // view fails here rather than later.
    target.myWeekSelectView = Utils.findRequiredViewAsType(source, R.id.myWeekSelectView, "field 'myWeekSelectView'", MyWeekSelectView.class);
    target.rlWeekSelect = Utils.findRequiredViewAsType(source, R.id.rlWeekSelect, "field 'rlWeekSelect'", RelativeLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.edPinOneStart = Utils.findRequiredViewAsType(source, R.id.edPinOneStart, "field 'edPinOneStart'", EditText.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.edPinOneStop = Utils.findRequiredViewAsType(source, R.id.edPinOneStop, "field 'edPinOneStop'", EditText.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvTypeOne = Utils.findRequiredViewAsType(source, R.id.tvTypeOne, "field 'tvTypeOne'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.w2 = Utils.findRequiredViewAsType(source, R.id.w2, "field 'w2'", TextView.class);
    target.edPinTwoStart = Utils.findRequiredViewAsType(source, R.id.edPinTwoStart, "field 'edPinTwoStart'", EditText.class);
    target.S2 = Utils.findRequiredViewAsType(source, R.id.S2, "field 'S2'", TextView.class);
    target.P2 = Utils.findRequiredViewAsType(source, R.id.P2, "field 'P2'", TextView.class);
    target.edPinTwoStop = Utils.findRequiredViewAsType(source, R.id.edPinTwoStop, "field 'edPinTwoStop'", EditText.class);
    target.SS2 = Utils.findRequiredViewAsType(source, R.id.SS2, "field 'SS2'", TextView.class);
    target.tvTypeTwo = Utils.findRequiredViewAsType(source, R.id.tvTypeTwo, "field 'tvTypeTwo'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.W3 = Utils.findRequiredViewAsType(source, R.id.W3, "field 'W3'", TextView.class);
    target.edPinThreeStart = Utils.findRequiredViewAsType(source, R.id.edPinThreeStart, "field 'edPinThreeStart'", EditText.class);
    target.S3 = Utils.findRequiredViewAsType(source, R.id.S3, "field 'S3'", TextView.class);
    target.P3 = Utils.findRequiredViewAsType(source, R.id.P3, "field 'P3'", TextView.class);
    target.edPinThreeStop = Utils.findRequiredViewAsType(source, R.id.edPinThreeStop, "field 'edPinThreeStop'", EditText.class);
    target.SS3 = Utils.findRequiredViewAsType(source, R.id.SS3, "field 'SS3'", TextView.class);
    target.tvTypeThree = Utils.findRequiredViewAsType(source, R.id.tvTypeThree, "field 'tvTypeThree'", TextView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.W4 = Utils.findRequiredViewAsType(source, R.id.W4, "field 'W4'", TextView.class);
    target.edPinFourStart = Utils.findRequiredViewAsType(source, R.id.edPinFourStart, "field 'edPinFourStart'", EditText.class);
    target.S4 = Utils.findRequiredViewAsType(source, R.id.S4, "field 'S4'", TextView.class);
    target.P4 = Utils.findRequiredViewAsType(source, R.id.P4, "field 'P4'", TextView.class);
    target.edPinFourStop = Utils.findRequiredViewAsType(source, R.id.edPinFourStop, "field 'edPinFourStop'", EditText.class);
    target.SS4 = Utils.findRequiredViewAsType(source, R.id.SS4, "field 'SS4'", TextView.class);
    target.tvTypeFour = Utils.findRequiredViewAsType(source, R.id.tvTypeFour, "field 'tvTypeFour'", TextView.class);
    target.W5 = Utils.findRequiredViewAsType(source, R.id.W5, "field 'W5'", TextView.class);
    target.edPinFiveStart = Utils.findRequiredViewAsType(source, R.id.edPinFiveStart, "field 'edPinFiveStart'", EditText.class);
    target.S5 = Utils.findRequiredViewAsType(source, R.id.S5, "field 'S5'", TextView.class);
    target.P5 = Utils.findRequiredViewAsType(source, R.id.P5, "field 'P5'", TextView.class);
    target.edPinFiveStop = Utils.findRequiredViewAsType(source, R.id.edPinFiveStop, "field 'edPinFiveStop'", EditText.class);
    target.SS5 = Utils.findRequiredViewAsType(source, R.id.SS5, "field 'SS5'", TextView.class);
    target.tvTypeFive = Utils.findRequiredViewAsType(source, R.id.tvTypeFive, "field 'tvTypeFive'", TextView.class);
    target.llPinLv = Utils.findRequiredViewAsType(source, R.id.llPinLv, "field 'llPinLv'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // Fetched untyped first because this one view serves both a field and the click handler; the
    // description mentions both so a failed lookup names each use.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    // castView then checks the view is a TextView before assigning the field.
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    // Stored so unbind can later detach the listener set below.
    boundTvConfirm = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so the dialog's onClick receives the confirm view
        // itself.
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared immediately while the dialog's views are still
    // reachable for nulling.
    SetBluePinLvDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the dialog's references to the layout; any later use of these
    // fields in the dialog will throw NullPointerException.
    target.myWeekSelectView = null;
    target.rlWeekSelect = null;
    target.img1 = null;
    target.textView3 = null;
    target.edPinOneStart = null;
    target.textView4 = null;
    target.textView = null;
    target.edPinOneStop = null;
    target.textView2 = null;
    target.tvTypeOne = null;
    target.img2 = null;
    target.w2 = null;
    target.edPinTwoStart = null;
    target.S2 = null;
    target.P2 = null;
    target.edPinTwoStop = null;
    target.SS2 = null;
    target.tvTypeTwo = null;
    target.img3 = null;
    target.W3 = null;
    target.edPinThreeStart = null;
    target.S3 = null;
    target.P3 = null;
    target.edPinThreeStop = null;
    target.SS3 = null;
    target.tvTypeThree = null;
    target.img4 = null;
    target.W4 = null;
    target.edPinFourStart = null;
    target.S4 = null;
    target.P4 = null;
    target.edPinFourStop = null;
    target.SS4 = null;
    target.tvTypeFour = null;
    target.W5 = null;
    target.edPinFiveStart = null;
    target.S5 = null;
    target.P5 = null;
    target.edPinFiveStop = null;
    target.SS5 = null;
    target.tvTypeFive = null;
    target.llPinLv = null;
    target.llParent = null;
    target.tvConfirm = null;

    // The anonymous listener captures target, so removing it stops the confirm view from keeping
    // the dialog reachable; the stored view reference is then released too.
    boundTvConfirm.setOnClickListener(null);
    boundTvConfirm = null;
  }
}
