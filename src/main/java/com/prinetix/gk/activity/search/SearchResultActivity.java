/*
 * Results screen with two tabs, information and voice, each a fragment given the same keyword and
 * starting tab. The keyword and tab index come from the intent that start builds. initPager
 * creates both fragments with a shared arguments Bundle, attaches them to the pager and tab
 * layout, and selects the requested tab. After that, each page change calls reportStatistics on
 * the newly selected fragment.
 */
package com.prinetix.gk.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.prinetix.gk.fragment.search.SearchInformationFragment;
import com.prinetix.gk.fragment.search.SearchVoiceFragment;
import com.prinetix.gk.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    SearchInformationFragment informationFragment;
    SearchVoiceFragment voiceFragment;
    private String keyWord;
    private int curPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        keyWord = getIntent().getStringExtra("keyWord");
        curPage = getIntent().getIntExtra("curPage", 0);
        initPager();
    }

    public static void start(Context context, String keyWord, int curPage) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("curPage", curPage);
        context.startActivity(intent);
    }

    private void initPager() {

        final List<String> titles = new ArrayList<>();
        titles.add("资讯");
        titles.add("语音");

        // One Bundle is passed as the arguments of both fragments, so both see the same keyword
        // and curPage.
        Bundle data = new Bundle();
        data.putString("keyWord", keyWord);
        data.putInt("curPage", curPage);

        final List<Fragment> fragments = new ArrayList<>();
        informationFragment = new SearchInformationFragment();
        informationFragment.setArguments(data);
        fragments.add(informationFragment);
        voiceFragment = new SearchVoiceFragment();
        voiceFragment.setArguments(data);
        fragments.add(voiceFragment);

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // curPage picks the first tab shown: 0 is information and 1 is voice, in the order the
        // fragments were added.
        viewPager.setCurrentItem(curPage);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //页面滚动回调
            }

            // The cast depends on the list order above: position 0 is the information fragment and
            // any other position is treated as the voice fragment. The initial setCurrentItem runs
            // before this listener is added, so it does not report the first page.
            @Override
            public void onPageSelected(int position) {
                //页面切换后回调
                if (position == 0) {
                    ((SearchInformationFragment) fragments.get(position)).reportStatistics();
                } else {
                    ((SearchVoiceFragment) fragments.get(position)).reportStatistics();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //页面手势滚动时回调
            }
        });
    }
}
