/*
 * Sets the fragment's mXRvMyIndent field to the XRecyclerView with id xRv_my_indent inside the
 * given view, and sets it back to null when unbound.
 */
package com.prinetix.gk.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class WaitPayFragment_ViewBinding<T extends WaitPayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WaitPayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field name string is used in the error that findRequiredViewAsType reports if the view
    // is absent.
    target.mXRvMyIndent = Utils.findRequiredViewAsType(source, R.id.xRv_my_indent, "field 'mXRvMyIndent'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRvMyIndent = null;
  }
}
