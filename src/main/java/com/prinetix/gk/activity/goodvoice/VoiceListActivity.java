/*
 * Shows a tabbed pager with three fixed tab titles, each page being its own VoiceListFragment.
 * onCreate binds the views and then builds the tabs. initTabs pairs the fragments list with the
 * titles in a FragmentTabAdapter and links the tab strip to the pager.
 */
package com.prinetix.gk.activity.goodvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.voice.listen.VoiceListFragment;

import java.util.ArrayList;
import java.util.List;

public class VoiceListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_list);
        ButterKnife.bind(this);
        initTabs();
    }

    private void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("大学");
        titles.add("专业");
        titles.add("心理");
        // One fragment is created per title so the fragment and title lists stay the same length,
        // since the adapter pairs them by index.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(new VoiceListFragment());
        }
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabAdapter);
        // A limit of 4 is more than the three pages, so every page stays alive once created
        // instead of being rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        // Called after the adapter is set so the tab strip takes its tabs and titles from it.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VoiceListActivity.class));
    }
}
