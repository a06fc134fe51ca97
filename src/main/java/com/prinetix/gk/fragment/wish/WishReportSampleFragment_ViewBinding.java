/*
 * Fills WishReportSampleFragment's title, description and picture fields from the inflated root.
 * findRequiredViewAsType fails if an id is missing or of the wrong type. unbind() nulls all three
 * fields and the target, so calling it twice throws IllegalStateException rather than clearing
 * silently again.
 */
package com.prinetix.gk.fragment.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class WishReportSampleFragment_ViewBinding<T extends WishReportSampleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WishReportSampleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_des = null;
    target.iv_pic = null;

    this.target = null;
  }
}
