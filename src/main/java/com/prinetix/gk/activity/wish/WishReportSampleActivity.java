/*
 * Shows five sample report pages, fragments 0 to 4, in a swipeable pager with a circle page
 * indicator. A button leaves the samples for the filling flow through WishGlobalData. The pager
 * adapter reads the activity's fragment list directly, so its order sets the page order and its
 * size sets the page count.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.viewpagerindicator.CirclePageIndicator;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.fragment.wish.WishReportSampleFragment;

import java.util.ArrayList;
import java.util.List;

public class WishReportSampleActivity extends WishBaseActivity {

    /**
     * Filled in onCreate before the adapter is attached, so getCount sees all five pages.
     */
    public List<WishReportSampleFragment> fragments=new ArrayList<>();

    public static void start(Context context){
        Intent intent=new Intent(context, WishReportSampleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.add(WishReportSampleFragment.newInstance(0));
        fragments.add(WishReportSampleFragment.newInstance(1));
        fragments.add(WishReportSampleFragment.newInstance(2));
        fragments.add(WishReportSampleFragment.newInstance(3));
        fragments.add(WishReportSampleFragment.newInstance(4));
        backgroundImage.setImageResource(R.drawable.wish_report_sample_bg);
        LayoutInflater.from(this).inflate(R.layout.wish_report_sample_activity,contentContainer2);
        Button btn_fill=(Button) findViewById(R.id.btn_fill);
        btn_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WishGlobalData.getWishGlobalData().gotoFill((BaseActivity) hostActivity,true);
            }
        });
        ViewPager viewPager=(ViewPager) findViewById(R.id.viewPager);
        SamplePagerAdapter pagerAdapter=new SamplePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        CirclePageIndicator indicator=(CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Starts at the first page. setSnap(true) makes the indicator move only on whole page
        // changes.
        indicator.setCurrentItem(0);
        indicator.setSnap(true);
    }

    private class SamplePagerAdapter extends FragmentPagerAdapter{

        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns empty titles, since the indicator shows circles rather than text.
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
