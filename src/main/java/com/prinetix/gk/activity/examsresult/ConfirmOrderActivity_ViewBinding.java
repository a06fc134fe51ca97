/*
 * Wires ConfirmOrderActivity's bound fields and click handlers to views found under a source view,
 * and undoes that wiring in unbind. The constructor assigns each field from its view id through
 * the findRequired lookups, which throw when a view is missing. It attaches debouncing click
 * listeners that call wxPay, zfbPay and pay. unbind nulls the fields, detaches the three listeners
 * and clears target, so only the first call succeeds and any later call throws.
 */
package com.prinetix.gk.activity.examsresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoLinearLayout;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View wxView;
  private View zfbView;
  private View payView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
    target.textNo = Utils.findRequiredViewAsType(source, R.id.textNo, "field 'textNo'", TextView.class);
    target.textBirthday = Utils.findRequiredViewAsType(source, R.id.textBirthday, "field 'textBirthday'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.cbWX = Utils.findRequiredViewAsType(source, R.id.cbWX, "field 'cbWX'", CheckBox.class);
    View view;
    // The row is looked up once as a plain View, so the same reference serves the field cast, the
    // stored listener view and the listener itself.
    view = Utils.findRequiredView(source, R.id.linWX, "field 'linWX' and method 'wxPay'");
    target.linWX = Utils.castView(view, R.id.linWX, "field 'linWX'", AutoLinearLayout.class);
    wxView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on a row
    // reaches wxPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxPay();
      }
    });
    target.cbZFB = Utils.findRequiredViewAsType(source, R.id.cbZFB, "field 'cbZFB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.linZFB, "field 'linZFB' and method 'zfbPay'");
    target.linZFB = Utils.castView(view, R.id.linZFB, "field 'linZFB'", AutoLinearLayout.class);
    zfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zfbPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'pay'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    payView = view;
    // Debouncing matters most here, since each pay call starts a payment through PayDispatcher.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeat call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.textType = null;
    target.textNo = null;
    target.textBirthday = null;
    target.textPhone = null;
    target.textPrice = null;
    target.cbWX = null;
    target.linWX = null;
    target.cbZFB = null;
    target.linZFB = null;
    target.btnSure = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    wxView.setOnClickListener(null);
    wxView = null;
    zfbView.setOnClickListener(null);
    zfbView = null;
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
