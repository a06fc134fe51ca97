/*
 * Binds the fragment's XRecyclerView field to the view with id xRv_recommend, and clears both the
 * field and target on unbind.
 */
package com.prinetix.gk.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required binding: a missing id or a view of another type makes this throw.
    target.mXRvRecommend = Utils.findRequiredViewAsType(source, R.id.xRv_recommend, "field 'mXRvRecommend'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRvRecommend = null;

    this.target = null;
  }
}
