/*
 * Shows the wish home screen. A header holds five entry cells, and a paged list of the user's
 * wishes sits below it. Each cell logs an analytics event, then either opens its feature or, when
 * logged out, asks for confirmation and starts login with a route code. The fragment stays
 * registered with EventBus from onCreate to onDestroy. Events of type 2 or 19 empty the list, and
 * type 1 refreshes it and then opens the feature whose route code rides in the event data, using
 * the same codes the cells hand to login. Paging runs through onRefresh (page 1) and onLoadMore
 * (pageIndex + 1) into loadWishes, whose callback replaces or appends adapter rows and moves
 * pageIndex.
 */
package com.prinetix.gk.fragment.wish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.madetoorder.MadeToOrderListActivity;
import com.prinetix.gk.activity.wish.WishAutoFillTipsActivity;
import com.prinetix.gk.activity.wish.WishPublicLessonActivity;
import com.prinetix.gk.adapter.wish.WishMainContentAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.req.GetMyWishReq;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.net.resp.UserWish;
import com.prinetix.gk.entity.wish.net.resp.UserWishResp;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.wish.WishMainHeadViewCell;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WishMainFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.xRvGaoKaoWish)
    XRecyclerView xRvGaoKaoWish;

    WishMainContentAdapter adapter;

    WishMainHeadViewCell manualFillCell,autoFillCell,publicLessonCell,askWishCell,analyseCell;
    AutoRelativeLayout listSection;
    /**
     * Number of the last page merged into the adapter, and 0 when none is loaded. After pages 1
     * and 2 have arrived it is 2, so the next load-more requests page 3.
     */
    private int pageIndex = 0;

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it may touch the list and start
     * activities. For type 1 the event data must be an Integer or null, and null means refresh
     * only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage evt) {
        switch (evt.getType()) {
            case 2:
            case 19:
                clearList();
                break;
            case 1:
                resetList();
                // Route codes 1 to 5 here match the third argument each header cell passes to
                // startLoginWithNext.
                Integer routeCode = (Integer)evt.getData();
                if(routeCode!=null){
                    switch (routeCode) {
                        case 1:
                            //填报
                            WishGlobalData.getWishGlobalData().gotoFill((BaseActivity) getActivity(),false);
                            break;
                        case 2:
                            //智能填报
                            WishAutoFillTipsActivity.start(getActivity());
                            break;
                        case 3:
                            //提问志愿
                            MobclickAgent.onEvent(getActivity(),"goodVoice_askVoluntary_icon");
                            MadeToOrderListActivity.start(getActivity());
                            break;
                        case 4:
                            //志愿公开课
                            WishPublicLessonActivity.start(getActivity());
                            break;
                        case 5:
                            WebActivity.start(activity, "http://html.portal.example/enroll/fxs/index.html", "首席分析师专线");
                            break;
                        default:break;
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events keep arriving for the whole fragment
        // lifetime, not only while the view exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * pageIndex is left as it is. The next successful page-1 load sets it again.
     */
    private void clearList() {
        adapter.setData(null);
    }

    /**
     * Delegates to the list widget's refresh. The page-1 request itself is issued only from
     * onRefresh.
     */
    private void resetList() {
        xRvGaoKaoWish.refresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gaokao_wish, container, false);
        ButterKnife.bind(this, rootView);

        // Inflated without a parent because it is attached to the list with addHeaderView near the
        // end of this method, after the adapter is set up.
        View headerView = inflater.inflate(R.layout.view_my_wish_head, null, false);
        listSection = (AutoRelativeLayout) headerView.findViewById(R.id.list_section);

        // All five cells follow one pattern. Log an event, then open the feature when logged in,
        // or confirm and start login with a route code when logged out. This cell uses code 1.
        manualFillCell = (WishMainHeadViewCell) headerView.findViewById(R.id.head_view_cell1);
        manualFillCell.bind(R.drawable.wish_main_cell_1, "自主填报", "免费填写，高校录取数据即查，即有，即听");
        manualFillCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"wish_manual_fill");
                if (!UserInfo.isLogin()) {
                    DialogUtils2.showConfirmDialog(getActivity(), appContext.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.startLoginWithNext(getActivity(), true, 1);
                        }
                    });
                } else {
                    WishGlobalData.getWishGlobalData().gotoFill((BaseActivity) getActivity(),false);
                }
            }
        });

        // Route code 2 on the login path, matching case 2 of refreshData.
        autoFillCell = (WishMainHeadViewCell) headerView.findViewById(R.id.head_view_cell2);
        autoFillCell.bind(R.drawable.wish_main_cell_2, "智能填报", "就业取向免费测，志愿方案量\"心\"造");
        autoFillCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"wish_auto_fill");
                if (!UserInfo.isLogin()) {
                    DialogUtils2.showConfirmDialog(getActivity(), getActivity().getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.startLoginWithNext(getActivity(), true, 2);
                        }
                    });
                } else {
                    WishAutoFillTipsActivity.start(getActivity());
                }
            }
        });

        // Route code 4, even though this is the third cell, because refreshData maps 4 to the
        // public lesson screen.
        publicLessonCell = (WishMainHeadViewCell) headerView.findViewById(R.id.head_view_cell3);
        publicLessonCell.bind(R.drawable.wish_main_cell_3, "志愿公开课", "资深分析师教你如何不浪费一分");
        publicLessonCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"wish_public_lesson");
                if (!UserInfo.isLogin()) {
                    DialogUtils2.showConfirmDialog(getActivity(), getActivity().getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.startLoginWithNext(getActivity(), true, 4);
                        }
                    });
                } else {
                    WishPublicLessonActivity.start(getActivity());

                }
            }
        });


        // Route code 3, which refreshData maps to the ask-wish list.
        askWishCell = (WishMainHeadViewCell) headerView.findViewById(R.id.head_view_cell4);
        askWishCell.bind(R.drawable.wish_main_cell_4, "问志愿", "随时随地问专家,解答疑惑一对一");
        askWishCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"wish_ask_wish");
                if (!UserInfo.isLogin()) {
                    DialogUtils2.showConfirmDialog(getActivity(), appContext.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.startLoginWithNext(getActivity(), true, 3);
                        }
                    });
                } else {
                    MobclickAgent.onEvent(getActivity(),"goodVoice_askVoluntary_icon");
                    MadeToOrderListActivity.start(getActivity());
                }
            }
        });

        // Route code 5. When logged in it opens the same web page as case 5 of refreshData.
        analyseCell = (WishMainHeadViewCell) headerView.findViewById(R.id.head_view_cell5);
        analyseCell.bind(R.drawable.wish_main_cell_5, "首席分析师专线", "6月26日开通，仅限前十个名额");
        analyseCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"wish_wish_analyse");
                if (!UserInfo.isLogin()) {
                    DialogUtils2.showConfirmDialog(getActivity(), getActivity().getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.startLoginWithNext(getActivity(), true, 5);

                        }
                    });
                } else {
                    WebActivity.start(activity, "http://html.portal.example/enroll/fxs/index.html", "首席分析师专线");

                }
            }
        });

        // Empty display is enabled so that clearList's null data can still show the list in its
        // empty state.
        adapter = new WishMainContentAdapter(getActivity());
        adapter.setEmptyEnabled(true);
        RecyclerViewHelper.initXRecyclerView(xRvGaoKaoWish, adapter, this);
        xRvGaoKaoWish.addHeaderView(headerView);

        // Sets the first state the same way the events do: logged out shows an empty list, and
        // logged in starts a refresh that requests page 1.
        if (!UserInfo.isLogin()) {
            clearList();
        } else {
            resetList();
        }

        return rootView;
    }

    /**
     * These four interface methods do nothing. Wish requests report to the anonymous callback
     * created in loadWishes instead.
     */
    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {

    }

    @Override
    public void onFail(String url, String result) {

    }

    @Override
    public void onSuccess(String url, String json) {

    }

    @Override
    public void onRefresh() {
        // When logged out, nothing is requested. Only refreshComplete() is called, the same call
        // that follows every finished request.
        if (!UserInfo.isLogin()) {
            xRvGaoKaoWish.refreshComplete();
        } else if (!xRvGaoKaoWish.isRefreshing())
            loadWishes(1);
    }

    @Override
    public void onLoadMore() {
        // As in onRefresh, a logged-out user gets only the completion call. Otherwise nothing is
        // sent while a load-more is already running.
        if (!UserInfo.isLogin()) {
            xRvGaoKaoWish.loadMoreComplete();
        } else if (!xRvGaoKaoWish.isLoadingMore())
            loadWishes(pageIndex + 1);
    }

    /**
     * offset is a page number, not a row offset. 1 means the first page and pageIndex + 1 the
     * next, with 10 rows per page. Callers check isLogin first because the uid is read from the
     * current user.
     */
    private void loadWishes(final int offset) {
        GetMyWishReq req = new GetMyWishReq();
        req.offset = offset;
        req.limit = 10;
        req.annual = WishGlobalData.getWishGlobalData().getAnnual();
        req.uid = UserInfo.getUserInfo().getCurUser().getUserInfo().getUuid();
        ApiClient.getInstance().postJson(appContext, "https://api-f.portal.example:8071/api/userWish/load", req, new RequestCallback() {
            @Override
            public void startRequest(String url) {

            }

            @Override
            public void finishRequest(String url) {
                // These are the same two calls the logged-out branches of onRefresh() and onLoadMore() make.
                xRvGaoKaoWish.loadMoreComplete();
                xRvGaoKaoWish.refreshComplete();
            }

            @Override
            public void onFail(String url, String result) {

            }

            @Override
            public void onSuccess(String url, String json) {
                UserWishResp resp = HttpClientHolder.getClient().fromJson(json, UserWishResp.class);
                if (resp.data != null) {
                    List<UserWish> wishes = resp.data.page;
                    // An empty later page changes nothing. pageIndex stays put, so the next
                    // load-more asks for the same page again. An empty page 1 empties the list.
                    if (wishes.size() > 0) {
                        // Page 1 replaces the rows and resets pageIndex to 1. A later page appends
                        // and advances pageIndex by one. For example, pageIndex 2 with offset 3
                        // becomes 3.
                        if (offset == 1) {
                            pageIndex = 1;
                            adapter.setData(wishes);
                        } else {
                            pageIndex += 1;
                            adapter.addData(wishes);
                        }
                    } else if (offset == 1) {
                        // 第一页为空(已无志愿表): 清空列表, 页码从头算
                        pageIndex = 0;
                        adapter.setData(wishes);
                    }
                }
            }
        });
    }
}
