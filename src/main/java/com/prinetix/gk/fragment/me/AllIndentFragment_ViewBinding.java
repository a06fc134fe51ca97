/*
 * Links AllIndentFragment's list field to the view with id xRv_my_indent in the inflated layout,
 * and clears that link again on unbind.
 */
package com.prinetix.gk.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;

public class AllIndentFragment_ViewBinding<T extends AllIndentFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AllIndentFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no such view or it is not an XRecyclerView.
        target.mXRvAllIndent = Utils.findRequiredViewAsType(source, R.id.xRv_my_indent, "field 'mXRvAllIndent'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed; target is null after the first, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mXRvAllIndent = null;

        this.target = null;
    }
}
