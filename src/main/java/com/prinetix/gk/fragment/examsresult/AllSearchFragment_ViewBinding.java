/*
 * Binds the fragment's XRecyclerView field from the inflated view and clears it on unbind. The
 * binding keeps the fragment as its target until unbind runs.
 */
package com.prinetix.gk.fragment.examsresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class AllSearchFragment_ViewBinding<T extends AllSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRVAllSearch = Utils.findRequiredViewAsType(source, R.id.xRVAllSearch, "field 'xRVAllSearch'", XRecyclerView.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRVAllSearch = null;

    this.target = null;
  }
}
