/*
 * Binds PlayCoverFragment's imageCover from the root view by id and nulls it again on unbind,
 * after which the binder no longer refers to the fragment.
 */
package com.prinetix.gk.fragment.voice.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class PlayCoverFragment_ViewBinding<T extends PlayCoverFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PlayCoverFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.imageCover = Utils.findRequiredViewAsType(source, R.id.imageCover, "field 'imageCover'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageCover = null;

        this.target = null;
    }
}
