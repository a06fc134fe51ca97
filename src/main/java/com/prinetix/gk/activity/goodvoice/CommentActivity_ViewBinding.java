/*
 * Binds CommentActivity's list, tip bar, root layout, input and top bar by id. It forwards clicks
 * on the clear image to clearComment and clicks on the submit button to submitComment, both
 * through debounced listeners. unbind nulls those fields and detaches both listeners. A null
 * target marks a binding already cleared, so a second call throws.
 */
package com.prinetix.gk.activity.goodvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoLinearLayout;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * The clear image and the submit button have no activity fields, so these private references are
   * the only way unbind can reach them.
   */
  private View viewImageClear;

  private View viewBtnSubmit;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.xRVComment = Utils.findRequiredViewAsType(source, R.id.xRVComment, "field 'xRVComment'", XRecyclerView.class);
    target.linTip = Utils.findRequiredViewAsType(source, R.id.linTip, "field 'linTip'", AutoLinearLayout.class);
    // The root layout's id uses an underscore, so the description gives the field name separately
    // for the error message.
    target.activityComment = Utils.findRequiredViewAsType(source, R.id.activity_comment, "field 'activityComment'", AutoLinearLayout.class);
    target.editCommentContent = Utils.findRequiredViewAsType(source, R.id.editCommentContent, "field 'editCommentContent'", EditText.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.imageClear, "method 'clearComment'");
    viewImageClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submitComment'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitComment();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeat call throws rather than dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRVComment = null;
    target.linTip = null;
    target.activityComment = null;
    target.editCommentContent = null;
    target.topBar = null;

    // Each listener is removed before its view reference is dropped, because after that the view
    // is no longer reachable from here.
    viewImageClear.setOnClickListener(null);
    viewImageClear = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
