/*
 * Finds the six SchoolChartViewDes views of a SchoolChartActivity by id in the given source and
 * assigns them to its fields; unbind nulls them and target. Binding has to finish before
 * SchoolChartActivity adds the fields to its audio list, since the list keeps the values the
 * fields hold when they are added.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.wish.SchoolChartViewDes;

public class SchoolChartActivity_ViewBinding<T extends SchoolChartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolChartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.view_des_1 = Utils.findRequiredViewAsType(source, R.id.view_des_1, "field 'view_des_1'", SchoolChartViewDes.class);
    target.view_des_2 = Utils.findRequiredViewAsType(source, R.id.view_des_2, "field 'view_des_2'", SchoolChartViewDes.class);
    target.view_des_3 = Utils.findRequiredViewAsType(source, R.id.view_des_3, "field 'view_des_3'", SchoolChartViewDes.class);
    target.view_des_4 = Utils.findRequiredViewAsType(source, R.id.view_des_4, "field 'view_des_4'", SchoolChartViewDes.class);
    target.view_des_5 = Utils.findRequiredViewAsType(source, R.id.view_des_5, "field 'view_des_5'", SchoolChartViewDes.class);
    target.view_des_6 = Utils.findRequiredViewAsType(source, R.id.view_des_6, "field 'view_des_6'", SchoolChartViewDes.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind finds target already null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the activity's fields are cleared; the audio list still holds its own references to
    // these views.
    target.view_des_1 = null;
    target.view_des_2 = null;
    target.view_des_3 = null;
    target.view_des_4 = null;
    target.view_des_5 = null;
    target.view_des_6 = null;

    this.target = null;
  }
}
