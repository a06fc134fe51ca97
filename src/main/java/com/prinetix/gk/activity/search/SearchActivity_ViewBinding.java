/*
 * Binds the search screen's views into the activity's fields by id. The constructor fills all
 * eight fields from the source view, and ButterKnife's required lookups throw if an id is missing
 * or the view has the wrong type. No click listeners are set here; the activity wires them itself
 * in initViews. unbind nulls the same eight fields and drops the target, so it must be called at
 * most once, and only after the activity no longer touches these views.
 */
package com.prinetix.gk.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageButton.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
        target.imageClear = Utils.findRequiredViewAsType(source, R.id.imageClear, "field 'imageClear'", ImageView.class);
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.imgDel, "field 'imgDel'", ImageView.class);
        target.recyclerViewSearchHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchHistory, "field 'recyclerViewSearchHistory'", RecyclerView.class);
        target.linSearchHistory = Utils.findRequiredViewAsType(source, R.id.linSearchHistory, "field 'linSearchHistory'", AutoLinearLayout.class);
        target.linHotKeys = Utils.findRequiredViewAsType(source, R.id.linHotKeys, "field 'linHotKeys'", AutoLinearLayout.class);
        target.recyclerViewHotKey = Utils.findRequiredViewAsType(source, R.id.recyclerViewHotKey, "field 'recyclerViewHotKey'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; a second call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageBack = null;
        target.editSearch = null;
        target.imageClear = null;
        target.imgDel = null;
        target.recyclerViewSearchHistory = null;
        target.linSearchHistory = null;
        target.linHotKeys = null;
        target.recyclerViewHotKey = null;

        // Clearing the target last is what makes a repeat call throw.
        this.target = null;
    }
}
