/*
 * Connects the views and click handlers of MadeToOrderActivity. The constructor looks up each
 * required view by id in the source view and casts it to its field type. It then stores the view
 * in the matching target field and attaches debounced click listeners that call goToPay and
 * seeProtocol. unbind undoes all of this, and a second call throws.
 */
package com.prinetix.gk.activity.madetoorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class MadeToOrderActivity_ViewBinding<T extends MadeToOrderActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  private View payView, protocolView;

  @UiThread
  public MadeToOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.editQuestion1 = Utils.findRequiredViewAsType(source, R.id.editQuestion1, "field 'editQuestion1'", EditText.class);
    target.editQuestion2 = Utils.findRequiredViewAsType(source, R.id.editQuestion2, "field 'editQuestion2'", EditText.class);
    target.editQuestion3 = Utils.findRequiredViewAsType(source, R.id.editQuestion3, "field 'editQuestion3'", EditText.class);
    target.editQuestion4 = Utils.findRequiredViewAsType(source, R.id.editQuestion4, "field 'editQuestion4'", EditText.class);
    target.editQuestion5 = Utils.findRequiredViewAsType(source, R.id.editQuestion5, "field 'editQuestion5'", EditText.class);

    // The pay button is looked up once and serves both as the btnPay field and as the click source
    // for goToPay.
    payView = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'goToPay'");
    target.btnPay = Utils.castView(payView, R.id.btnPay, "field 'btnPay'", Button.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // duplicate submits from double taps.
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPay();
      }
    });


    target.textOldPrice = Utils.findRequiredViewAsType(source, R.id.textOldPrice, "field 'textOldPrice'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tv_get = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);

    // The protocol view only gets a click handler; the activity has no field for it.
    protocolView = Utils.findRequiredView(source, R.id.textProtocol, "method 'seeProtocol'");
    protocolView.setOnClickListener(new DebouncingOnClickListener() {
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
    // Throws on a second unbind instead of failing on the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editQuestion1 = null;
    target.editQuestion2 = null;
    target.editQuestion3 = null;
    target.editQuestion4 = null;
    target.editQuestion5 = null;
    target.btnPay = null;

    target.textOldPrice = null;
    target.textPrice = null;
    target.checkbox = null;
    target.tv_get = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    payView.setOnClickListener(null);
    payView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    this.target = null;
  }
}
