/*
 * Connects the views and click handlers of MadeToOrderListActivity. Required views are looked up
 * by id, cast and stored in the target's fields. The login and new-order buttons get debounced
 * listeners that call goToLogin and madeToOrder. unbind clears the fields and listeners, and
 * throws if called twice.
 */
package com.prinetix.gk.activity.madetoorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MadeToOrderListActivity_ViewBinding<T extends MadeToOrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are kept so unbind can detach their listeners.
   */
  private View btnGoToLoginView, btnMadeToOrderView;

  @UiThread
  public MadeToOrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.xRvMadeToOrder = Utils.findRequiredViewAsType(source, R.id.xRvMadeToOrder, "field 'xRvMadeToOrder'", XRecyclerView.class);

    // Looked up once and used both as the btnGoToLogin field and as the click source.
    btnGoToLoginView = Utils.findRequiredView(source, R.id.btnGoToLogin, "field 'btnGoToLogin' and method 'goToLogin'");
    target.btnGoToLogin = Utils.castView(btnGoToLoginView, R.id.btnGoToLogin, "field 'btnGoToLogin'", Button.class);
    btnGoToLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLogin();
      }
    });

    target.linNoLogin = Utils.findRequiredViewAsType(source, R.id.linNoLogin, "field 'linNoLogin'", AutoLinearLayout.class);


    // This button only gets a click handler; the activity keeps no field for it.
    btnMadeToOrderView = Utils.findRequiredView(source, R.id.btnMadeToOrder, "method 'madeToOrder'");
    btnMadeToOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.madeToOrder();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRvMadeToOrder = null;
    target.btnGoToLogin = null;
    target.linNoLogin = null;

    // Listeners are detached before the references are dropped.
    btnGoToLoginView.setOnClickListener(null);
    btnGoToLoginView = null;
    btnMadeToOrderView.setOnClickListener(null);
    btnMadeToOrderView = null;

    this.target = null;
  }
}
