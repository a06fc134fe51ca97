/*
 * Connects InformationTopicsActivity's list and title bar fields to views in its layout, and sets
 * them to null on unbind. Construction throws if either id is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.prinetix.gk.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class InformationTopicsActivity_ViewBinding<T extends InformationTopicsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InformationTopicsActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.xRVInformationTopics=Utils.findRequiredViewAsType(view, R.id.xRVInformationTopics, "field 'xRVInformationTopics'", XRecyclerView.class);
    target.topBar=Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRVInformationTopics = null;
    target.topBar=null;

    this.target = null;
  }
}
