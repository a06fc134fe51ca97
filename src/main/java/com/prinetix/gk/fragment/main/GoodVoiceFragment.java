/*
 * Builds the voice screen from two parts: a top bar whose right button logs an analytics event and
 * opens search on page 1, and a pager of four child fragments linked to a tab strip. The title
 * list and the fragment list are paired by index, so tab i shows fragment i. The fragments are
 * kept in fields so that the page-change listener can start lazy loading on the album and classify
 * pages when they are selected.
 */
package com.prinetix.gk.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.search.SearchActivity;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.voice.AlbumFragment;
import com.prinetix.gk.fragment.voice.ClassifyFragment;
import com.prinetix.gk.fragment.voice.CollectionFragment;
import com.prinetix.gk.fragment.voice.HotFragment;
import com.prinetix.gk.view.MyViewPager;
import com.prinetix.gk.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 好声音
 */

public class GoodVoiceFragment extends BaseFragment {
    private TopBar topBar;

    private XTabLayout tabLayout;
    private MyViewPager viewPager;

    private HotFragment hotFragment;
    private AlbumFragment albumFragment;
    private ClassifyFragment classifyFragment;
    private CollectionFragment collectionFragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_good_voice, container, false);
        // initViews must run on the inflated root before it is returned, because every lookup
        // searches that root.
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        topBar = (TopBar) rootView.findViewById(R.id.topBar);
        topBar.setTopBarRightButtonClickListener(new TopBar.RightClickListener() {
            @Override
            public void onRightClick(View view) {
                //友盟统计搜索
                MobclickAgent.onEvent(getActivity(), "goodVoice_search");
                SearchActivity.startWithPage(getActivity(), 1);
            }
        });
        tabLayout = (XTabLayout) rootView.findViewById(R.id.tabLayout);

        // Titles must stay in the same order as the fragments added below. Reordering one list
        // without the other mislabels the tabs.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("热门");
        tabTitles.add("专辑");
        tabTitles.add("分类");
        tabTitles.add("收藏");


        List<BaseFragment> homeFragments = new ArrayList<>();

        hotFragment = new HotFragment();
        albumFragment = new AlbumFragment();
        classifyFragment = new ClassifyFragment();
        collectionFragment = new CollectionFragment();

        homeFragments.add(hotFragment);
        homeFragments.add(albumFragment);
        homeFragments.add(classifyFragment);
        homeFragments.add(collectionFragment);

        // The child fragment manager is used because these pages live inside this fragment rather
        // than directly in the activity.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), homeFragments, tabTitles);
        viewPager = (MyViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every other page alive from any position, so swiping
        // never destroys and rebuilds a tab's fragment.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 1 and 2 trigger a load on selection. Selecting page 0 or 3 does
                // nothing here.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        albumFragment.onLazyLoad();
                        break;
                    case 2:
                        classifyFragment.onLazyLoad();
                        break;
                    case 3:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
}
