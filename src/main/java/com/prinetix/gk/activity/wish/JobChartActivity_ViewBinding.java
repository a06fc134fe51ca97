/*
 * Finds the four JobChartBar views jcb1 to jcb4 of a JobChartActivity by id in the given source
 * and assigns them to its fields; unbind sets all four back to null.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.wish.JobChartBar;

public class JobChartActivity_ViewBinding<T extends JobChartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JobChartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.jcb1 = Utils.findRequiredViewAsType(source, R.id.jcb1, "field 'jcb1'", JobChartBar.class);
    target.jcb2 = Utils.findRequiredViewAsType(source, R.id.jcb2, "field 'jcb2'", JobChartBar.class);
    target.jcb3 = Utils.findRequiredViewAsType(source, R.id.jcb3, "field 'jcb3'", JobChartBar.class);
    target.jcb4 = Utils.findRequiredViewAsType(source, R.id.jcb4, "field 'jcb4'", JobChartBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once this.target has been cleared, a repeated unbind reaches the null check and throws
    // rather than clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jcb1 = null;
    target.jcb2 = null;
    target.jcb3 = null;
    target.jcb4 = null;

    this.target = null;
  }
}
