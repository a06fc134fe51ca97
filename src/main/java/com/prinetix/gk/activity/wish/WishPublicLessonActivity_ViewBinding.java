/*
 * Finds the detail button under source and stores it in the target activity; unbind nulls it
 * again. Calling unbind a second time throws, because target is already null.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class WishPublicLessonActivity_ViewBinding<T extends WishPublicLessonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WishPublicLessonActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btn_detail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btn_detail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_detail = null;

    this.target = null;
  }
}
