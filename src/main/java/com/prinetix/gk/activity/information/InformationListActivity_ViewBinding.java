/*
 * Connects InformationListActivity's list and title bar fields to views in its layout, and sets
 * them back to null on unbind. Construction throws if either id is missing from the layout, and
 * unbinding twice throws IllegalStateException.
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

public class InformationListActivity_ViewBinding<T extends InformationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InformationListActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.xRVInformationList=Utils.findRequiredViewAsType(view, R.id.xRVInformationList, "field 'xRVInformationList'", XRecyclerView.class);
    target.topBar=Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRVInformationList = null;
    target.topBar=null;

    this.target = null;
  }
}
