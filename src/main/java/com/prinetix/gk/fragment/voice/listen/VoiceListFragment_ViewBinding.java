/*
 * Binds VoiceListFragment's single list field from the root view and clears it again on unbind;
 * until then the binder holds the fragment.
 */
package com.prinetix.gk.fragment.voice.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class VoiceListFragment_ViewBinding<T extends VoiceListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public VoiceListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.xRvListenUniversity = Utils.findRequiredViewAsType(source, R.id.xRvListenUniversity,
                "field 'xRvListenUniversity'", XRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws IllegalStateException because target was cleared the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xRvListenUniversity = null;

        this.target = null;
    }
}
