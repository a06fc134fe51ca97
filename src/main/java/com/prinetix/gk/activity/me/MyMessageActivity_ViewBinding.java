/*
 * Sets and clears the view fields of a MyMessageActivity. The constructor finds each view by id
 * under the source view and casts it to the field's type, and unbind nulls those fields and drops
 * the target.
 */
package com.prinetix.gk.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.view.MyViewPager;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MyMessageActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
		target.mViewPagerMessage = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPagerMessage'", MyViewPager.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds the target already cleared and fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTabLayout = null;
		target.mViewPagerMessage = null;

		this.target = null;
	}
}
