/*
 * Binds the loading image field to its view by resource id, with a type check. unbind sets the
 * field to null, and a second unbind throws IllegalStateException.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class WishReportBuildingActivity_ViewBinding<T extends WishReportBuildingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WishReportBuildingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_loading = null;

    this.target = null;
  }
}
