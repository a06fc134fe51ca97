/*
 * Connects an AlbumFragment to its inflated layout: the constructor finds the required view with
 * id xRvAlbum in source and stores it in the fragment's xRvAlbum field. unbind nulls that field
 * and the held target, so a second call throws IllegalStateException.
 */
package com.prinetix.gk.fragment.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

/**
 * 精品微课 - 专辑
 */
public class AlbumFragment_ViewBinding<T extends AlbumFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AlbumFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.xRvAlbum = Utils.findRequiredViewAsType(source, R.id.xRvAlbum, "field 'xRvAlbum'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xRvAlbum = null;

        this.target = null;
    }
}
