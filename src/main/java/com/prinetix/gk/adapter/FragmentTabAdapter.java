package com.prinetix.gk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.ah;

import com.prinetix.gk.fragment.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends ah {
    private List<BaseFragment> fragments;
    private List<String> titles;
    public FragmentTabAdapter(ae fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
