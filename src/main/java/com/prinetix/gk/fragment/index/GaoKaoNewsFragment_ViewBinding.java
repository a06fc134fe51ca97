/*
 * Puts the news list view into GaoKaoNewsFragment and clears it again. The constructor looks up
 * xRvGaoKaoNews in the inflated layout and stores it in the target. unbind nulls that field and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.prinetix.gk.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class GaoKaoNewsFragment_ViewBinding<T extends GaoKaoNewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GaoKaoNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRvGaoKaoNews = Utils.findRequiredViewAsType(source, R.id.xRvGaoKaoNews, "field 'xRvGaoKaoNews'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRvGaoKaoNews = null;

    this.target = null;
  }
}
