/*
 * Holds two groups of order lists, each a tab strip over a pager of fragments. The two header
 * texts switch between the groups. At any time one group is visible and the other is GONE, and the
 * chosen header is drawn in the theme colour. Both pagers are built in onCreate, and the screen
 * opens on the first group.
 */
package com.prinetix.gk.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.me.AllGradeFragment;
import com.prinetix.gk.fragment.me.AllIndentFragment;
import com.prinetix.gk.fragment.me.AlreadyGradeFragment;
import com.prinetix.gk.fragment.me.AlreadyPayFragment;
import com.prinetix.gk.fragment.me.CancelGradeFragment;
import com.prinetix.gk.fragment.me.WaitGradeFragment;
import com.prinetix.gk.fragment.me.WaitPayFragment;
import com.prinetix.gk.view.MyViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * My orders: the custom-order tabs (all / unpaid / paid / cancelled) and the score-reservation
 * tabs (all / unpaid / booked), one group shown at a time.
 */
public class MyIndentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each header text is paired with one tab strip and one pager; the custom trio and the grade
     * trio switch visibility together.
     */
    private TextView textCustom, textGrade;
    private XTabLayout tabCustom, tabGrade;
    private MyViewPager pagerCustom, pagerGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_indent);
        textCustom = (TextView) findViewById(R.id.textCustom);
        textGrade = (TextView) findViewById(R.id.textGrade);
        tabCustom = (XTabLayout) findViewById(R.id.tabCustom);
        tabGrade = (XTabLayout) findViewById(R.id.tabGrade);
        pagerCustom = (MyViewPager) findViewById(R.id.pagerCustom);
        pagerGrade = (MyViewPager) findViewById(R.id.pagerGrade);
        textCustom.setOnClickListener(this);
        textGrade.setOnClickListener(this);

        // The first group has four pages, and the titles line up with the fragments by index.
        setupPager(tabCustom, pagerCustom, Arrays.<BaseFragment>asList(new AllIndentFragment(), new WaitPayFragment(),
                new AlreadyPayFragment(), new CancelGradeFragment()), Arrays.asList(getString(R.string.exams_tab_all),
                getString(R.string.exams_tab_wait_pay), getString(R.string.exams_tab_paid), getString(R.string.exams_tab_cancel)));
        // The second group has three pages, again matched by index to its titles.
        setupPager(tabGrade, pagerGrade, Arrays.<BaseFragment>asList(new AllGradeFragment(), new WaitGradeFragment(),
                new AlreadyGradeFragment()), Arrays.asList(getString(R.string.exams_tab_all),
                getString(R.string.exams_tab_wait_pay), getString(R.string.exams_tab_booked)));
        showGroup(true);
    }

    /**
     * Called once per group to bind a pager, its fragments and its tab strip.
     */
    private void setupPager(XTabLayout tabLayout, MyViewPager viewPager, List<BaseFragment> fragments, List<String> titles) {
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit equals the page count, so every page in a group stays created after it loads
        // and swiping does not reload it.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Bound after setAdapter so the tabs pick up the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The hidden group's pager is not laid out, so its tabs load when it is first shown.
     */
    private void showGroup(boolean custom) {
        // The selected header takes the theme colour and the other takes the grey.
        textCustom.setTextColor(getResources().getColor(custom ? R.color.theme : R.color.color_333333));
        textGrade.setTextColor(getResources().getColor(custom ? R.color.color_333333 : R.color.theme));
        tabCustom.setVisibility(custom ? View.VISIBLE : View.GONE);
        pagerCustom.setVisibility(custom ? View.VISIBLE : View.GONE);
        tabGrade.setVisibility(custom ? View.GONE : View.VISIBLE);
        pagerGrade.setVisibility(custom ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on textCustom selects the grade group; only the two headers have
        // this listener.
        showGroup(v.getId() == R.id.textCustom);
    }
}
