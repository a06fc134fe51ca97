/*
 * Connects InformationDetailActivity's annotated fields to views in its layout and routes clicks
 * on back, share and collect to the matching activity methods. The constructor fills the fields
 * and keeps the three clickable views, so that unbind can detach their listeners and null every
 * field it set. Calling unbind a second time throws.
 */
package com.prinetix.gk.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class InformationDetailActivity_ViewBinding<T extends InformationDetailActivity> implements Unbinder {
  protected T target;

  private View backView;
  private View shareView;
  private View collectView;

  /**
   * Each required lookup throws, with the given description in its message, if the id is missing
   * from the layout or the view has the wrong type.
   */
  @UiThread
  public InformationDetailActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.textTitle=Utils.findRequiredViewAsType(view, R.id.textTitle, "field 'textTitle'", TextView.class);
    View back=Utils.findRequiredView(view, R.id.imageViewBack, "field 'imageViewBack' and method 'back'");
    target.imageViewBack=Utils.castView(back, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    backView=back;
    // The debouncing listener drops rapid repeat clicks, so one tap calls back once.
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });

    View share=Utils.findRequiredView(view, R.id.imageViewShare, "field 'imageViewShare' and method 'share'");
    target.imageViewShare=Utils.castView(share, R.id.imageViewShare, "field 'imageViewShare'", ImageView.class);
    shareView=share;
    share.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });

    View collect=Utils.findRequiredView(view,R.id.imageViewCollect,"field 'imageViewCollect' and method 'collect'");
    target.imageViewCollect=Utils.castView(collect,R.id.imageViewCollect,"field 'imageViewCollect'",ImageView.class);
    collectView=collect;
    collect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });

    target.recyclerView=Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  /**
   * Clears the listeners as well as the fields, so the views no longer hold references to the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle=null;
    target.imageViewBack = null;
    target.imageViewShare=null;
    target.imageViewCollect=null;
    target.recyclerView=null;

    backView.setOnClickListener(null);
    backView=null;

    shareView.setOnClickListener(null);
    shareView=null;

    collectView.setOnClickListener(null);
    collectView=null;

    this.target = null;
  }
}
