/*
 * Builds the home screen as a pull-to-refresh XRecyclerView that carries the page in one header
 * view: a banner, four navigation entries, three ad rows and four recommendation lists. A load
 * requests the basic index endpoint and can come from onCreateView, a pull, or an EventBus
 * message. onSuccess stores the parsed reply in basicIndex, and showContent rebuilds every section
 * from it. The click handlers read basicIndex only when tapped, so they act only after a
 * successful load and always use the latest one. Request start and finish drive a loading dialog,
 * and cancelling that dialog aborts all requests of the activity.
 */
package com.prinetix.gk.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.goodvoice.ListenUniversityActivity;
import com.prinetix.gk.activity.index.NewsActivity;
import com.prinetix.gk.activity.index.RecommendAlbumActivity;
import com.prinetix.gk.activity.information.InformationTopicsActivity;
import com.prinetix.gk.activity.search.SearchActivity;
import com.prinetix.gk.adapter.BasicIndexBannerHolder;
import com.prinetix.gk.adapter.ModeAdapter;
import com.prinetix.gk.adapter.goodvoice.list.AdvertisementAdapter;
import com.prinetix.gk.adapter.home.HeadlineAdapter;
import com.prinetix.gk.adapter.home.HotAlbumAdapter;
import com.prinetix.gk.adapter.home.InformationTopicAdapter;
import com.prinetix.gk.adapter.home.ListenMajorAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.res.BasicIndexRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.DensityUtils;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback, LoadingDialog.LoadingDialogListener {

    @BindView(R.id.xRVIndex)
    XRecyclerView xRVIndex;

    AutoLinearLayout guideLayout;
    RecyclerView ad1Recycler;
    private AdvertisementAdapter ad1Adapter;
    private AdvertisementAdapter ad2Adapter;
    private AdvertisementAdapter ad3Adapter;
    RecyclerView ad2Recycler;
    RecyclerView ad3Recycler;
    RecyclerView headlineRecycler;
    HeadlineAdapter headlineAdapter;
    RecyclerView planningRecycler;
    InformationTopicAdapter planningAdapter;
    AutoLinearLayout searchLayout;
    ConvenientBanner banner;
    AutoLinearLayout circleLayout;
    /**
     * Holds one dot per banner image, in banner order; highlightCircle indexes into it, so it must
     * be rebuilt whenever the banner pages change.
     */
    List<View> circleViews = new ArrayList<>();
    /**
     * The pager listener added by the latest showBanner call, kept so the next call can remove it.
     */
    private ViewPager.OnPageChangeListener pageListener;
    AutoRelativeLayout viewPagerLayout;
    AutoLinearLayout newsLayout;
    AutoLinearLayout universityLayout;
    AutoLinearLayout majorLayout;
    RecyclerView voiceRecyclerView;
    ListenMajorAdapter voiceAdapter;
    RecyclerView albumRecyclerView;
    HotAlbumAdapter albumAdapter;

    /**
     * The last successful index reply; it stays null until the first success, and every click
     * handler does nothing while it is null.
     */
    private BasicIndexRes basicIndex;

    /**
     * Set from the first navigation entry on each successful load.
     */
    private String catalogPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_index, container, false);
        ButterKnife.bind(this, contentView);
        // Registered here and unregistered in onDestroyView(). Only a message of type 11 is acted on.
        EventBus.getDefault().register(this);
        // The header layout is inflated without a parent and attached to the list by addHeaderView
        // below; initViews runs first so its views are found and wired.
        View contentViewIndex = View.inflate(getActivity(), R.layout.layout_index_content, null);
        initViews(contentViewIndex);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainApplication.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRVIndex.setLayoutManager(linearLayoutManager);
        xRVIndex.setRefreshProgressStyle(22);
        xRVIndex.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Load-more is off, so pull-to-refresh is the only list gesture that reloads, and
        // onLoadMore stays empty.
        xRVIndex.setLoadingMoreEnabled(false);
        xRVIndex.setPullRefreshEnabled(true);
        // The adapter gets no data; the page content sits in the header added next.
        xRVIndex.setAdapter(new ModeAdapter(activity, null));
        xRVIndex.addHeaderView(contentViewIndex);
        xRVIndex.setLoadingListener(this);
        // Request id 1 with no parameters; the reply arrives in onSuccess or onFail, with
        // startRequest and finishRequest around it.
        ApiClient.getInstance().request(getActivity(), 1, "https://api.example:8070/wap/basic/index", null, this);
        return contentView;
    }

    /**
     * Looks up every header view by ID inside the given content view and attaches the click
     * handlers, each of which reads basicIndex at click time rather than at setup.
     */
    private void initViews(View content) {
        searchLayout = (AutoLinearLayout) content.findViewById(R.id.linSearch);
        banner = (ConvenientBanner) content.findViewById(R.id.convenientBanner);
        banner.getViewPager().setPageTransformer(true, new ScalePageTransformer());
        banner.getViewPager().setOffscreenPageLimit(3);
        // setPageMargin takes pixels, so the 20 is not scaled by screen density, unlike the 8 dp
        // dots.
        banner.getViewPager().setPageMargin(20);
        // The banner advances on its own every 3000 ms, that is every 3 seconds.
        banner.startTurning(3000L);

        circleLayout = (AutoLinearLayout) content.findViewById(R.id.linCircle);
        viewPagerLayout = (AutoRelativeLayout) content.findViewById(R.id.relViewPager);
        newsLayout = (AutoLinearLayout) content.findViewById(R.id.linNews);
        universityLayout = (AutoLinearLayout) content.findViewById(R.id.linListenUniversity);
        majorLayout = (AutoLinearLayout) content.findViewById(R.id.linListenMajor);
        guideLayout = (AutoLinearLayout) content.findViewById(R.id.linGuide);
        ad1Recycler = (RecyclerView) content.findViewById(R.id.recyclerViewAd1);
        ad2Recycler = (RecyclerView) content.findViewById(R.id.recyclerViewAd2);
        ad3Recycler = (RecyclerView) content.findViewById(R.id.recyclerViewAd3);
        headlineRecycler = (RecyclerView) content.findViewById(R.id.rVHeadlineNews);
        planningRecycler = (RecyclerView) content.findViewById(R.id.rVSpecialPlanning);
        voiceRecyclerView = (RecyclerView) content.findViewById(R.id.rVVoiceRecommendation);
        albumRecyclerView = (RecyclerView) content.findViewById(R.id.rVAlbumRecommendation);
        //高考资讯
        newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first successful load are ignored. Otherwise the first
                // navigation entry's type, catalog ID, path and name choose the destination
                // through CommonUtils.jumpByType.
                if (basicIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "home_news_icon");
                    CommonUtils.jumpByType(getActivity(),
                            basicIndex.getContent().getNav1().getType(),
                            basicIndex.getContent().getNav1().getCatalogId(),
                            basicIndex.getContent().getNav1().getCatalogPath(),
                            basicIndex.getContent().getNav1().getCatalogName(),
                            null);
                }
            }
        });
        //名校听
        universityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the news entry, using the second navigation entry and its own
                // analytics event.
                if (basicIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "home_listenUniversity_icon");
                    CommonUtils.jumpByType(getActivity(),
                            basicIndex.getContent().getNav2().getType(),
                            basicIndex.getContent().getNav2().getCatalogId(),
                            basicIndex.getContent().getNav2().getCatalogPath(),
                            basicIndex.getContent().getNav2().getCatalogName(),
                            null);
                }
            }
        });
        //专业听
        majorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern, using the third navigation entry.
                if (basicIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "home_listenProfessional_icon");
                    CommonUtils.jumpByType(getActivity(),
                            basicIndex.getContent().getNav3().getType(),
                            basicIndex.getContent().getNav3().getCatalogId(),
                            basicIndex.getContent().getNav3().getCatalogPath(),
                            basicIndex.getContent().getNav3().getCatalogName(),
                            null);
                }
            }
        });
        //志愿指导
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern, using the fourth navigation entry.
                if (basicIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "home_voluntaryGuidelines_icon");
                    CommonUtils.jumpByType(getActivity(),
                            basicIndex.getContent().getNav4().getType(),
                            basicIndex.getContent().getNav4().getCatalogId(),
                            basicIndex.getContent().getNav4().getCatalogPath(),
                            basicIndex.getContent().getNav4().getCatalogName(),
                            null);
                }
            }
        });
        //高考头条更多
        content.findViewById(R.id.linSeeMoreGaoKaoNews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (basicIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "home_headlines_more");
                    // Opens the news list with no catalog values, titled with the headline
                    // section's title.
                    NewsActivity.start(getActivity(), null, null, basicIndex.getContent().getGkTopic().getTitle());
                }
            }
        });
        //专业筹划更多
        content.findViewById(R.id.lieSeeMoreSpecialPlanning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (basicIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "home_scheme_more");
                    // Opens the topics screen titled with the planning section's title.
                    InformationTopicsActivity.startWithTitle(getActivity(), basicIndex.getContent().getScheme().getTitle());

                }
            }
        });
        //语音推荐更多
        content.findViewById(R.id.linSeeMoreVoiceRecommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (basicIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "home_voiceRecomment_more");
                    // Opens the listen screen on the voice section's catalog ID and path, with the
                    // section's title.
                    ListenUniversityActivity.startWithCatalog(getActivity(),
                            basicIndex.getContent().getVoice().getCatalogId(),
                            basicIndex.getContent().getVoice().getCatalogPath(),
                            basicIndex.getContent().getVoice().getTitle()
                    );

                }
            }
        });

        //专辑推荐更多
        content.findViewById(R.id.linSeeMoreAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (basicIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "home_albumRecomment_more");
                    // Opens the album list titled with the album section's title.
                    RecommendAlbumActivity.start(getActivity(), basicIndex.getContent().getAlbum().getTitle());
                }
            }
        });
    }

    //数据填充
    private void showContent(BasicIndexRes.ContentBean data) {
        //banner是否显示
        showBanner(data.getBanner().getContent());
        //广告
        showAds(data);
        //高考头条
        showHeadlines(data.getGkTopic());
        //专业筹划
        showPlanning(data.getScheme());
        //语音推荐
        showVoice(data.getVoice());
        //专辑推荐
        showAlbums(data.getAlbum());


    }

    /**
     * ThreadMode.MAIN delivers the message on the main thread whatever thread posted it, so the
     * request and the later view updates start there; the reload is the same request as in
     * onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        switch (message.getType()) {
            case 11:
                ApiClient.getInstance().request(getActivity(), 1, "https://api.example:8070/wap/basic/index", null, this);
                break;
        }
    }


    /**
     * Wired through IndexFragment_ViewBinding to the linSearch view of the fragment layout; the
     * analytics event is logged before search opens.
     */
    @OnClick(R.id.linSearch)
    public void search() {
        MobclickAgent.onEvent(getActivity(), "home_search");
        SearchActivity.start(getActivity());
    }

    //根据图片数量动态显示底部圆点(包括选中效果)
    private void showBanner(final List<BasicIndexRes.ContentBean.BannerBean.ContentBean8> bannerList) {
        // With no images the dots are removed and the method returns before setPages, so the
        // banner is not given a new list.
        if (bannerList == null || bannerList.size() == 0) {
            circleViews.clear();
            circleLayout.removeAllViews();
            return;
        }
        circleViews.clear();
        circleLayout.removeAllViews();
        // setPages replaces the banner's images, and the creator supplies a new
        // BasicIndexBannerHolder whenever the banner asks for one.
        banner.setPages(new CBViewHolderCreator<BasicIndexBannerHolder>() {
            @Override
            public BasicIndexBannerHolder createHolder() {
                return new BasicIndexBannerHolder();
            }
        }, bannerList);
        // Builds one 8 dp dot per image, and every dot after the first gets a 10 pixel left
        // margin; three images give dot, gap, dot, gap, dot.
        for (int i = 0; i < bannerList.size(); i++) {
            View view = new View(activity);
            view.setBackgroundResource(R.drawable.circle_white);
            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams
                    (DensityUtils.dp2px(getActivity(), 8.0F), DensityUtils.dp2px(getActivity(), 8.0F));
            if (i > 0) {
                layoutParams.leftMargin = 10;
            }
            view.setLayoutParams(layoutParams);
            circleLayout.addView(view);
            circleViews.add(view);
        }
        // The listener of the previous load is removed first, so repeated loads do not stack them.
        banner.getViewPager().removeOnPageChangeListener(pageListener);
        banner.getViewPager().addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot index comes from getRealItem() and must stay below circleViews.size(),
                // or highlightCircle throws.
                highlightCircle(banner.getViewPager().getRealItem());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first dot is marked at the start, matching the first page of the new list.
        highlightCircle(0);
    }

    //选中圆点设置
    private void highlightCircle(int position) {
        // Every dot first gets the colored drawable and then the chosen one gets white, so white
        // marks the current page. With 3 dots and position 1, dots 0 and 2 are colored and dot 1
        // is white. An empty list does nothing, but a position at or past its size throws
        // IndexOutOfBoundsException.
        if (!circleViews.isEmpty()) {
            for (View view : circleViews) {
                view.setBackgroundResource(R.drawable.circle_color_ed8187);
            }
            circleViews.get(position).setBackgroundResource(R.drawable.circle_white);
        }
    }


    //广告显示
    private void showAds(BasicIndexRes.ContentBean data) {
        //广告1
        if (data.getAd1().getContent() == null || data.getAd1().getContent().size() == 0) {
            // An ad row with a null or empty list is hidden; otherwise it is shown with a fresh
            // adapter in a 3-column grid. getAd1(), getAd2() and getAd3() are dereferenced, so
            // each must be present.
            ad1Recycler.setVisibility(View.GONE);
        } else {
            ad1Recycler.setVisibility(View.VISIBLE);
            ad1Adapter = new AdvertisementAdapter(getActivity(), data.getAd1().getContent());
            RecyclerViewHelper.initRecyclerViewGrid(ad1Recycler, ad1Adapter, 3);
        }
        //广告2
        if (data.getAd2().getContent() == null || data.getAd2().getContent().size() == 0) {
            ad2Recycler.setVisibility(View.GONE);
        } else {
            ad2Recycler.setVisibility(View.VISIBLE);
            ad2Adapter = new AdvertisementAdapter(getActivity(), data.getAd2().getContent());
            RecyclerViewHelper.initRecyclerViewGrid(ad2Recycler, ad2Adapter, 3);
        }
        //广告3
        if (data.getAd3().getContent() == null || data.getAd3().getContent().size() == 0) {
            ad3Recycler.setVisibility(View.GONE);
        } else {
            ad3Recycler.setVisibility(View.VISIBLE);
            ad3Adapter = new AdvertisementAdapter(getActivity(), data.getAd3().getContent());
            RecyclerViewHelper.initRecyclerViewGrid(ad3Recycler, ad3Adapter, 3);
        }
    }

    //高考头条
    private void showHeadlines(BasicIndexRes.ContentBean.GkTopicBean data) {
        // A new adapter is built on every load and the recycler set up again, so old items are
        // replaced rather than merged.
        headlineAdapter = new HeadlineAdapter(getActivity(), data.getContent());
        RecyclerViewHelper.initRecyclerView(headlineRecycler, headlineAdapter);
    }

    //专业筹划
    private void showPlanning(BasicIndexRes.ContentBean.SchemeBean data) {
        planningAdapter = new InformationTopicAdapter(getActivity(), data.getContent());
        RecyclerViewHelper.initRecyclerView(planningRecycler, planningAdapter);
    }

    //语音推荐
    private void showVoice(BasicIndexRes.ContentBean.VoiceBean data) {
        voiceAdapter = new ListenMajorAdapter(getActivity(), data.getContent());
        // Voice items use a 2-column grid, while the headline, planning and album lists use the
        // plain list setup.
        RecyclerViewHelper.initRecyclerViewGrid(voiceRecyclerView, voiceAdapter, 2);
    }

    //专辑推荐
    private void showAlbums(BasicIndexRes.ContentBean.AlbumBean data) {
        albumAdapter = new HotAlbumAdapter(getActivity(), data.getContent());
        RecyclerViewHelper.initRecyclerView(albumRecyclerView, albumAdapter);
    }


    @Override
    public void startRequest(String url) {
        // Shows the loading dialog for any request, with this fragment as listener so that
        // cancelling the dialog reaches onDialogCancel.
        showLoading(this);
    }

    @Override
    public void finishRequest(String url) {
        // The dialog is dismissed for every URL, but only the index request ends the
        // pull-to-refresh spinner.
        dismissLoading();
        if (url.equals("https://api.example:8070/wap/basic/index")) {
            xRVIndex.refreshComplete();
        }
    }

    @Override
    public void onFail(String url, String error) {
        // Only the index request shows the network toast; basicIndex and the shown sections keep
        // the previous load.
        if (url.equals("https://api.example:8070/wap/basic/index")) {
            ToastUtils.show("当前网络不可用");
        }
    }

    @Override
    public void onSuccess(String url, String entity) {
        if (url.equals("https://api.example:8070/wap/basic/index")) {
            // Only a successful reply is kept, so the click handlers never read a reply without content.
            BasicIndexRes res = HttpClientHolder.getClient().fromJson(entity, BasicIndexRes.class);

            // A reply that is not a success is dropped without any message to the user.
            if (res.isSuccess()) {
                basicIndex = res;
                catalogPath = basicIndex.getContent().getNav1().getCatalogPath();

                // showContent reads every section of the content, so a success reply must carry
                // all of them.
                showContent(basicIndex.getContent());

            }
        }
    }


    @Override
    public void onDialogCancel() {
        // Cancels every pending request tied to the activity, not only the index request.
        ApiClient.getInstance().cancelAll(getActivity());
    }

    @Override
    public void onRefresh() {
        // A pull reloads the whole index, and finishRequest then ends the refresh.
        ApiClient.getInstance().request(getActivity(), 1, "https://api.example:8070/wap/basic/index", null, this);
    }

    /**
     * Stays empty because load-more is switched off in onCreateView.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView registers again, and EventBus throws when an already registered
        // subscriber registers a second time, so this unregister keeps the registrations paired.
        EventBus.getDefault().unregister(this);
    }
}
