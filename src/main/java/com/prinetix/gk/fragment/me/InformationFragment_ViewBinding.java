/*
 * Binds the fragment's XRecyclerView field to the view with id xRv_information and clears it on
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

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks that id or the view there is not an
    // XRecyclerView.
    target.mXRvInformation = Utils.findRequiredViewAsType(source, R.id.xRv_information, "field 'mXRvInformation'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRvInformation = null;

    this.target = null;
  }
}
