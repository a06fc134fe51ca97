/*
 * Binds the six views of a VoiceAlbumActivity (top bar, cover image, title, introduction, count
 * text and voice list) from the layout into the activity's fields, and releases them. The
 * constructor runs on the UI thread and requires each id to be present with the expected view
 * type. unbind sets every bound field back to null and forgets the target.
 */
package com.prinetix.gk.activity.goodvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class VoiceAlbumActivity_ViewBinding<T extends VoiceAlbumActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VoiceAlbumActivity_ViewBinding(T t, View source) {
        this.target = t;
        t.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        t.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        t.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        t.textContent = Utils.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", TextView.class);
        t.textAlbumNum = Utils.findRequiredViewAsType(source, R.id.textAlbumNum, "field 'textAlbumNum'", TextView.class);
        t.xRVVoiceAlbum = Utils.findRequiredViewAsType(source, R.id.xRVVoiceAlbum, "field 'xRVVoiceAlbum'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // The target is nulled at the end of unbind, so finding it null means the bindings were
        // already released and this second call fails.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.topBar = null;
            t.imageView = null;
            t.textTitle = null;
            t.textContent = null;
            t.textAlbumNum = null;
            t.xRVVoiceAlbum = null;
            this.target = null;
        }
    }
}
