/*
 * Connects the activity's seven view fields to views in the given source. Each is found by its
 * resource id and checked against its expected type, and a missing or mistyped view fails with the
 * quoted field name in the error. unbind sets every field back to null and drops the target. A
 * second unbind throws IllegalStateException, because target is already null.
 */
package com.prinetix.gk.activity.wish;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class WishQuestionActivity_ViewBinding<T extends WishQuestionActivity> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public WishQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView_question = Utils.findRequiredViewAsType(source, R.id.recyclerView_question, "field 'recyclerView_question'", RecyclerView.class);
    target.btn_Left = Utils.findRequiredViewAsType(source, R.id.btn_Left, "field 'btn_Left'", Button.class);
    target.btn_Right = Utils.findRequiredViewAsType(source, R.id.btn_Right, "field 'btn_Right'", Button.class);
    target.tv_persent = Utils.findRequiredViewAsType(source, R.id.tv_persent, "field 'tv_persent'", TextView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.wish_question_container = Utils.findRequiredViewAsType(source, R.id.wish_question_container, "field 'wish_question_container'", AutoRelativeLayout.class);
    target.tv_page_tips = Utils.findRequiredViewAsType(source, R.id.tv_page_tips, "field 'tv_page_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_question = null;
    target.btn_Left = null;
    target.btn_Right = null;
    target.tv_persent = null;
    target.tv_question = null;
    target.wish_question_container = null;
    target.tv_page_tips = null;

    this.target = null;
  }
}
