/*
 * Shows the catalog of one voice category as tabs, each tab a ListenUniversityFragment given a
 * catalog path. onCreate needs a catalog id in the intent; it shows a loading view and calls
 * requestCatalog. The reply arrives in onSuccess, which builds the tabs through showCatalog. When
 * the catalog has no sub-collections, a single untitled page for the intent's own catalog path is
 * shown and the tab strip is hidden. Pages load lazily: only the first fragment is created with
 * the load flag, and the others load when their page is selected.
 */
package com.prinetix.gk.activity.goodvoice;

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
import com.prinetix.gk.entity.res.CatalogRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.voice.listen.ListenUniversityFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 听大学Activity
 */
public class ListenUniversityActivity extends BaseActivity implements RequestCallback {

  @BindView(R.id.topBar)
  TopBar topBar;
  @BindView(R.id.tabLayout)
  XTabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  /**
   * Filled by showCatalog and indexed by page position in the page-change listener, so its order
   * must match the titles list.
   */
  List<BaseFragment> fragments = new ArrayList<>();
  private String catalogId;
  private String catalogPath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_listen_university);
    ButterKnife.bind(this);
    catalogId = getIntent().getStringExtra("id");
    catalogPath = getIntent().getStringExtra("catalogPath");
    // Without a catalog id there is nothing to request, so the activity shows a toast and closes.
    if (TextUtils.isEmpty(catalogId)) {
      ToastUtils.show(getString(R.string.get_data_error));
      finish();
    } else {
      topBar.setTitle(getIntent().getStringExtra("title"));
      topBar.setTopBarRightButtonClickListener(new TopBar.RightClickListener() {
        @Override
        public void onRightClick(View view) {
          // The search button opens SearchActivity at page index 1.
          SearchActivity.startWithPage(ListenUniversityActivity.this, 1);
        }
      });
      showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
        @Override
        public void onRetry(View view) {
          requestCatalog();
        }
      });
      requestCatalog();
    }
  }


  private void requestCatalog() {
    IdReq idReq = new IdReq(catalogId);
    ApiClient.getInstance().request(this, 2, "https://service.example:8070/wap/voice/catalog", idReq, this);
  }

  private void showCatalog(final List<CatalogRes.CollectionBean> collections) {
    // A null or empty list falls through to the single-page branch below.
    if (collections != null && collections.size() != 0) {
      List<String> titles = new ArrayList<>();
      for (int i = 0; i < collections.size(); i++) {
        CatalogRes.CollectionBean bean = collections.get(i);
        titles.add(bean.getTitle());
        ListenUniversityFragment fragment = new ListenUniversityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catalogPath", bean.getCatalogPath() + "");
        // Only the first fragment gets load=true, so just one page requests data when the tabs are
        // built; the rest wait for onLazyLoad.
        if (i == 0) {
          bundle.putBoolean("load", true);
        }
        fragment.setArguments(bundle);
        fragments.add(fragment);
      }

      FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),
          fragments, titles);
      viewPager.setAdapter(adapter);
      // Keeps up to four pages on each side of the current one alive, so fragments that have
      // already loaded are not recreated when the user swipes back.
      viewPager.setOffscreenPageLimit(4);
      tabLayout.setupWithViewPager(viewPager);
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Selecting a page triggers its fragment's lazy load. The cast holds because showCatalog
        // adds only ListenUniversityFragment instances.
        @Override
        public void onPageSelected(int position) {
          ((ListenUniversityFragment) fragments.get(position)).onLazyLoad();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });
      viewPager.setCurrentItem(0);
    } else {
      tabLayout.setVisibility(View.GONE);
      ListenUniversityFragment fragment = new ListenUniversityFragment();
      Bundle bundle = new Bundle();
      bundle.putString("catalogPath", catalogPath);
      bundle.putBoolean("load", true);
      fragment.setArguments(bundle);
      fragments.add(fragment);
      List<String> titles = new ArrayList<>();
      // One empty title keeps the titles list the same length as the fragments list for the
      // adapter.
      titles.add("");
      FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),
          fragments, titles);
      viewPager.setAdapter(adapter);
    }
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, ListenUniversityActivity.class);
    context.startActivity(intent);
  }

  /**
   * The extras must use the keys read in onCreate: "id", "title" and "catalogPath".
   */
  public static void startWithCatalog(Context context, String id, String catalogPath, String title) {
    Intent intent = new Intent(context, ListenUniversityActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("title", title);
    intent.putExtra("catalogPath", catalogPath);
    context.startActivity(intent);
  }

  @Override
  public void startRequest(String url) {

  }

  @Override
  public void finishRequest(String url) {

  }

  @Override
  public void onFail(String url, String msg) {
    // Resetting the loading view exposes its retry action, which calls requestCatalog again.
    resetLoadingView();

  }

  @Override
  public void onSuccess(String url, String data) {
    if (url.equals("https://service.example:8070/wap/voice/catalog")) {
      CatalogRes catalogRes = HttpClientHolder.getClient().fromJson(data, CatalogRes.class);
      // The loading view is hidden whether or not the reply reports success; only onFail resets it
      // for retry.
      if (catalogRes.isSuccess()) {
        showCatalog(catalogRes.getCollection());
      }
      hideLoadingView();
    }
  }

}
