/*
 * Binds the tab layout and view pager of a VoiceListActivity to their views by id, and clears both
 * fields on unbind. A missing id or a view of the wrong type makes the constructor fail.
 */
package com.prinetix.gk.activity.goodvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;

public class VoiceListActivity_ViewBinding<T extends VoiceListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VoiceListActivity_ViewBinding(T t,View source) {
        this.target = t;
        t.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        t.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind finds the target already nulled and throws rather than clearing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.tabLayout = null;
            t.viewPager = null;
            this.target = null;
        }
    }
}
