/*
 * Connects MeFragment to its layout. The constructor looks up each required view in the source
 * view, casts it to the field's type, stores it on the target, and wires the recommend-friend view
 * to target.recommendFriend. unbind reverses this by clearing every field and the click listener,
 * and it can run only once because it drops its reference to the target. The description strings
 * name the field or method and appear in the error raised when a required view is missing or has
 * the wrong type.
 */
package com.prinetix.gk.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and the check in unbind relies on that.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener installed in the constructor.
   */
  private View recommendFriendView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mIvLoginIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_icon, "field 'mIvLoginIcon'", ImageView.class);
    target.mLayoutLoginOrRegister = Utils.findRequiredViewAsType(source, R.id.layout_login_or_register, "field 'mLayoutLoginOrRegister'", AutoRelativeLayout.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mLayoutMyCollection = Utils.findRequiredViewAsType(source, R.id.layout_my_collection, "field 'mLayoutMyCollection'", AutoLinearLayout.class);
    target.mLayoutMyComment = Utils.findRequiredViewAsType(source, R.id.layout_my_comment, "field 'mLayoutMyComment'", AutoLinearLayout.class);
    target.mLayoutMyIndent = Utils.findRequiredViewAsType(source, R.id.layout_my_indent, "field 'mLayoutMyIndent'", AutoLinearLayout.class);
    target.mBtnMessageCount = Utils.findRequiredViewAsType(source, R.id.btn_message_count, "field 'mBtnMessageCount'", Button.class);
    target.mLayoutMyMessage = Utils.findRequiredViewAsType(source, R.id.layout_my_message, "field 'mLayoutMyMessage'", AutoLinearLayout.class);
    target.mLayoutUseGuide = Utils.findRequiredViewAsType(source, R.id.layout_use_guide, "field 'mLayoutUseGuide'", AutoLinearLayout.class);
    View view;
    // Looked up and cast in two steps because this view is both a field and a click source. The
    // lookup's error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.layout_recommend_friend, "field 'mLayoutRecommendFriend' and method 'recommendFriend'");
    target.mLayoutRecommendFriend = Utils.castView(view, R.id.layout_recommend_friend, "field 'mLayoutRecommendFriend'", AutoLinearLayout.class);
    recommendFriendView = view;
    // The debouncing listener drops repeat taps that arrive before the previous one settles, so a
    // quick double tap opens the share popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recommendFriend();
      }
    });
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", AutoLinearLayout.class);
    target.mLayoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'mLayoutSetting'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of reaching the cleared listener reference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvSetting = null;
    target.mIvGender = null;
    target.mIvLoginIcon = null;
    target.mLayoutLoginOrRegister = null;
    target.mTvLogin = null;
    target.mLayoutMyCollection = null;
    target.mLayoutMyComment = null;
    target.mLayoutMyIndent = null;
    target.mBtnMessageCount = null;
    target.mLayoutMyMessage = null;
    target.mLayoutUseGuide = null;
    target.mLayoutRecommendFriend = null;
    target.mActivityMain = null;
    target.mLayoutSetting = null;

    // Removing the listener stops the view from keeping a reference to the target through the
    // anonymous listener.
    recommendFriendView.setOnClickListener(null);
    recommendFriendView = null;

    this.target = null;
  }
}
