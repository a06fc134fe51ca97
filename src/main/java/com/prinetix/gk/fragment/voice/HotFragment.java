/*
 * Shows the hot voice home page as one pull-to-refresh list whose header holds an auto-turning
 * banner with dot indicators, four nav entries and four section lists. The initial refresh() in
 * onCreateView, a pull-down and an EventBus message of type 11 all end in requestIndex, whose
 * reply comes back through the RequestCallback methods. onSuccess parses the reply, keeps it in
 * voiceIndex and rebuilds the banner and sections. The click handlers read voiceIndex later, so
 * most of them do nothing until a successful reply has arrived. onCreateView must have bound the
 * header views before any reply or event is handled.
 */
package com.prinetix.gk.fragment.voice;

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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.goodvoice.ListenUniversityActivity;
import com.prinetix.gk.activity.index.RecommendAlbumActivity;
import com.prinetix.gk.activity.madetoorder.MadeToOrderListActivity;
import com.prinetix.gk.adapter.ModeAdapter;
import com.prinetix.gk.adapter.VoiceBannerHolder;
import com.prinetix.gk.adapter.goodvoice.list.BoutiqueAdapter;
import com.prinetix.gk.adapter.goodvoice.list.HotAlbumAdapter;
import com.prinetix.gk.adapter.goodvoice.list.ProfessionAdapter;
import com.prinetix.gk.adapter.goodvoice.list.UniversityAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.fragment.main.ScalePageTransformer;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.res.VoiceIndexRes;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.DensityUtils;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最热
 */

public class HotFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback {

    /**
     * The only view ButterKnife binds; everything else lives in the header layout and is found by
     * hand in bindViews.
     */
    @BindView(R.id.xRVHot)
    XRecyclerView xRVHot;

    //巅峰热听
    private HotAlbumAdapter albumAdapter;
    //听最高学府
    private UniversityAdapter collegeAdapter;
    //听大牛讲专业
    private ProfessionAdapter professionAdapter;
    //精品推荐
    private BoutiqueAdapter boutiqueAdapter;
    //总数据
    private VoiceIndexRes voiceIndex;

    /**
     * Registers with EventBus on every view creation. The matching unregister is in onDestroyView() below.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The header is inflated without a parent because it is attached through addHeaderView
        // below. bindViews must run here, before any reply can reach showBanner or bindSections,
        // which use its fields.
        View headerView = View.inflate(getActivity(), R.layout.layout_hot_content, null);
        bindViews(headerView);
        bindClickListeners(headerView);
        //定义一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainApplication.getInstance());
        //设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRVHot.setLayoutManager(linearLayoutManager);
        xRVHot.setRefreshProgressStyle(22);//设置刷新样式
        xRVHot.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Only pull-to-refresh is on, which matches the empty onLoadMore.
        xRVHot.setLoadingMoreEnabled(false);
        xRVHot.setPullRefreshEnabled(true);

        // No data goes to this adapter; all visible content comes from the header view added next.
        xRVHot.setAdapter(new ModeAdapter(activity, null));
        xRVHot.addHeaderView(headerView);//设置HeaderView
        xRVHot.setLoadingListener(this);//设置监听
        // The loading listener is set on the line before, so this refresh reaches onRefresh and
        // issues the first request. refreshComplete in finishRequest later ends this refresh
        // state.
        xRVHot.refresh();

        return view;
    }
    AutoRelativeLayout viewPagerLayout;
    ConvenientBanner banner;

    AutoLinearLayout indicatorLayout;

    RecyclerView universityList;
    RecyclerView majorList;
    RecyclerView albumList;
    RecyclerView boutiqueList;

    /**
     * Caches the header's views in fields and sets up the banner once per view. showBanner only
     * supplies pages and indicators later.
     */
    private void bindViews(View view) {

        viewPagerLayout = (AutoRelativeLayout) view.findViewById(R.id.relViewPager);
        banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // Keeps three pages alive on each side of the current one and puts 20 px between pages. It
        // turns pages automatically every 3000 ms once pages are set.
        banner.getViewPager().setPageTransformer(true, new ScalePageTransformer());
        banner.getViewPager().setOffscreenPageLimit(3);
        banner.getViewPager().setPageMargin(20);
        banner.startTurning(3000);

        indicatorLayout = (AutoLinearLayout) view.findViewById(R.id.linCircle);
        universityList = (RecyclerView) view.findViewById(R.id.rvListenUniversity);
        majorList = (RecyclerView) view.findViewById(R.id.rvListenMajor);
        albumList = (RecyclerView) view.findViewById(R.id.rvHotAlbum);
        boutiqueList = (RecyclerView) view.findViewById(R.id.rvGreatRecommend);

        universityLayout = (AutoLinearLayout) view.findViewById(R.id.linUniversity);
        collegesLayout = (AutoLinearLayout) view.findViewById(R.id.linColleges);
        hotMajorLayout = (AutoLinearLayout) view.findViewById(R.id.linHotMajor);
        personalTailorLayout = (AutoLinearLayout) view.findViewById(R.id.linPersonalTailor);

        seeMoreUniversityLayout = (AutoLinearLayout) view.findViewById(R.id.linSeeMoreListenUniversity);
        seeMoreMajorLayout = (AutoLinearLayout) view.findViewById(R.id.linSeeMoreListenMajor);
        seeMoreAlbumLayout = (AutoLinearLayout) view.findViewById(R.id.linSeeMoreHostAlbum);
    }

    AutoLinearLayout universityLayout;      //热门广播
    AutoLinearLayout collegesLayout;        //听最高学府
    AutoLinearLayout hotMajorLayout;        //听十大热门专业
    AutoLinearLayout personalTailorLayout;  //私人定制

    AutoLinearLayout seeMoreUniversityLayout;
    AutoLinearLayout seeMoreMajorLayout;
    AutoLinearLayout seeMoreAlbumLayout;    //巅峰热听-更多专辑
    /**
     * Each listener finds its view again by id instead of using the fields from bindViews;
     * linSeeGreatRecommend has no field at all. The three nav entries map in order to nav1, nav2
     * and nav3 of the reply.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.linUniversity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first successful reply does nothing, because voiceIndex is
                // still null.
                if(voiceIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "goodVoice_fm_icon");
                    CommonUtils.jumpByType(getActivity(),
                            voiceIndex.getContent().getNav1().getType(),
                            voiceIndex.getContent().getNav1().getCatalogId(),
                            voiceIndex.getContent().getNav1().getCatalogPath(),
                            voiceIndex.getContent().getNav1().getCatalogName(), null);
                }
            }
        });
        view.findViewById(R.id.linColleges).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "goodVoice_listenUniversity_icon");
                    CommonUtils.jumpByType(getActivity(),
                            voiceIndex.getContent().getNav2().getType(),
                            voiceIndex.getContent().getNav2().getCatalogId(),
                            voiceIndex.getContent().getNav2().getCatalogPath(),
                            voiceIndex.getContent().getNav2().getCatalogName(), null);
                }
            }
        });
        view.findViewById(R.id.linHotMajor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "goodVoice_listenProfessional_icon");
                    CommonUtils.jumpByType(getActivity(),
                            voiceIndex.getContent().getNav3().getType(),
                            voiceIndex.getContent().getNav3().getCatalogId(),
                            voiceIndex.getContent().getNav3().getCatalogPath(),
                            voiceIndex.getContent().getNav3().getCatalogName(), null);
                }
            }
        });
        view.findViewById(R.id.linPersonalTailor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only handler that does not read voiceIndex, so it works before any data has
                // loaded.
                MobclickAgent.onEvent(getActivity(), "goodVoice_askVoluntary_icon");
                MadeToOrderListActivity.start(getActivity());
            }
        });
        view.findViewById(R.id.linSeeMoreListenUniversity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "goodVoice_listenUniversity_more");
                    // The see-more entries open the section's catalog under the section title. The
                    // album entry at the next handler passes only the title.
                    ListenUniversityActivity.startWithCatalog(getActivity(),
                            voiceIndex.getContent().getCollege().getCatalogId(),
                            voiceIndex.getContent().getCollege().getCatalogPath(),
                            voiceIndex.getContent().getCollege().getTitle());
                }
            }
        });
        view.findViewById(R.id.linSeeMoreListenMajor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "goodVoice_listenProfessional_more");
                    ListenUniversityActivity.startWithCatalog(getActivity(),
                            voiceIndex.getContent().getProfession().getCatalogId(),
                            voiceIndex.getContent().getProfession().getCatalogPath(),
                            voiceIndex.getContent().getProfession().getTitle());
                }
            }
        });
        view.findViewById(R.id.linSeeMoreHostAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "goodVoice_hotAblum_more");
                    RecommendAlbumActivity.start(getActivity(), voiceIndex.getContent().getAlbum().getTitle());
                }
            }
        });
        view.findViewById(R.id.linSeeGreatRecommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceIndex != null) {
                    MobclickAgent.onEvent(getActivity(), "goodVoice_fm_more");
                    ListenUniversityActivity.startWithCatalog(getActivity(),
                            voiceIndex.getContent().getBoutique().getCatalogId(),
                            voiceIndex.getContent().getBoutique().getCatalogPath(),
                            voiceIndex.getContent().getBoutique().getTitle());
                }
            }
        });
    }

    /**
     * The reply is routed back to this fragment's callbacks. finishRequest and onSuccess compare
     * against the same URL string, so a changed URL must be changed in all three places.
     */
    private void requestIndex() {
        ApiClient.getInstance().request(getActivity(), 1,
                "https://api.example:8070/wap/basic/voiceIndex", null, this);
    }

    /**
     * Delivered on the main thread, so the request and the later view updates start from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        // Only type 11 reloads the page; every other type is ignored.
        switch (msg.getType()) {
            case 11: {
                requestIndex();
                break;
            }
            default:
                break;
        }
    }

    //刷新轮播图数据
    private void showBanner(List<VoiceIndexRes.ContentBean.BannerBean.ContentBean4> bannerList){
        // An empty or null list removes the dots but leaves the banner's earlier pages in place.
        if(bannerList == null || bannerList.size() == 0){
            indicatorViews.clear();
            indicatorLayout.removeAllViews();
            return;
        }
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        banner.setPages(new CBViewHolderCreator<VoiceBannerHolder>() {
            @Override
            public VoiceBannerHolder createHolder() {
                return new VoiceBannerHolder();
            }
        }, bannerList);
        // One dot per banner item, in list order. Each dot is 8 dp square, and every dot after the
        // first gets a 10 px left margin. With 4 items the row is four dots with three gaps.
        for(int i = 0; i < bannerList.size(); i++){
            View markView = new View(activity);
            markView.setBackgroundResource(R.drawable.circle_white);
            AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 8.0f), DensityUtils.dp2px(getActivity(), 8.0f));
            if(i > 0){
                params.leftMargin = 10;
            }
            markView.setLayoutParams(params);
            indicatorLayout.addView(markView);
            indicatorViews.add(markView);
        }
        // 先移除上次加的监听, 多次刷新不叠加
        banner.getViewPager().removeOnPageChangeListener(indicatorListener);
        // The listener is stored in the field as it is added, so the next showBanner can remove
        // exactly this one.
        banner.getViewPager().addOnPageChangeListener(indicatorListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // The dot follows getRealItem() rather than the raw page number i, which keeps the
                // dot index within the banner list.
                updateIndicator(banner.getViewPager().getRealItem());
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every dot is created white; this call recolors all but the first.
        updateIndicator(0);
    }

    /**
     * Holds the dots in the same order as the banner list; showBanner clears it together with
     * indicatorLayout so the two always match.
     */
    List<View> indicatorViews = new ArrayList<>();
    private ViewPager.OnPageChangeListener indicatorListener;
    /**
     * Paints every dot with circle_color_ed8187, then paints the dot at position white. With 3
     * dots and position 1, dots 0 and 2 keep the color and dot 1 is white. A position past the end
     * leaves no dot white.
     */
    private void updateIndicator(int position){
        for(View markView : indicatorViews){
            markView.setBackgroundResource(R.drawable.circle_color_ed8187);
        }
        if(position<indicatorViews.size()) {
            indicatorViews.get(position).setBackgroundResource(R.drawable.circle_white);
        }
    }

    /**
     * New adapters are built on every successful response; the grids are set up on the first one.
     * Columns are 3 for universities and 2 for majors and boutique; albums use a plain list.
     */
    private void bindSections(VoiceIndexRes.ContentBean content) {
        // A list with no adapter yet is treated as first use and gets a grid layout; later replies
        // only swap in the new adapter.
        collegeAdapter = new UniversityAdapter(getActivity(), content.getCollege().getContent());
        if (universityList.getAdapter() == null) RecyclerViewHelper.initRecyclerViewGrid(universityList, collegeAdapter, 3); else universityList.setAdapter(collegeAdapter);
        professionAdapter = new ProfessionAdapter(getActivity(), content.getProfession().getContent());
        if (majorList.getAdapter() == null) RecyclerViewHelper.initRecyclerViewGrid(majorList, professionAdapter, 2); else majorList.setAdapter(professionAdapter);
        albumAdapter = new HotAlbumAdapter(getActivity(), content.getAlbum().getContent());
        // The album list, unlike the other three, goes through initRecyclerView on every reply.
        RecyclerViewHelper.initRecyclerView(albumList, albumAdapter);
        boutiqueAdapter = new BoutiqueAdapter(getActivity(), content.getBoutique().getContent());
        if (boutiqueList.getAdapter() == null) RecyclerViewHelper.initRecyclerViewGrid(boutiqueList, boutiqueAdapter, 2); else boutiqueList.setAdapter(boutiqueAdapter);
    }

    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {
        // Stops the pull-to-refresh spinner for index requests only; other URLs are ignored.
        if (url.equals("https://api.example:8070/wap/basic/voiceIndex")){
            xRVHot.refreshComplete();
        }
    }

    @Override
    public void onFail(String url, String errorMsg) {

    }

    @Override
    public void onSuccess(String url, String response) {
        if (url.equals("https://api.example:8070/wap/basic/voiceIndex")){
            // Only a successful reply is kept, so the click handlers never read a reply without
            // content. Banner and sections only update on success.
            VoiceIndexRes res = HttpClientHolder.getClient().fromJson(response, VoiceIndexRes.class);
            // If isSuccess() is false, the reply is dropped and voiceIndex keeps its previous
            // value.
            if (res.isSuccess()){
                voiceIndex = res;
                // The banner is rebuilt before the sections, and both read from the reply just
                // stored.
                showBanner(voiceIndex.getContent().getBanner().getContent());
                bindSections(voiceIndex.getContent());
            }
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        requestIndex();
    }

    @Override
    public void onLoadMore() {
        // 上拉加载更多，已关闭
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, refreshData is no longer called for this fragment. The next onCreateView
        // registers it again, so each view has exactly one registration.
        EventBus.getDefault().unregister(this);
    }


}
