/*
 * Shows a message screen with three tabbed pages. onCreate inflates the layout, binds the tab
 * strip and pager, and builds matching lists of tab titles and fragments. Both lists go to a
 * FragmentTabAdapter that backs the pager, and the tab strip is linked to the pager so its tabs
 * follow the pages.
 */
package com.prinetix.gk.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.me.InteractionFragment;
import com.prinetix.gk.fragment.me.NotifyFragment;
import com.prinetix.gk.fragment.me.RecommendFragment;
import com.prinetix.gk.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {

	@BindView(R.id.tabLayout)
	XTabLayout mTabLayout;
	@BindView(R.id.viewPager)
	MyViewPager mViewPagerMessage;


	/**
	 * Indexed in step with titles: the fragment at position i is the page labelled by the title at
	 * position i.
	 */
	private List<BaseFragment> fragments;
	private ArrayList<String> titles;
	private RecommendFragment recommendFragment;
	private InteractionFragment interactionFragment;
	private NotifyFragment notifyFragment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		ButterKnife.bind(this);
		// Must run before initViews, which builds the adapter from the two lists and would
		// otherwise get nulls.
		initData();
		initViews();
	}

	private void initData() {
		titles = new ArrayList<String>();
		titles.add("推荐");
		titles.add("互动");
		titles.add("通知");

		fragments = new ArrayList<>();
		recommendFragment = new RecommendFragment();
		interactionFragment = new InteractionFragment();
		notifyFragment = new NotifyFragment();

		fragments.add(recommendFragment);
		fragments.add(interactionFragment);
		fragments.add(notifyFragment);
	}

	private void initViews() {
		FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments, titles);
		mViewPagerMessage.setAdapter(adapter);
		mTabLayout.setupWithViewPager(mViewPagerMessage);
		mTabLayout.setupWithViewPager(mViewPagerMessage);
	}
}
