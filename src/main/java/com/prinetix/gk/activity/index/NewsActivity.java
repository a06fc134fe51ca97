/*
 * Shows news articles as GaoKaoNewsFragment pages, either under tabs fetched from the server or as
 * a single page for one catalog path. onCreate picks the route: with a category id, or with no
 * catalog path at all, it requests the catalog and lets onSuccess pass the result to showCatalog;
 * otherwise it builds the single page directly. showCatalog turns each catalog entry into a titled
 * tab, or falls back to the single page when the list is empty. Only the first tab is told to load
 * at once, and the others are refreshed when their page is selected.
 */
package com.prinetix.gk.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.search.SearchActivity;
import com.prinetix.gk.adapter.FragmentTabAdapter;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.ArticleCatalogRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.index.GaoKaoNewsFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements RequestCallback {

    @BindView(R.id.topBar)
    TopBar topBar;


    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pages shown by the pager, in tab order. The page listener reads it by position, so it must
     * stay the same list the adapter was given.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Catalog path from the intent, used by the single-page route and by the empty-catalog
     * fallback.
     */
    private String catalogPath;

    /**
     * Category id sent in the catalog request. It is null when the intent carries no id extra.
     */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        catalogPath = getIntent().getStringExtra("catalogPath");
        categoryId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }
        // Load the tabs from the server, unless only a catalog path was given
        if (!TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(catalogPath)) {
            showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
                @Override
                public void onRetry(View v) {
                    requestCatalog();
                }
            });
            requestCatalog();
        } else {
            // With one fixed page the tab strip is hidden and the pager gets a single untitled
            // page whose fragment is told to load right away.
            tabLayout.setVisibility(View.GONE);
            GaoKaoNewsFragment fragment = new GaoKaoNewsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("catalogPath", catalogPath);
            bundle.putBoolean("load", true);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            List<String> titles = new ArrayList<>();
            titles.add("");
            FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(tabAdapter);
        }
        // The right top-bar button opens search on either route.
        topBar.setTopBarRightButtonClickListener(new TopBar.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                SearchActivity.start(NewsActivity.this);
            }
        });
    }

    /**
     * The response arrives in onSuccess or onFail, identified by this URL.
     */
    private void requestCatalog() {
        IdReq req = new IdReq(categoryId);
        ApiClient.getInstance().request(this, 2, "https://api.example:8070/wap/article/catalog", req, this);
    }

    private void showCatalog(List<ArticleCatalogRes.CollectionBean> collection) {
        // An empty or missing catalog falls back to a single untitled page for the intent's
        // catalog path, the same layout as the direct route in onCreate.
        if (collection == null || collection.size() == 0) {
            tabLayout.setVisibility(View.GONE);
            GaoKaoNewsFragment fragment = new GaoKaoNewsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("catalogPath", catalogPath);
            bundle.putBoolean("load", true);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            List<String> titles = new ArrayList<>();
            titles.add("");
            FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(tabAdapter);
            return;
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < collection.size(); i++) {
            ArticleCatalogRes.CollectionBean collectionBean = collection.get(i);
            titles.add(collectionBean.getTitle());
            GaoKaoNewsFragment fragment = new GaoKaoNewsFragment();
            Bundle bundle = new Bundle();
            // Concatenating with an empty string turns the entry's path into text whatever its
            // type, and a null path becomes the text null.
            bundle.putString("catalogPath", "" + collectionBean.getCatalogPath());
            // Only the first tab gets the load flag. For example, with three entries, tabs 2 and 3
            // get no flag and have refreshOnce called on them when onPageSelected fires.
            if (i == 0) {
                bundle.putBoolean("load", true);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabAdapter);
        // Keeps up to four pages on each side of the current one alive, so tabs that have loaded
        // are not rebuilt when the user swipes back.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The cast holds because every page this method adds is a GaoKaoNewsFragment.
            @Override
            public void onPageSelected(int position) {
                ((GaoKaoNewsFragment) fragments.get(position)).refreshOnce();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        viewPager.setCurrentItem(0);
    }


    /**
     * Both start overloads pass the same id and catalog path. This one sets no name, so onCreate
     * leaves the top bar title unchanged.
     */
    public static void start(Context context, String id, String catalogPath) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("catalogPath", catalogPath);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void start(Context context, String categoryId, String catalogPath, String title) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("catalogPath", catalogPath);
        intent.putExtra("name", title);
        intent.putExtra("id", categoryId);
        context.startActivity(intent);
    }

    @Override
    public void startRequest(String requestUrl) {

    }

    @Override
    public void finishRequest(String requestUrl) {

    }

    @Override
    public void onFail(String requestUrl, String errMsg) {
        // Any failed request resets the loading view, whose retry calls requestCatalog again.
        resetLoadingView();
    }

    @Override
    public void onSuccess(String requestUrl, String result) {
        if (requestUrl.equals("https://api.example:8070/wap/article/catalog")) {
            ArticleCatalogRes res = HttpClientHolder.getClient().fromJson(result, ArticleCatalogRes.class);
            // The tabs are built before the loading view is hidden. A reply that is not a success
            // leaves the loading view in its retry state.
            if (res.isSuccess()) {
                showCatalog(res.getCollection());
                hideLoadingView();
            } else {
                resetLoadingView();
            }
        }
    }
}
