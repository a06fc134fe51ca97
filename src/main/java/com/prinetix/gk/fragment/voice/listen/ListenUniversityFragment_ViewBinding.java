/*
 * Binds the two XRecyclerView fields of ListenUniversityFragment from a root view by id. unbind
 * clears them and the target, so the binder leaves the fragment holding no views.
 */
package com.prinetix.gk.fragment.voice.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class ListenUniversityFragment_ViewBinding<T extends ListenUniversityFragment> implements
        Unbinder {
    protected T target;

    @UiThread
    public ListenUniversityFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not an XRecyclerView.
        target.xRvEmpty = Utils.findRequiredViewAsType(source, R.id.xRvEmpty, "field 'xRvEmpty'", XRecyclerView.class);
        target.xRvListenUniversity = Utils.findRequiredViewAsType(source, R.id.xRvListenUniversity,
                "field 'xRvListenUniversity'", XRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xRvEmpty = null;
        target.xRvListenUniversity = null;

        this.target = null;
    }
}
