/*
 * Binds ScheduledQuerySuccessActivity's seven text views by id and routes clicks on the result
 * button to searchResult through a debounced listener. unbind clears those fields, detaches the
 * listener and drops the target. Calling it a second time throws.
 */
package com.prinetix.gk.activity.examsresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class ScheduledQuerySuccessActivity_ViewBinding<T extends ScheduledQuerySuccessActivity> implements Unbinder {
  protected T target;

  private View viewBtnSearchResult;

  @UiThread
  public ScheduledQuerySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
    target.textNo = Utils.findRequiredViewAsType(source, R.id.textNo, "field 'textNo'", TextView.class);
    target.textBirthday = Utils.findRequiredViewAsType(source, R.id.textBirthday, "field 'textBirthday'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
    target.textOrderNo = Utils.findRequiredViewAsType(source, R.id.textOrderNo, "field 'textOrderNo'", TextView.class);
    target.textScheduledTime = Utils.findRequiredViewAsType(source, R.id.textScheduledTime, "field 'textScheduledTime'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    // The result button has no activity field, so it is held only in viewBtnSearchResult for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.btnSearchResult, "method 'searchResult'");
    viewBtnSearchResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchResult();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textType = null;
    target.textNo = null;
    target.textBirthday = null;
    target.textPhone = null;
    target.textOrderNo = null;
    target.textScheduledTime = null;
    target.textPrice = null;

    // The listener is detached while the view is still reachable, before its reference is dropped.
    viewBtnSearchResult.setOnClickListener(null);
    viewBtnSearchResult = null;

    this.target = null;
  }
}
