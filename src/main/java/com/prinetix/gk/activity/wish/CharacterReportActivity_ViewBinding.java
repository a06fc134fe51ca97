/*
 * Finds the ScrollView and TextView of a CharacterReportActivity by id in the given source and
 * stores them in its fields; unbind clears both fields and target, so a second unbind throws
 * IllegalStateException.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class CharacterReportActivity_ViewBinding<T extends CharacterReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CharacterReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sv_result = Utils.findRequiredViewAsType(source, R.id.sv_result, "field 'sv_result'", ScrollView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sv_result = null;
    target.tv_result = null;

    this.target = null;
  }
}
