/*
 * Fills WishTableFragment's list field from the inflated root, and findRequiredViewAsType fails if
 * the id is missing or not a RecyclerView. unbind() nulls the field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.prinetix.gk.fragment.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class WishTableFragment_ViewBinding<T extends WishTableFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WishTableFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_wish_table = Utils.findRequiredViewAsType(source, R.id.rv_wish_table, "field 'rv_wish_table'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_wish_table = null;

    this.target = null;
  }
}
