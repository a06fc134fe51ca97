package com.prinetix.gk.activity.wish;

import android.support.annotation.am;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.prinetix.gk.R;

/**
 * Binds iv_loading by resource id. unbind clears it, and a second unbind throws
 * IllegalStateException.
 */
public class WishReportBuildingActivity_ViewBinding<T extends WishReportBuildingActivity> implements Unbinder {
  protected T target;

  @am
  public WishReportBuildingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_loading = e.b(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_loading = null;

    this.target = null;
  }
}
