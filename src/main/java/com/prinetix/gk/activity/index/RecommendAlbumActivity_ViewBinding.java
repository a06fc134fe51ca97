/*
 * Binds the album list and top bar of a RecommendAlbumActivity to their views by id, and clears
 * both fields on unbind. A missing id or a view of the wrong type makes the constructor fail.
 */
package com.prinetix.gk.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class RecommendAlbumActivity_ViewBinding<T extends RecommendAlbumActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RecommendAlbumActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.xRvAlbum = Utils.findRequiredViewAsType(source, R.id.xRvAlbum, "field 'xRvAlbum'", XRecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind nulls the target when it finishes, so a second call sees null here and throws
        // instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.xRvAlbum = null;
            target.topBar = null;
            this.target = null;
        }
    }
}
