/*
 * Binds a ClassifyFragment to its layout: the constructor looks up the required view rvClassify in
 * source and assigns it to the fragment's field. unbind sets that field and target back to null
 * and throws IllegalStateException if called again after clearing.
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
 * 精品微课-分类列表
 */
public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
    protected  T target;

    @UiThread
    public ClassifyFragment_ViewBinding(T target,View source){
        this.target = target;

        target.rvClassify = Utils.findRequiredViewAsType(source,R.id.rvClassify,"field 'rvClassify'",XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvClassify = null;

        this.target = null;
    }
}
