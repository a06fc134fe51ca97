/*
 * Wires an AmendEmileActivity to its layout: the constructor looks up six views by id, stores them
 * in the activity's fields and sends clicks on the delete icon to ivDelete. unbind reverses every
 * assignment, and it can run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.prinetix.gk.activity.me.amend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class AmendEmileActivity_ViewBinding<T extends AmendEmileActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener that the constructor installs.
   */
  private View viewIvDelete;

  @UiThread
  public AmendEmileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mEditEmile = Utils.findRequiredViewAsType(source, R.id.edit_emile, "field 'mEditEmile'", EditText.class);
    // One lookup serves both the mIvDelete field and the click handler, so the same view is cast
    // and given the listener.
    View view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'ivDelete'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    viewIvDelete = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so repeated taps do
    // not call ivDelete several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivDelete();
      }
    });
    target.mEditCaptcha = Utils.findRequiredViewAsType(source, R.id.edit_captcha, "field 'mEditCaptcha'", EditText.class);
    target.mBtnEmileCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_emile_captcha, "field 'mBtnEmileCaptcha'", Button.class);
    target.mBtnAmendEmile = Utils.findRequiredViewAsType(source, R.id.btn_amend_emile, "field 'mBtnAmendEmile'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.mEditEmile = null;
    target.mIvDelete = null;
    target.mEditCaptcha = null;
    target.mBtnEmileCaptcha = null;
    target.mBtnAmendEmile = null;

    // The listener captures the activity, so it is removed before the reference is dropped.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;

    this.target = null;
  }
}
