/*
 * A college list for picking schools into a wish table: it loads colleges page by page, filters
 * them by area and school type from a right-hand drawer, and searches them by name or numeric
 * code. Before building anything, onCreate takes the wish table from a sticky EventBus event,
 * reads the launch extras and wires the list, drawer and search box. Each refresh calls
 * loadColleges with page 1, and each load-more asks for currentPage plus one. The drawer's confirm
 * button and the search box write the shared criteria fields and then trigger a refresh. Bus
 * events drive audio playback state and can close the screen.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.adapter.wish.SchoolFilterAdapter;
import com.prinetix.gk.adapter.wish.WishSchoolAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.wish.WishAudioItem;
import com.prinetix.gk.entity.wish.WishFilterItem;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.WishSchoolItem;
import com.prinetix.gk.entity.wish.WishTableItem;
import com.prinetix.gk.entity.wish.WishTableItems;
import com.prinetix.gk.entity.wish.WishTableSection;
import com.prinetix.gk.entity.wish.WishUserInfo;
import com.prinetix.gk.entity.wish.net.req.WVCollegeReq;
import com.prinetix.gk.entity.wish.net.resp.LoadAreaResp;
import com.prinetix.gk.entity.wish.net.resp.WVCollege;
import com.prinetix.gk.entity.wish.net.resp.WVCollegeResp;
import com.prinetix.gk.entity.wish.net.resp.WVShortArea;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.TipsView;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on views and helpers inherited from WishFilterActivity, such as the list, drawer, search
 * box, tips view and player, and adds the college-specific loading, filtering and search.
 */
public class WishSchoolActivity extends WishFilterActivity {

    /**
     * These three launch extras are handed to WishSchoolAdapter unchanged and are not read
     * anywhere else here.
     */
    private int userWishId;
    private int groupIn ,sort;

    private WishSchoolAdapter schoolAdapter;
    private SchoolFilterAdapter filterAdapter;

    /**
     * Taken from the sticky event in onCreate; both find methods index into its items list, and
     * that index counts header sections too.
     */
    public WishTableItems wishTableItems;
    /**
     * Holds "1", "2" or "3", derived from the launch extra, and is sent with both the college and
     * the area requests.
     */
    public String batchCode;
    /**
     * Stays 0 until the first successful load; after that it is the last page shown, so load-more
     * asks for the page after it.
     */
    public int currentPage = 0;
    /**
     * Filter criteria from the drawer; loadColleges sends them only when no search term is set.
     */
    public String areaCode;
    public String tags;
    /**
     * At most one of these is non-null after a search; the drawer's confirm and reset buttons
     * clear both of them.
     */
    public String collegeName;
    public String collegeCode;

    /**
     * The batch code is passed as an int here and turned into its string form in onCreate.
     */
    public static void start(Context context, String title,int batchCode, int userWishId,int groupIn ,int sort) {
        Intent intent = new Intent(context, WishSchoolActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("batch_code",batchCode);
        intent.putExtra("user_wish_id",userWishId);
        intent.putExtra("group_in",groupIn);
        intent.putExtra("sort",sort);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage event) {
        switch (event.getType()) {
            case 24:
                togglePlay(schoolAdapter.getData(), (WishAudioItem) event.getData(), schoolAdapter);
                break;

            case 29:
                finish();
                break;

            case 30:
                if (player != event.getData()) {

                    if (player != null)
                        player.stop();

                    for (int i = 0; i < schoolAdapter.getData().size(); i++) {
                        ((WishSchoolItem) schoolAdapter.getData().get(i)).status = WishAudioItem.COMPLETE;
                    }
                    schoolAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * The loading dialog appears only while the tips view is visible, that is while the list shows
     * its empty state, and cancelling it cancels every request tied to hostActivity. Each request
     * asks for 10 rows at the given offset.
     */
    public void loadColleges(final int page) {

        if (tipsView.getVisibility() == View.VISIBLE) {
            showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                @Override
                public void onDialogCancel() {
                    ApiClient.getInstance().cancelAll(hostActivity);
                }
            });
        }

        WVCollegeReq params = new WVCollegeReq();
        params.offset = page;
        params.limit = 10;
        params.annual = WishGlobalData.getWishGlobalData().getAnnual();
        params.batch_code = batchCode;
        // Search and filter exclude each other: if either a name or a code is set, the area and
        // tags are left out. For example, collegeCode "10001" with an areaCode also set sends only
        // the code.
        if (TextUtils.isEmpty(collegeName) && TextUtils.isEmpty(collegeCode)) {
            params.area_code = areaCode;
            params.tags = tags;
        } else {
            params.college_name = collegeName;
            params.college_code = collegeCode;
        }
        params.enroll_type = WishGlobalData.getWishGlobalData().getWishUserInfo().science_type;

        ApiClient.getInstance().postJson(hostActivity, "https://api.example:8071/api/college/load", params, new RequestCallback() {
            @Override
            public void startRequest(String url) {
            }

            @Override
            public void finishRequest(String url) {
                // Ends both the pull-to-refresh and load-more indicators, so the next onRefresh or
                // onLoadMore guard lets a new request through.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String url, String json) {
            }

            @Override
            public void onSuccess(String url, String json) {

                List<WishSchoolItem> items = new ArrayList<>();
                // Rows are built only when both data and data.page are present; otherwise the list
                // and currentPage are left as they were.
                WVCollegeResp result = HttpClientHolder.getClient().fromJson(json, WVCollegeResp.class);
                if (result.data != null) {
                    if (result.data.page != null) {
                        for (WVCollege college : result.data.page) {
                            items.add(new WishSchoolItem(college));
                        }

                        if (items.size() > 0) {
                            setTipsVisible(false);
                            // The request's offset carries this page number. onRefresh passes 1
                            // and onLoadMore passes currentPage + 1, so page 1 replaces the list
                            // and later pages append.
                            if (page == 1) {
                                currentPage = 1;
                                schoolAdapter.setData(items);
                            } else {
                                // Paging trace: with currentPage at 2, load-more requests page 3,
                                // and a non-empty reply appends its rows and moves currentPage to
                                // 3.
                                currentPage++;
                                schoolAdapter.addData(items);
                            }
                        } else {

                            // An empty first page clears the previous rows and shows the tips. An
                            // empty later page changes nothing.
                            if (page == 1) {
                                currentPage = 1;
                                schoolAdapter.setData(items);
                                setTipsVisible(true);
                            }
                        }
                    }
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be non-null before the adapter below is built, because the adapter and both
        // find methods read from it; without it the screen closes.
        wishTableItems = EventBus.getDefault().getStickyEvent(WishTableItems.class);
        if (wishTableItems == null) { // 进程重建后志愿表已不在，无从填写
            finish();
            return;
        }
        // Subscription happens only after the sticky check passes, so a screen that closes early
        // never subscribes.
        EventBus.getDefault().register(this);

        String title = getIntent().getExtras().getString("title");
        // The launch extra is a 0-based int, but the request wants a string code: 0 becomes "1", 1
        // becomes "2", and any other value becomes "3". A missing extra reads as 0 and becomes
        // "1".
        int batchCode = getIntent().getExtras().getInt("batch_code");
        if (batchCode == 0)
            this.batchCode = "1";
        else if (batchCode == 1)
            this.batchCode = "2";
        else
            this.batchCode = "3";

        groupIn = getIntent().getExtras().getInt("group_in");
        sort = getIntent().getExtras().getInt("sort");
        userWishId = getIntent().getExtras().getInt("user_wish_id");

        // Filter chips are laid out in a vertical staggered grid of three columns.
        filterRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        filterAdapter = new SchoolFilterAdapter(this);
        filterRecycler.setAdapter(filterAdapter);

        schoolAdapter = new WishSchoolAdapter(this, wishTableItems.wishTableItem, this.batchCode,userWishId,groupIn,sort);

        // A pull-down always reloads from page 1, and scrolling to the end asks for the next page;
        // each is skipped while the same kind of load is already running.
        RecyclerViewHelper.initXRecyclerView(xRecyclerView, schoolAdapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                if (!xRecyclerView.isRefreshing()) {
                    loadColleges(1);
                }
            }

            @Override
            public void onLoadMore() {

                if (!xRecyclerView.isLoadingMore()) {
                    loadColleges(currentPage + 1);
                }
            }
        });

        topBar.setTitle(title);
        // Opens the drawer, fetching the area list first if it has not been cached yet.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAreas();
            }
        });

        //重置
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaCode = null;
                tags = null;
                collegeName = null;
                collegeCode = null;
                filterAdapter.resetScopes();
                filterAdapter.cities = filterAdapter.cityListAll;
                filterAdapter.resetCities();
                filterAdapter.resetSchoolTypes();
                filterAdapter.refreshSections();
            }
        });

        //确定
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the drawer selections, which may be null when nothing is chosen.
                areaCode = filterAdapter.getSelectedCityId();
                tags = filterAdapter.getSelectedSchoolType();

                // A scope filter with no city chosen shows a toast and keeps the drawer open;
                // otherwise search terms are dropped so the filter takes effect on the refresh.
                if (filterAdapter.hasScopeFilter() && areaCode == null) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u57ce\u5e02");
                } else {

                    collegeCode = null;
                    collegeName = null;
                    xRecyclerView.refresh();
                    drawerLayout.closeDrawer(Gravity.RIGHT);  //右侧列表
                }
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon path also hides the keyboard, while the keyboard's search action does
                // not.
                searchColleges();
                hideSoftKeyboard(hostActivity);
            }
        });

        searchEdit.setHint("\u641c\u7d22\u9662\u6821\u540d\u79f0\u3001\u4ee3\u7801");

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchColleges();
                    // Returns false on both branches, so the event is not marked as consumed.
                    return false;
                }
                return false;
            }
        });
        // Starts the first load once every listener is in place.
        xRecyclerView.refresh();
    }

    private void searchColleges() {

        // Uses the trimmed text. All digits make it a code search and anything else a name search:
        // "10001" sets collegeCode, while "A1" sets collegeName. Blank input shows a toast and
        // does not reload.
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            if (isAllDigits(searchEdit.getText().toString().trim())) {
                collegeName = null;
                collegeCode = searchEdit.getText().toString().trim();
            } else {
                collegeName = searchEdit.getText().toString().trim();
                collegeCode = null;
            }
            xRecyclerView.refresh();
        } else {
            ToastUtils.show("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
        }
    }

    /**
     * 是否是数字
     */
    private boolean isAllDigits(String str) {

        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the index of the first non-header section whose chosen college has this code, or -1
     * if there is none. Headers count toward the index: in [header, A, header, B], B's code gives
     * 3.
     */
    public int findPositionByCollegeCode(String collegeCode) {

        for (int i = 0; i < wishTableItems.items.size(); i++) {

            WishTableSection section = wishTableItems.items.get(i);
            if (!section.isHeader) {
                if (section.t.userWishCollege != null) {
                    if (section.t.userWishCollege.college_code.equals(collegeCode)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Matches by reference, not equals. With no match it yields 0, unlike the -1 from
     * findPositionByCollegeCode.
     */
    public int findPositionByItem(WishTableItem item) {

        for (int i = 0; i < wishTableItems.items.size(); i++) {

            WishTableSection section = wishTableItems.items.get(i);
            if (!section.isHeader) {
                if (item == section.t) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * A non-empty cityListAll serves as the cache, so the area request runs only until one load
     * has filled it.
     */
    private void loadAreas() {

        if (filterAdapter.cityListAll.size() > 0) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            // Cancelling this dialog does not cancel the request.
            showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                @Override
                public void onDialogCancel() {

                }
            });
            WishUserInfo userInfo = WishGlobalData.getWishGlobalData().getWishUserInfo();
            Map<String, String> params = new HashMap<>();
            params.put("annual", String.valueOf(WishGlobalData.getWishGlobalData().getAnnual()));
            params.put("batch_code", batchCode);
            params.put("enroll_type", userInfo.science_type);
            ApiClient.getInstance().getWithParams(appContext, "https://api.example:8071/api/wvArea/loadArea", params, new RequestCallback() {
                @Override
                public void startRequest(String url) {
                }

                @Override
                public void finishRequest(String url) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(String url, String json) {

                    // Puts a tips view in the filter list, and tapping it retries the whole load.
                    dismissLoadingDialog();
                    TipsView emptyView = new TipsView(hostActivity);
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadAreas();
                        }
                    });
                    filterAdapter.setEmptyView(emptyView);
                }

                @Override
                public void onSuccess(String url, String json) {

                    LoadAreaResp result = HttpClientHolder.getClient().fromJson(json, LoadAreaResp.class);
                    if (result.data != null) {
                        // The lists are reset before filling. Outer areas go in first and then
                        // inner ones, so cityListAll holds the outer list followed by the inner
                        // list.
                        filterAdapter.initScopes();
                        filterAdapter.initCityLists();
                        filterAdapter.initSchoolTypes();

                        for (WVShortArea wvShortArea : result.data.outer) {
                            WishFilterItem item = new WishFilterItem(false, wvShortArea);
                            filterAdapter.cityListOutside.add(item);
                            filterAdapter.cityListAll.add(item);
                        }
                        for (WVShortArea wvShortArea : result.data.within) {
                            WishFilterItem item = new WishFilterItem(false, wvShortArea);
                            filterAdapter.cityListInside.add(item);
                            filterAdapter.cityListAll.add(item);
                        }

                        // The drawer starts out showing all cities and opens only after a reply
                        // that carries data.
                        filterAdapter.cities = filterAdapter.cityListAll;
                        filterAdapter.refreshSections();
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
            });
        }
    }
}
