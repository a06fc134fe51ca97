/*
 * Binds PlayLyricFragment's container and text views from the root view by id, and clears both on
 * unbind together with its reference to the fragment.
 */
package com.prinetix.gk.fragment.voice.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class PlayLyricFragment_ViewBinding<T extends PlayLyricFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PlayLyricFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type.
        target.relLyric = Utils.findRequiredViewAsType(source, R.id.relLyric, "field 'relLyric'", AutoRelativeLayout.class);
        target.textLyric = Utils.findRequiredViewAsType(source, R.id.textLyric, "field 'textLyric'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws IllegalStateException because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.relLyric = null;
        target.textLyric = null;

        this.target = null;
    }
}
