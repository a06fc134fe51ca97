/*
 * Looks up six views by id under source and stores them in the target activity's fields; unbind
 * nulls them again. findRequiredViewAsType fails when a view is missing or has the wrong type, so
 * the layout must contain every id listed.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class WishFillInfoActivity_ViewBinding<T extends WishFillInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WishFillInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.et_scroce = Utils.findRequiredViewAsType(source, R.id.et_scroce, "field 'et_scroce'", EditText.class);
    target.et_rank = Utils.findRequiredViewAsType(source, R.id.et_rank, "field 'et_rank'", EditText.class);
    target.cb_read = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cb_read'", CheckBox.class);
    target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TextView.class);
    target.btn_fill = Utils.findRequiredViewAsType(source, R.id.btn_fill, "field 'btn_fill'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.et_scroce = null;
    target.et_rank = null;
    target.cb_read = null;
    target.tv_link = null;
    target.btn_fill = null;

    // Dropping the target reference marks this binding as released.
    this.target = null;
  }
}
