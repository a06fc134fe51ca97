package com.prinetix.gk.activity.wish;

import android.support.annotation.am;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds each view field by resource id. Each lookup passes a field description and the expected
 * view class.
 */
public class WishQuestionActivity_ViewBinding<T extends WishQuestionActivity> implements Unbinder {
  protected T target;

  @am
  public WishQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView_question = e.b(source, R.id.recyclerView_question, "field 'recyclerView_question'", RecyclerView.class);
    target.btn_Left = e.b(source, R.id.btn_Left, "field 'btn_Left'", Button.class);
    target.btn_Right = e.b(source, R.id.btn_Right, "field 'btn_Right'", Button.class);
    target.tv_persent = e.b(source, R.id.tv_persent, "field 'tv_persent'", TextView.class);
    target.tv_question = e.b(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.wish_question_container = e.b(source, R.id.wish_question_container, "field 'wish_question_container'", AutoRelativeLayout.class);
    target.tv_page_tips = e.b(source, R.id.tv_page_tips, "field 'tv_page_tips'", TextView.class);
  }

  /**
   * Clears the view fields so the activity no longer holds them. A second call throws
   * IllegalStateException.
   */
  @Override
  @i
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
