/*
 * Assigns the fragment's XRecyclerView from the view with id xRv_voice and clears it again on
 * unbind.
 */
package com.prinetix.gk.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class VoiceFragment_ViewBinding<T extends VoiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if that id is missing from the layout or its view is not an XRecyclerView.
    target.mXRvVoice = Utils.findRequiredViewAsType(source, R.id.xRv_voice, "field 'mXRvVoice'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, as target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRvVoice = null;

    this.target = null;
  }
}
