/*
 * Binds PlayActivity's views by id onto the target's fields and wires five of them to the target's
 * methods through DebouncingOnClickListener, then undoes all of it in unbind. The constructor
 * looks up each view in source; the required lookups fail when an id is not found or the view has
 * another type. The quoted field and method names appear in the failure message. The five clicked
 * views are also kept in this object, so unbind can remove their listeners after the target's
 * fields are nulled. A second unbind throws because target is already null.
 */
package com.prinetix.gk.adapter.goodvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
  /**
   * The bound activity, set to null at the end of unbind; the null check there uses it to detect a
   * repeated unbind.
   */
  protected T target;

  /**
   * Kept clickable views; once the target fields are nulled, these are the only handles left for
   * removing the listeners.
   */
  private View viewImageGood;

  private View viewImageComment;

  private View viewBtnPlay;

  private View viewImageCollect;

  private View viewImageShare;

  @UiThread
  public PlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clicked view: it is found once, cast into the target field, stored in a
    // handle field and then given its listener.
    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopBar.class);
    target.linVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.linVolumeSeekBar, "field 'linVolumeSeekBar'", AutoLinearLayout.class);
    // The field seekBarVolume is bound to the view with id seekBarVoice; the field name and the id
    // differ.
    target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBarVoice, "field 'seekBarVolume'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.imageGood, "field 'imageGood' and method 'thumb'");
    target.imageGood = Utils.castView(view, R.id.imageGood, "field 'imageGood'", ImageView.class);
    viewImageGood = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls thumb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thumb();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageComment, "field 'imageComment' and method 'goToComment'");
    target.imageComment = Utils.castView(view, R.id.imageComment, "field 'imageComment'", ImageView.class);
    viewImageComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToComment();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'play'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", Button.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    target.textCurPlayTime = Utils.findRequiredViewAsType(source, R.id.textCurPlayTime, "field 'textCurPlayTime'", TextView.class);
    target.textTotalPlayTime = Utils.findRequiredViewAsType(source, R.id.textTotalPlayTime, "field 'textTotalPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageCollect, "field 'imageCollect' and method 'collect'");
    target.imageCollect = Utils.castView(view, R.id.imageCollect, "field 'imageCollect'", ImageView.class);
    viewImageCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageShare, "field 'imageShare' and method 'share'");
    target.imageShare = Utils.castView(view, R.id.imageShare, "field 'imageShare'", ImageView.class);
    viewImageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.activityPlay = Utils.findRequiredViewAsType(source, R.id.activity_play, "field 'activityPlay'", AutoRelativeLayout.class);
    target.textGoodNum = Utils.findRequiredViewAsType(source, R.id.textGoodNum, "field 'textGoodNum'", TextView.class);
    target.textCommentNum = Utils.findRequiredViewAsType(source, R.id.textCommentNum, "field 'textCommentNum'", TextView.class);
    // This view and the other plain fields get no listener, so they need no handle and are only
    // nulled in unbind.
    target.iv_play_bg = Utils.findRequiredViewAsType(source, R.id.iv_play_bg, "field 'iv_play_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topTitle = null;
    target.linVolumeSeekBar = null;
    target.seekBarVolume = null;
    target.imageGood = null;
    target.imageComment = null;
    target.seekBar = null;
    target.btnPlay = null;
    target.textCurPlayTime = null;
    target.textTotalPlayTime = null;
    target.imageCollect = null;
    target.imageShare = null;
    target.activityPlay = null;
    target.textGoodNum = null;
    target.textCommentNum = null;
    target.iv_play_bg = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener objects.
    viewImageGood.setOnClickListener(null);
    viewImageGood = null;
    viewImageComment.setOnClickListener(null);
    viewImageComment = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewImageCollect.setOnClickListener(null);
    viewImageCollect = null;
    viewImageShare.setOnClickListener(null);
    viewImageShare = null;

    // Cleared last, so any later unbind fails the check at the top.
    this.target = null;
  }
}
