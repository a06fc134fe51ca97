/*
 * Hosts two tabs, an all-search page and a my-reservation page, in a ViewPager linked to an
 * XTabLayout. setupTabs builds a title list and a fragment list whose orders must match, because
 * the adapter pairs them by index. A page-change listener starts the reservation page's loading
 * only when its tab is selected.
 */
package com.prinetix.gk.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.examsresult.AllSearchFragment;
import com.prinetix.gk.fragment.examsresult.MyReservationFragment;
import com.prinetix.gk.view.TopBar;

import java.util.ArrayList;
import java.util.List;

// 考试结果
public class ExamsResultFragment extends BaseFragment {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Kept as fields so both pages stay reachable; new instances are made on each onCreateView.
     */
    AllSearchFragment allSearchFragment;
    MyReservationFragment myReservationFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_exams_result, container, false);
        ButterKnife.bind(this, contentView);
        setupTabs();
        return contentView;
    }

    private void setupTabs() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.all_search));
        tabTitles.add(getString(R.string.my_reservation));
        final List<Fragment> fragments = new ArrayList<>();
        allSearchFragment = new AllSearchFragment();
        myReservationFragment = new MyReservationFragment();
        fragments.add(allSearchFragment);
        fragments.add(myReservationFragment);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while the other is shown, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the reservation page only because of the order of the fragments list,
                // and the cast depends on that order. Selecting it calls loadDataOnce; the page at
                // index 0 gets no such call here.
                if (position == 1) {
                    ((MyReservationFragment) fragments.get(position)).loadDataOnce();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
