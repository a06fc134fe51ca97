/*
 * Sets the fragment's recyclerView field to the XRecyclerView with id recyclerView found in the
 * given view, and sets it back to null again on unbind.
 */
package com.prinetix.gk.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class SearchVoiceFragment_ViewBinding<T extends SearchVoiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchVoiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType uses the field name in its error message if the layout lacks this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind after the bindings are cleared throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
