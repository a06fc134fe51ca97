/*
 * Assigns the fragment's XRecyclerView from the view with id xRv_recommend and removes it on
 * unbind.
 */
package com.prinetix.gk.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class NotifyFragment_ViewBinding<T extends NotifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NotifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view there is not an XRecyclerView.
    target.mXRvRecommend = Utils.findRequiredViewAsType(source, R.id.xRv_recommend, "field 'mXRvRecommend'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRvRecommend = null;

    this.target = null;
  }
}
