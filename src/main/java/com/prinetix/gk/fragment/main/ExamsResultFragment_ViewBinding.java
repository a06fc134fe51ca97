/*
 * Binds the top bar, tab layout and pager of ExamsResultFragment from its inflated layout and
 * clears them again. Each lookup is required, so a layout missing any of the three IDs fails in
 * the constructor. unbind nulls the three fields and the target, and a second unbind throws
 * IllegalStateException, so it must be called once per binding.
 */
package com.prinetix.gk.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class ExamsResultFragment_ViewBinding<T extends ExamsResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ExamsResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
