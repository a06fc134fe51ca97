/*
 * Binds the tab layout, view pager and top bar of a NewsActivity from the inflated layout, and
 * nulls them on unbind. Each lookup requires the id to exist and the view to have the named type.
 */
package com.prinetix.gk.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class NewsActivity_ViewBinding<T extends NewsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NewsActivity_ViewBinding(T t, View source) {
        this.target = t;
        t.tabLayout =Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        t.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        t.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means the bindings were already released, so repeating unbind throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.tabLayout = null;
            t.viewPager = null;
            t.topBar = null;
            this.target = null;
        }
    }
}
