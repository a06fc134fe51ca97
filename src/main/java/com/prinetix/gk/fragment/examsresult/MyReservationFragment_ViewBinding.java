/*
 * Binds the list and the no-login layout to the fragment's fields, and wires the login button to
 * goToLogin through a debouncing click listener. unbind clears both fields, detaches the button's
 * listener and may run only once.
 */
package com.prinetix.gk.fragment.examsresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MyReservationFragment_ViewBinding<T extends MyReservationFragment> implements Unbinder {
  protected T target;

  private View viewGoToLogin;

  @UiThread
  public MyReservationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.xRMyReservation = Utils.findRequiredViewAsType(source, R.id.xRMyReservation, "field 'xRMyReservation'", XRecyclerView.class);
    target.linNoLogin = Utils.findRequiredViewAsType(source, R.id.linNoLogin, "field 'linNoLogin'", AutoLinearLayout.class);
    // The button is kept in a field only so that unbind can remove its click listener later.
    View view = Utils.findRequiredView(source, R.id.btnGoToLogin, "method 'goToLogin'");
    viewGoToLogin = view;
    // ButterKnife's debouncing listener drops a second click that arrives in quick succession, so
    // goToLogin is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLogin();
      }
    });
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRMyReservation = null;
    target.linNoLogin = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbind.
    viewGoToLogin.setOnClickListener(null);
    viewGoToLogin = null;

    this.target = null;
  }
}
