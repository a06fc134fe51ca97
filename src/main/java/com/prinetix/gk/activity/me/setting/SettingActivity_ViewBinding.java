/*
 * Binds SettingActivity's seven view fields by id and attaches click listeners that call
 * checkVersion on the version update row and clearCache on the clear cache row. unbind nulls the
 * fields, removes both listeners and clears the target, and it throws if run twice. The feedback,
 * about and logout listeners are not set here; the activity sets them itself in onCreate after
 * binding.
 */
package com.prinetix.gk.activity.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoLinearLayout;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listeners. No activity field holds viewClearCache, so this
   * binding keeps the only reference to it.
   */
  private View viewVersionUpdate;

  private View viewClearCache;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mLayoutFeedback = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field 'mLayoutFeedback'", AutoLinearLayout.class);
    // The version row is both a field and a click target, so one lookup serves both.
    View view = Utils.findRequiredView(source, R.id.layout_version_update, "field 'mLayoutVersionUpdate' and method 'checkVersion'");
    target.mLayoutVersionUpdate = Utils.castView(view, R.id.layout_version_update, "field 'mLayoutVersionUpdate'", AutoLinearLayout.class);
    viewVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkVersion();
      }
    });
    target.mLayoutAboutOur = Utils.findRequiredViewAsType(source, R.id.layout_about_our, "field 'mLayoutAboutOur'", AutoLinearLayout.class);
    target.mBtnQuitLogin = Utils.findRequiredViewAsType(source, R.id.btn_quit_login, "field 'mBtnQuitLogin'", Button.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.textVersion, "field 'textVersion'", TextView.class);
    target.textCacheSize = Utils.findRequiredViewAsType(source, R.id.textCacheSize, "field 'textCacheSize'", TextView.class);
    // The clear cache row has no field in the activity. Only its listener is bound, so the lookup
    // message names the method alone.
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'clearCache'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.mLayoutFeedback = null;
    target.mLayoutVersionUpdate = null;
    target.mLayoutAboutOur = null;
    target.mBtnQuitLogin = null;
    target.textVersion = null;
    target.textCacheSize = null;

    // Both listeners capture the activity, so they are removed before the view references are
    // dropped.
    viewVersionUpdate.setOnClickListener(null);
    viewVersionUpdate = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;

    this.target = null;
  }
}
