/*
 * Connects InfoAmendActivity to its layout: the constructor fills its four view fields by id and
 * makes a click on the save button call saveInfo. unbind nulls those fields, removes the listener
 * and clears the target, and it throws IllegalStateException if it runs again.
 */
package com.prinetix.gk.activity.me.amend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class InfoAmendActivity_ViewBinding<T extends InfoAmendActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the save listener.
   */
  private View viewBtnSave;

  @UiThread
  public InfoAmendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvAmendType = Utils.findRequiredViewAsType(source, R.id.tv_amend_type, "field 'mTvAmendType'", TextView.class);
    target.mEditAmendContent = Utils.findRequiredViewAsType(source, R.id.edit_amend_content, "field 'mEditAmendContent'", EditText.class);
    target.mTvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'mTvHintInfo'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'saveInfo'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // Debounced so quick double taps on save do not call saveInfo, and send the update, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAmendType = null;
    target.mEditAmendContent = null;
    target.mTvHintInfo = null;
    target.mBtnSave = null;

    // The listener captures the activity, so it is detached before the view reference is dropped.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    this.target = null;
  }
}
