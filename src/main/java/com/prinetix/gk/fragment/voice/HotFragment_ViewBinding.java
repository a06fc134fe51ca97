/*
 * Binds HotFragment's xRVHot list to the view with id xRVHot and clears the field on unbind.
 */
package com.prinetix.gk.fragment.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws here if the layout has no view with this id or it is not an
    // XRecyclerView.
    target.xRVHot = Utils.findRequiredViewAsType(source, R.id.xRVHot, "field 'xRVHot'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRVHot = null;

    this.target = null;
  }
}
