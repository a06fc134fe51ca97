/*
 * Assigns each of ExamsResultActivity's eight bound view fields from its id under the source view,
 * and clears them again in unbind. No click listeners are attached here, so unbind only nulls the
 * fields and the target. A second call throws because target is already null.
 */
package com.prinetix.gk.activity.examsresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ExamsResultActivity_ViewBinding<T extends ExamsResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExamsResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a description naming its field, so a missing or mistyped view is reported
    // by field name.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", AutoLinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textNo = Utils.findRequiredViewAsType(source, R.id.textNo, "field 'textNo'", TextView.class);
    target.activityExamsResult = Utils.findRequiredViewAsType(source, R.id.activity_exams_result, "field 'activityExamsResult'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise pass a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
    target.textTip = null;
    target.layoutEmpty = null;
    target.recyclerView = null;
    target.textType = null;
    target.textName = null;
    target.textNo = null;
    target.activityExamsResult = null;

    // Clearing target is what makes the guard above trip on a repeat call.
    this.target = null;
  }
}
