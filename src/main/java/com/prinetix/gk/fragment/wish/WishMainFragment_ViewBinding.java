/*
 * Fills WishMainFragment's two view fields from the inflated root. The constructor looks up the
 * list and the top bar by id, and findRequiredViewAsType fails if either is absent or of the wrong
 * type. unbind() nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.prinetix.gk.fragment.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class WishMainFragment_ViewBinding<T extends WishMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WishMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRvGaoKaoWish = Utils.findRequiredViewAsType(source, R.id.xRvGaoKaoWish, "field 'xRvGaoKaoWish'", XRecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRvGaoKaoWish = null;
    target.topBar = null;

    this.target = null;
  }
}
