/*
 * Connects RegisterOrResetActivity's annotated fields to views in the inflated layout, and wires
 * the iv_visible click to togglePasswordVisible. The constructor looks up each view by id and
 * assigns it directly to the target's package-visible fields. unbind reverses that by nulling
 * every field and detaching the click listener, and it may be called only once.
 */
package com.prinetix.gk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoLinearLayout;

public class RegisterOrResetActivity_ViewBinding<T extends RegisterOrResetActivity> implements Unbinder {
  protected T target;

  private View visibilityView;

  @UiThread
  public RegisterOrResetActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain every one of these ids, including those inside the layout that is
    // hidden.
    target.mTopBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mEditEmile = Utils.findRequiredViewAsType(view, R.id.edit_emile, "field 'mEditEmile'", EditText.class);
    target.mBtnGetCaptcha = Utils.findRequiredViewAsType(view, R.id.btn_get_captcha, "field 'mBtnGetCaptcha'", Button.class);
    target.mEditPasswordReset = Utils.findRequiredViewAsType(view, R.id.edit_password_reset, "field 'mEditPasswordReset'", EditText.class);
    target.mBtnRegister = Utils.findRequiredViewAsType(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    target.mIvDelete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    // iv_visible is both a field and a click target, so it is looked up once, cast for the field,
    // and kept in visibilityView so that unbind can detach its listener.
    View clickView = Utils.findRequiredView(view, R.id.iv_visible, "field 'mIvVisible' and method 'togglePasswordVisible'");
    target.mIvVisible = Utils.castView(clickView, R.id.iv_visible, "field 'mIvVisible'", ImageView.class);
    visibilityView = clickView;
    // ButterKnife's DebouncingOnClickListener ignores further taps that arrive before its
    // re-enable runs on the main thread, so rapid taps toggle only once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePasswordVisible();
      }
    });
    target.mTvAccount = Utils.findRequiredViewAsType(view, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mEditCaptcha = Utils.findRequiredViewAsType(view, R.id.edit_captcha, "field 'mEditCaptcha'", EditText.class);
    target.mIvDeleteCaptcha = Utils.findRequiredViewAsType(view, R.id.iv_delete_captcha, "field 'mIvDeleteCaptcha'", ImageView.class);
    target.mIvDeletePwd = Utils.findRequiredViewAsType(view, R.id.iv_delete_pwd, "field 'mIvDeletePwd'", ImageView.class);
    target.mLayoutRegister = Utils.findRequiredViewAsType(view, R.id.layout_register, "field 'mLayoutRegister'", AutoLinearLayout.class);
    target.mTvAccountReset = Utils.findRequiredViewAsType(view, R.id.tv_account_reset, "field 'mTvAccountReset'", TextView.class);
    target.mEditEmileReset = Utils.findRequiredViewAsType(view, R.id.edit_emile_reset, "field 'mEditEmileReset'", EditText.class);
    target.mIvDeleteReset = Utils.findRequiredViewAsType(view, R.id.iv_delete_reset, "field 'mIvDeleteReset'", ImageView.class);
    target.mLayoutReset = Utils.findRequiredViewAsType(view, R.id.layout_reset, "field 'mLayoutReset'", AutoLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.mEditEmile = null;
    target.mBtnGetCaptcha = null;
    target.mEditPasswordReset = null;
    target.mBtnRegister = null;
    target.mIvDelete = null;
    target.mIvVisible = null;
    target.mTvAccount = null;
    target.mEditCaptcha = null;
    target.mIvDeleteCaptcha = null;
    target.mIvDeletePwd = null;
    target.mLayoutRegister = null;
    target.mTvAccountReset = null;
    target.mEditEmileReset = null;
    target.mIvDeleteReset = null;
    target.mLayoutReset = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    visibilityView.setOnClickListener(null);
    visibilityView = null;

    this.target = null;
  }
}
