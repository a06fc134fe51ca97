/*
 * Binds IndexFragment's outer list and routes clicks on the search row to its search method, then
 * undoes both. The search view is held here so unbind can detach its listener before dropping the
 * target, and a second unbind throws IllegalStateException.
 */
package com.prinetix.gk.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public IndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.xRVIndex = Utils.findRequiredViewAsType(source, R.id.xRVIndex, "field 'xRVIndex'", XRecyclerView.class);
    searchView = Utils.findRequiredView(source, R.id.linSearch, "method 'search'");
    // The debouncing listener drops repeat clicks that arrive before the main thread resets it, so
    // a fast double tap opens search once.
    searchView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRVIndex = null;

    // The listener holds the target, so it is detached before the references are dropped.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
