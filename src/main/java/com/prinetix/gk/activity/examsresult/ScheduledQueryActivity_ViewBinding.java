/*
 * Wires ScheduledQueryActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches debounced click listeners that forward
 * taps to the activity's clear, schedule and protocol methods. Views that carry a listener are
 * kept in private fields as well, so unbind can detach them later. unbind reverses the
 * constructor: it nulls the activity's fields, removes the listeners and drops the target, so it
 * can succeed only once.
 */
package com.prinetix.gk.activity.examsresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

/**
 * The type bound lets subclasses of ScheduledQueryActivity reuse this binding. target is the only
 * link to the activity and becomes null once unbind has run.
 */
public class ScheduledQueryActivity_ViewBinding<T extends ScheduledQueryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's imageClearNo field.
   */
  private View viewImageClearNo;

  private View viewImageClearBirthday;

  private View viewImageClearPhone;

  private View viewBtnScheduled;

  private View viewTextProtocol;

  @UiThread
  public ScheduledQueryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopBar.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
    target.editNo = Utils.findRequiredViewAsType(source, R.id.editNo, "field 'editNo'", EditText.class);
    // The view is fetched untyped first because it serves two roles, as the typed field and as the
    // click source. The description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.imageClearNo, "field 'imageClearNo' and method 'clearNo'");
    target.imageClearNo = Utils.castView(view, R.id.imageClearNo, "field 'imageClearNo'", ImageView.class);
    viewImageClearNo = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches clearNo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNo();
      }
    });
    target.editBirthday = Utils.findRequiredViewAsType(source, R.id.editBirthday, "field 'editBirthday'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageClearBirthday, "field 'imageClearBirthday' and method 'clearBirthday'");
    target.imageClearBirthday = Utils.castView(view, R.id.imageClearBirthday, "field 'imageClearBirthday'", ImageView.class);
    viewImageClearBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearBirthday();
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageClearPhone, "field 'imageClearPhone' and method 'clearPhone'");
    target.imageClearPhone = Utils.castView(view, R.id.imageClearPhone, "field 'imageClearPhone'", ImageView.class);
    viewImageClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhone();
      }
    });
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnScheduled, "field 'btnScheduled' and method 'scheduled'");
    target.btnScheduled = Utils.castView(view, R.id.btnScheduled, "field 'btnScheduled'", Button.class);
    viewBtnScheduled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scheduled();
      }
    });
    // textProtocol gets only a click handler and no activity field, which is why its description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.textProtocol, "method 'seeProtocol'");
    viewTextProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeProtocol();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topTitle = null;
    target.textType = null;
    target.editNo = null;
    target.imageClearNo = null;
    target.editBirthday = null;
    target.imageClearBirthday = null;
    target.editPhone = null;
    target.imageClearPhone = null;
    target.textPrice = null;
    target.checkbox = null;
    target.btnScheduled = null;

    // Listeners are removed before the private references are dropped, because after that these
    // views can no longer be reached from here.
    viewImageClearNo.setOnClickListener(null);
    viewImageClearNo = null;
    viewImageClearBirthday.setOnClickListener(null);
    viewImageClearBirthday = null;
    viewImageClearPhone.setOnClickListener(null);
    viewImageClearPhone = null;
    viewBtnScheduled.setOnClickListener(null);
    viewBtnScheduled = null;
    viewTextProtocol.setOnClickListener(null);
    viewTextProtocol = null;

    // Clearing target last marks the binding as spent for the guard at the top of this method.
    this.target = null;
  }
}
