/*
 * Finds the six MajorCharViewDes views of a MajorChartActivity by id in the given source and
 * assigns them to its fields, then nulls them on unbind. Binding has to run before
 * MajorChartActivity adds the fields to its audio list, because the list stores the values the
 * fields hold at that moment; unbound fields would add nulls.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.wish.MajorCharViewDes;

public class MajorChartActivity_ViewBinding<T extends MajorChartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MajorChartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.major_des_view1 = Utils.findRequiredViewAsType(source, R.id.major_des_view1, "field 'major_des_view1'", MajorCharViewDes.class);
    target.major_des_view2 = Utils.findRequiredViewAsType(source, R.id.major_des_view2, "field 'major_des_view2'", MajorCharViewDes.class);
    target.major_des_view3 = Utils.findRequiredViewAsType(source, R.id.major_des_view3, "field 'major_des_view3'", MajorCharViewDes.class);
    target.major_des_view4 = Utils.findRequiredViewAsType(source, R.id.major_des_view4, "field 'major_des_view4'", MajorCharViewDes.class);
    target.major_des_view5 = Utils.findRequiredViewAsType(source, R.id.major_des_view5, "field 'major_des_view5'", MajorCharViewDes.class);
    target.major_des_view6 = Utils.findRequiredViewAsType(source, R.id.major_des_view6, "field 'major_des_view6'", MajorCharViewDes.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared last, so a second unbind hits the null check and throws instead of
    // clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the activity's fields are nulled; entries already added to the audio list are not
    // touched here.
    target.major_des_view1 = null;
    target.major_des_view2 = null;
    target.major_des_view3 = null;
    target.major_des_view4 = null;
    target.major_des_view5 = null;
    target.major_des_view6 = null;

    this.target = null;
  }
}
