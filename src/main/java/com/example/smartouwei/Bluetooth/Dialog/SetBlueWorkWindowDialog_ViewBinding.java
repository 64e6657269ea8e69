/*
 * Connects the work-window dialog's layout to its fields. Each view the dialog needs is looked up
 * in the dialog's view tree, cast to its declared type and stored on the dialog. Twenty-one of
 * those views also get click listeners that all forward to the dialog's single onClick(View). The
 * views form five matching rows, each with a start time, stop time, type label and switch, plus
 * the week selector, containers, labels and the confirm button. The binder keeps its own reference
 * to each clickable view so that unbind() can detach the listeners after it has already nulled the
 * dialog's fields. It must be built after the layout is in place, and unbind() may run only once.
 */
package com.example.smartouwei.Bluetooth.Dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.smartouwei.view.MyWeekSelectView;

import gicisy.smartouwei.R;

/**
 * One instance binds one dialog once and holds the clickable views until unbind() releases them.
 */
public class SetBlueWorkWindowDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null here is how unbind() detects a second call
   * and throws.
   */
  private SetBlueWorkWindowDialog target;

  /**
   * Each bound* field keeps the exact view a listener was attached to, separate from the dialog's
   * own field. Detaching therefore still reaches that view, even though unbind() nulls the
   * dialog's fields first and even if the dialog has reassigned them.
   */
  private View boundTvTimeOneStart;

  private View boundTvTimeOneStop;

  private View boundTvTypeOne;

  private View boundImgOneSwitch;

  private View boundTvTimeTwoStart;

  private View boundTvTimeTwoStop;

  private View boundTvTypeTwo;

  private View boundImgTwoSwitch;

  private View boundTvTimeThreeStart;

  private View boundTvTimeThreeStop;

  private View boundTvTypeThree;

  private View boundImgThreeSwitch;

  private View boundTvTimeFourStart;

  private View boundTvTimeFourStop;

  private View boundTvTypeFour;

  private View boundImgFourSwitch;

  private View boundTvTimeFiveStart;

  private View boundTvTimeFiveStop;

  private View boundTvTypeFive;

  private View boundImgFiveSwitch;

  /**
   * The confirm button shares the same onClick as the row controls, so the dialog's handler must
   * tell it apart from them by the view it is given.
   */
  private View boundTvConfirm;

  /**
   * Binds against the dialog's window decor view, so the dialog's content view must already be
   * set; otherwise the first required lookup throws IllegalStateException naming the missing
   * field.
   */
  @UiThread
  public SetBlueWorkWindowDialog_ViewBinding(SetBlueWorkWindowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source one after another, assigning fields and attaching listeners as
   * it goes. A missing id or a view of the wrong type throws at that point, leaving the fields
   * before it assigned and those after it untouched.
   */
  @UiThread
  public SetBlueWorkWindowDialog_ViewBinding(final SetBlueWorkWindowDialog target, View source) {
    this.target = target;

    // Reused for every clickable view, so the same reference can be cast into the dialog's field
    // and also remembered in the matching bound* field.
    View view;
    // The description string is used only in the exception message when the id is absent, which is
    // why it names both the field and the handler the lookup serves.
    view = Utils.findRequiredView(source, R.id.tvTimeOneStart, "field 'tvTimeOneStart' and method 'onClick'");
    // castView checks the class and throws if the found view is not a TextView, reporting the
    // field name in the message.
    target.tvTimeOneStart = Utils.castView(view, R.id.tvTimeOneStart, "field 'tvTimeOneStart'", TextView.class);
    // Recorded before the listener is attached, so unbind() can reach every view that received
    // one.
    boundTvTimeOneStart = view;
    // DebouncingOnClickListener drops a click while another debounced click is being handled,
    // until the main thread re-enables clicks. That flag is shared by all such listeners, so two
    // controls tapped in quick succession deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor ends in the same target.onClick with the clicked
        // view, so any new clickable view added here must also be handled in the dialog's onClick.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeOneStop, "field 'tvTimeOneStop' and method 'onClick'");
    target.tvTimeOneStop = Utils.castView(view, R.id.tvTimeOneStop, "field 'tvTimeOneStop'", TextView.class);
    boundTvTimeOneStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views bound without a listener use findRequiredViewAsType, which does the lookup and the
    // type check in one step; the layout must inflate a MyWeekSelectView for this id.
    target.myWeekSelectView = Utils.findRequiredViewAsType(source, R.id.myWeekSelectView, "field 'myWeekSelectView'", MyWeekSelectView.class);
    target.rlWeekSelect = Utils.findRequiredViewAsType(source, R.id.rlWeekSelect, "field 'rlWeekSelect'", RelativeLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.tvK = Utils.findRequiredViewAsType(source, R.id.tvK, "field 'tvK'", TextView.class);
    target.tvG = Utils.findRequiredViewAsType(source, R.id.tvG, "field 'tvG'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTypeOne, "field 'tvTypeOne' and method 'onClick'");
    target.tvTypeOne = Utils.castView(view, R.id.tvTypeOne, "field 'tvTypeOne'", TextView.class);
    boundTvTypeOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgOneSwitch, "field 'imgOneSwitch' and method 'onClick'");
    target.imgOneSwitch = Utils.castView(view, R.id.imgOneSwitch, "field 'imgOneSwitch'", ImageView.class);
    boundImgOneSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlWorkTime1 = Utils.findRequiredViewAsType(source, R.id.rlWorkTime1, "field 'rlWorkTime1'", ConstraintLayout.class);
    // From here, rows two to five each bind image, start time, tvK label, stop time, tvG label,
    // type, switch and container, in that order. Their label ids carry suffixes 1 to 4, so for
    // example row three uses tvK2 and tvG2, while row one uses the unsuffixed tvK and tvG.
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeTwoStart, "field 'tvTimeTwoStart' and method 'onClick'");
    target.tvTimeTwoStart = Utils.castView(view, R.id.tvTimeTwoStart, "field 'tvTimeTwoStart'", TextView.class);
    boundTvTimeTwoStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvK1 = Utils.findRequiredViewAsType(source, R.id.tvK1, "field 'tvK1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeTwoStop, "field 'tvTimeTwoStop' and method 'onClick'");
    target.tvTimeTwoStop = Utils.castView(view, R.id.tvTimeTwoStop, "field 'tvTimeTwoStop'", TextView.class);
    boundTvTimeTwoStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvG1 = Utils.findRequiredViewAsType(source, R.id.tvG1, "field 'tvG1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTypeTwo, "field 'tvTypeTwo' and method 'onClick'");
    target.tvTypeTwo = Utils.castView(view, R.id.tvTypeTwo, "field 'tvTypeTwo'", TextView.class);
    boundTvTypeTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTwoSwitch, "field 'imgTwoSwitch' and method 'onClick'");
    target.imgTwoSwitch = Utils.castView(view, R.id.imgTwoSwitch, "field 'imgTwoSwitch'", ImageView.class);
    boundImgTwoSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlWorkTime2 = Utils.findRequiredViewAsType(source, R.id.rlWorkTime2, "field 'rlWorkTime2'", ConstraintLayout.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeThreeStart, "field 'tvTimeThreeStart' and method 'onClick'");
    target.tvTimeThreeStart = Utils.castView(view, R.id.tvTimeThreeStart, "field 'tvTimeThreeStart'", TextView.class);
    boundTvTimeThreeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvK2 = Utils.findRequiredViewAsType(source, R.id.tvK2, "field 'tvK2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeThreeStop, "field 'tvTimeThreeStop' and method 'onClick'");
    target.tvTimeThreeStop = Utils.castView(view, R.id.tvTimeThreeStop, "field 'tvTimeThreeStop'", TextView.class);
    boundTvTimeThreeStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvG2 = Utils.findRequiredViewAsType(source, R.id.tvG2, "field 'tvG2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTypeThree, "field 'tvTypeThree' and method 'onClick'");
    target.tvTypeThree = Utils.castView(view, R.id.tvTypeThree, "field 'tvTypeThree'", TextView.class);
    boundTvTypeThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgThreeSwitch, "field 'imgThreeSwitch' and method 'onClick'");
    target.imgThreeSwitch = Utils.castView(view, R.id.imgThreeSwitch, "field 'imgThreeSwitch'", ImageView.class);
    boundImgThreeSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlWorkTime3 = Utils.findRequiredViewAsType(source, R.id.rlWorkTime3, "field 'rlWorkTime3'", ConstraintLayout.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeFourStart, "field 'tvTimeFourStart' and method 'onClick'");
    target.tvTimeFourStart = Utils.castView(view, R.id.tvTimeFourStart, "field 'tvTimeFourStart'", TextView.class);
    boundTvTimeFourStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvK3 = Utils.findRequiredViewAsType(source, R.id.tvK3, "field 'tvK3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeFourStop, "field 'tvTimeFourStop' and method 'onClick'");
    target.tvTimeFourStop = Utils.castView(view, R.id.tvTimeFourStop, "field 'tvTimeFourStop'", TextView.class);
    boundTvTimeFourStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvG3 = Utils.findRequiredViewAsType(source, R.id.tvG3, "field 'tvG3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTypeFour, "field 'tvTypeFour' and method 'onClick'");
    target.tvTypeFour = Utils.castView(view, R.id.tvTypeFour, "field 'tvTypeFour'", TextView.class);
    boundTvTypeFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFourSwitch, "field 'imgFourSwitch' and method 'onClick'");
    target.imgFourSwitch = Utils.castView(view, R.id.imgFourSwitch, "field 'imgFourSwitch'", ImageView.class);
    boundImgFourSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlWorkTime4 = Utils.findRequiredViewAsType(source, R.id.rlWorkTime4, "field 'rlWorkTime4'", ConstraintLayout.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeFiveStart, "field 'tvTimeFiveStart' and method 'onClick'");
    target.tvTimeFiveStart = Utils.castView(view, R.id.tvTimeFiveStart, "field 'tvTimeFiveStart'", TextView.class);
    boundTvTimeFiveStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvK4 = Utils.findRequiredViewAsType(source, R.id.tvK4, "field 'tvK4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTimeFiveStop, "field 'tvTimeFiveStop' and method 'onClick'");
    target.tvTimeFiveStop = Utils.castView(view, R.id.tvTimeFiveStop, "field 'tvTimeFiveStop'", TextView.class);
    boundTvTimeFiveStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvG4 = Utils.findRequiredViewAsType(source, R.id.tvG4, "field 'tvG4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTypeFive, "field 'tvTypeFive' and method 'onClick'");
    target.tvTypeFive = Utils.castView(view, R.id.tvTypeFive, "field 'tvTypeFive'", TextView.class);
    boundTvTypeFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFiveSwitch, "field 'imgFiveSwitch' and method 'onClick'");
    target.imgFiveSwitch = Utils.castView(view, R.id.imgFiveSwitch, "field 'imgFiveSwitch'", ImageView.class);
    boundImgFiveSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlWorkTime5 = Utils.findRequiredViewAsType(source, R.id.rlWorkTime5, "field 'rlWorkTime5'", ConstraintLayout.class);
    // The outer containers get no listener. Each lookup is independent, so binding order only
    // decides which missing id is reported first.
    target.llWorkTime = Utils.findRequiredViewAsType(source, R.id.llWorkTime, "field 'llWorkTime'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // The confirm button uses the same listener path as the row controls, so the dialog's onClick
    // receives it as just another view.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    boundTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rlParent is bound as a ScrollView whatever its prefix suggests; the cast throws if the
    // layout uses any other class for this id.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", ScrollView.class);
  }

  /**
   * Releases the dialog's view references and detaches every click listener, so the views stop
   * calling into the dialog; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetBlueWorkWindowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails the null check instead of clearing
    // fields and listeners again.
    this.target = null;

    // Only the dialog's fields are cleared here; the views stay in the window, and any field the
    // dialog reads after unbind() is null.
    target.tvTimeOneStart = null;
    target.tvTimeOneStop = null;
    target.myWeekSelectView = null;
    target.rlWeekSelect = null;
    target.img1 = null;
    target.tvK = null;
    target.tvG = null;
    target.tvTypeOne = null;
    target.imgOneSwitch = null;
    target.rlWorkTime1 = null;
    target.img2 = null;
    target.tvTimeTwoStart = null;
    target.tvK1 = null;
    target.tvTimeTwoStop = null;
    target.tvG1 = null;
    target.tvTypeTwo = null;
    target.imgTwoSwitch = null;
    target.rlWorkTime2 = null;
    target.img3 = null;
    target.tvTimeThreeStart = null;
    target.tvK2 = null;
    target.tvTimeThreeStop = null;
    target.tvG2 = null;
    target.tvTypeThree = null;
    target.imgThreeSwitch = null;
    target.rlWorkTime3 = null;
    target.img4 = null;
    target.tvTimeFourStart = null;
    target.tvK3 = null;
    target.tvTimeFourStop = null;
    target.tvG3 = null;
    target.tvTypeFour = null;
    target.imgFourSwitch = null;
    target.rlWorkTime4 = null;
    target.img5 = null;
    target.tvTimeFiveStart = null;
    target.tvK4 = null;
    target.tvTimeFiveStop = null;
    target.tvG4 = null;
    target.tvTypeFive = null;
    target.imgFiveSwitch = null;
    target.rlWorkTime5 = null;
    target.llWorkTime = null;
    target.llParent = null;
    target.tvConfirm = null;
    target.rlParent = null;

    // Listeners are removed through the bound* copies because the dialog's fields are already null
    // by now; with a null listener, taps after unbind() do nothing.
    boundTvTimeOneStart.setOnClickListener(null);
    boundTvTimeOneStart = null;
    boundTvTimeOneStop.setOnClickListener(null);
    boundTvTimeOneStop = null;
    boundTvTypeOne.setOnClickListener(null);
    boundTvTypeOne = null;
    boundImgOneSwitch.setOnClickListener(null);
    boundImgOneSwitch = null;
    boundTvTimeTwoStart.setOnClickListener(null);
    boundTvTimeTwoStart = null;
    boundTvTimeTwoStop.setOnClickListener(null);
    boundTvTimeTwoStop = null;
    boundTvTypeTwo.setOnClickListener(null);
    boundTvTypeTwo = null;
    boundImgTwoSwitch.setOnClickListener(null);
    boundImgTwoSwitch = null;
    boundTvTimeThreeStart.setOnClickListener(null);
    boundTvTimeThreeStart = null;
    boundTvTimeThreeStop.setOnClickListener(null);
    boundTvTimeThreeStop = null;
    boundTvTypeThree.setOnClickListener(null);
    boundTvTypeThree = null;
    boundImgThreeSwitch.setOnClickListener(null);
    boundImgThreeSwitch = null;
    boundTvTimeFourStart.setOnClickListener(null);
    boundTvTimeFourStart = null;
    boundTvTimeFourStop.setOnClickListener(null);
    boundTvTimeFourStop = null;
    boundTvTypeFour.setOnClickListener(null);
    boundTvTypeFour = null;
    boundImgFourSwitch.setOnClickListener(null);
    boundImgFourSwitch = null;
    boundTvTimeFiveStart.setOnClickListener(null);
    boundTvTimeFiveStart = null;
    boundTvTimeFiveStop.setOnClickListener(null);
    boundTvTimeFiveStop = null;
    boundTvTypeFive.setOnClickListener(null);
    boundTvTypeFive = null;
    boundImgFiveSwitch.setOnClickListener(null);
    boundImgFiveSwitch = null;
    boundTvConfirm.setOnClickListener(null);
    boundTvConfirm = null;
  }
}
