/*
 * Binds MainActivity's viewPager and mainBottomTab to views found by id under the given root,
 * failing if either is missing or of the wrong type. unbind nulls both fields and the target.
 */
package com.prinetix.gk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.MainBottomTab;
import com.prinetix.gk.view.MyViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    target.mainBottomTab = Utils.findRequiredViewAsType(source, R.id.mainBottomTab, "field 'mainBottomTab'", MainBottomTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.mainBottomTab = null;

    this.target = null;
  }
}
