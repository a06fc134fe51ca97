package com.prinetix.gk.activity.me;

import android.support.annotation.am;
import android.support.annotation.i;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.e;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.view.MyViewPager;

/**
 * Binds the tab layout and pager from the source view; unbind nulls both fields and drops the
 * target.
 */
public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
	protected T target;

	@am
	public MyMessageActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mTabLayout = e.b(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
		target.mViewPagerMessage = e.b(source, R.id.viewPager, "field 'mViewPagerMessage'", MyViewPager.class);
	}

	@i
	@Override
	public void unbind() {
		T target = this.target;
		// unbind works only once; a second call throws because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTabLayout = null;
		target.mViewPagerMessage = null;

		this.target = null;
	}
}
