/*
 * Connects the tab strip, pager and top bar of a ListenUniversityActivity to the views in its
 * layout, and clears them again. The constructor fills the target's fields by id, and unbind sets
 * them back to null and drops the target.
 */
package com.prinetix.gk.activity.goodvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class ListenUniversityActivity_ViewBinding<T extends ListenUniversityActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ListenUniversityActivity_ViewBinding(T t, View source) {
        this.target = t;
        t.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        t.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        t.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // The target is cleared at the end of unbind, so a null here means unbind already ran and
        // a second call throws.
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
