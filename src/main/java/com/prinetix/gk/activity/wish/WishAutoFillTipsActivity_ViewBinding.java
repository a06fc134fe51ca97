/*
 * Finds rl_sample as an AutoRelativeLayout and btn_fill as a Button in the given source for a
 * WishAutoFillTipsActivity, and clears both fields and target on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class WishAutoFillTipsActivity_ViewBinding<T extends WishAutoFillTipsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WishAutoFillTipsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_sample = Utils.findRequiredViewAsType(source, R.id.rl_sample, "field 'rl_sample'", AutoRelativeLayout.class);
    target.btn_fill = Utils.findRequiredViewAsType(source, R.id.btn_fill, "field 'btn_fill'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_sample = null;
    target.btn_fill = null;

    this.target = null;
  }
}
