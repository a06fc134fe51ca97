/*
 * Butter Knife binding for RecommendAdapter: the constructor looks up tv_message_content in the
 * given view and stores it in the adapter's field, and unbind clears that field and the target.
 */
package com.prinetix.gk.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class RecommendAdapter_ViewBinding<T extends RecommendAdapter> implements Unbinder {
    protected T target;

    @UiThread
    public RecommendAdapter_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvMessageContent = null;

        this.target = null;
    }
}
