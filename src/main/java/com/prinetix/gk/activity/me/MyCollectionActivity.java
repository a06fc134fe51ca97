/*
 * Shows the user's saved items in two tabs, articles and audio, each a fragment paged by a view
 * pager with a tab strip bound to it.
 */
package com.prinetix.gk.activity.me;

import android.os.Bundle;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.me.InformationFragment;
import com.prinetix.gk.fragment.me.VoiceFragment;
import com.prinetix.gk.view.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏：资讯、音频两个标签
 */
public class MyCollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new InformationFragment());
        fragments.add(new VoiceFragment());
        // Titles are matched to fragments by position, so the two lists must keep the same order
        // and length.
        List<String> titles = Arrays.asList(getString(R.string.me_tab_information), getString(R.string.me_tab_voice));
        MyViewPager viewPager = (MyViewPager) findViewById(R.id.viewPager);
        // The tab layout is bound after the adapter is set, so it can read the page titles from
        // the adapter.
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        ((XTabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
