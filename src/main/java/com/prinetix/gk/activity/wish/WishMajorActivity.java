/*
 * Lists the majors of one college and batch, ten per request from the loadMajor endpoint, with
 * paging driven by the XRecyclerView refresh and load-more callbacks. The fields majorName,
 * majorClass and majorType hold the current filter and page holds the last page loaded; the
 * listeners set these and loadMajors reads them. A non-empty name search overrides the category
 * filter. Categories for the right-hand drawer are fetched once from loadMajorGroup and kept in
 * filterAdapter. The screen needs a sticky WishTableItem on the EventBus, and it handles events 25
 * and 30 to keep audio playback state in step with the list.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.wish.MajorFilterAdapter;
import com.prinetix.gk.adapter.wish.WishMajorAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.wish.WishAudioItem;
import com.prinetix.gk.entity.wish.WishFilterItem;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.WishMajorItem;
import com.prinetix.gk.entity.wish.WishTableItem;
import com.prinetix.gk.entity.wish.WishUserInfo;
import com.prinetix.gk.entity.wish.net.req.WVMajorReq;
import com.prinetix.gk.entity.wish.net.resp.LoadMajorGroupResp;
import com.prinetix.gk.entity.wish.net.resp.UserWishMajor;
import com.prinetix.gk.entity.wish.net.resp.WVMajorResp;
import com.prinetix.gk.entity.wish.net.resp.WVMajorType;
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

public class WishMajorActivity extends WishFilterActivity {
    private MajorFilterAdapter filterAdapter;
    private WishMajorAdapter majorAdapter;
    private String collegeCode;
    private String batchCode;
    private String majorClass;
    private String majorType;
    private String majorName;
    /**
     * The last page loaded. It resets to 1 when the first page loads and goes up by one for each
     * non-empty later page; load-more asks for page + 1.
     */
    private int page;
    /**
     * Taken from the sticky EventBus event in onCreate and passed to WishMajorAdapter.
     */
    private WishTableItem wishTable;

    /**
     * onCreate reads these three extras through getExtras().
     */
    public static void start(Context context, String title, String collegeCode, String batchCode) {
        Intent intent = new Intent(context, WishMajorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("college_code", collegeCode);
        intent.putExtra("batch_code", batchCode);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread because it touches the adapter. Event 25 toggles playback of the
     * WishAudioItem payload. Event 30 stops the player and marks every row COMPLETE, unless the
     * payload is the current player. The finish button posts 30 with null data: with a player
     * active, null != player, so it stops; with no player, null == null and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        switch (message.getType()) {
            case 25: {
                togglePlay(majorAdapter.getItems(), (WishAudioItem) message.getData(), majorAdapter);
                break;
            }
            case 30: {
                if (player != message.getData()) {
                    if (player != null) {
                        player.stop();
                    }
                    // The cast holds because loadMajors fills the adapter only with WishMajorItem
                    // rows.
                    for (int i = 0; i < majorAdapter.getItems().size(); i++) {
                        ((WishMajorItem) majorAdapter.getItems().get(i)).status = WishAudioItem.COMPLETE;
                    }

                    majorAdapter.notifyDataSetChanged();
                }
                break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate, which runs even when onCreate finishes early
        // for lack of a wish table.
        EventBus.getDefault().unregister(this);
    }

    private boolean isMajorChosen(String major_code) {
        if (wishTable.userWishCollege != null) {
            for (UserWishMajor major : wishTable.userWishCollege.majors) {
                if (major.major_code.equals(major_code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * page is 1 for a refresh and page + 1 for load-more. The blocking dialog appears only while
     * the tips view is visible, and cancelling it cancels all requests tagged with hostActivity.
     */
    public void loadMajors(final int page) {
        if (tipsView.getVisibility() == View.VISIBLE) {
            showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                @Override
                public void onDialogCancel() {
                    ApiClient.getInstance().cancelAll(hostActivity);
                }
            });
        }
        WishUserInfo wishUserInfo = WishGlobalData.getWishGlobalData().getWishUserInfo();
        WVMajorReq req = new WVMajorReq();
        // offset carries the page number, not an item offset: the second load sends offset 2 with
        // limit 10.
        req.offset = page;
        req.limit = 10;
        req.annual = WishGlobalData.getWishGlobalData().getAnnual();
        req.batch_code = batchCode;
        req.college_code = collegeCode;
        req.enroll_type = wishUserInfo.science_type;
        // A non-empty name search replaces the category filter, and then the class and type are
        // not sent at all.
        if (!TextUtils.isEmpty(majorName)) {
            req.major_name = majorName;
        } else {
            req.major_class = majorClass;
            req.major_type = majorType;
        }
        ApiClient.getInstance().postJson(hostActivity, "https://api.exam-portal.example:8071/api/major/loadMajor", req, new RequestCallback() {

            @Override
            public void startRequest(String url) {

            }

            @Override
            public void finishRequest(String url) {
                // Both indicators and the dialog are cleared after every request, whether it
                // succeeded or failed. onFail leaves the list as it was.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String url, String message) {

            }

            @Override
            public void onSuccess(String url, String result) {
                WVMajorResp resp = HttpClientHolder.getClient().fromJson(result, WVMajorResp.class);
                if (resp.data != null) {
                    List<WishMajorItem> list = new ArrayList<>();
                    for (WVMajorType type : resp.data.page) {
                        list.add(new WishMajorItem(type));
                    }
                    if (list.size() > 0) {
                        setTipsVisible(false);
                        // The first page replaces the rows and resets the counter, while later
                        // pages append. For example, after pages 1 and 2, page is 2; load-more
                        // asks for 3, and only if it returns rows does page become 3.
                        if (page == 1) {
                            WishMajorActivity.this.page = 1;
                            majorAdapter.setItems(list);
                        } else {
                            WishMajorActivity.this.page++;
                            majorAdapter.addItems(list);
                        }
                    } else {
                        // An empty first page clears the list and shows the tips; an empty
                        // later page changes nothing.
                        if (page == 1) {
                            WishMajorActivity.this.page = 1;
                            majorAdapter.setItems(list);
                            setTipsVisible(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Reads the latest sticky WishTableItem without removing it from the bus.
        wishTable = EventBus.getDefault().getStickyEvent(WishTableItem.class);
        if (wishTable == null) { // 进程重建后志愿表已不在，无从填写
            finish();
            return;
        }
        String title = getIntent().getExtras().getString("title");
        collegeCode = getIntent().getExtras().getString("college_code");
        batchCode = getIntent().getExtras().getString("batch_code");
        filterContainer.setVisibility(View.VISIBLE);
        // The layout must be inflated before findViewById can find btn_choose_finish and tv_tips
        // inside it.
        LayoutInflater.from(this).inflate(R.layout.wish_major_activity, filterContainer);
        Button btn_choose_finish = (Button) findViewById(R.id.btn_choose_finish);
        btn_choose_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is: commit the chosen majors, post 30 with null to stop any playing
                // audio, post 29, then close the screen.
                majorAdapter.submitMajors();
                EventMessage message = new EventMessage(30, null);
                EventBus.getDefault().post(message);
                EventMessage finishMessage = new EventMessage(29);
                EventBus.getDefault().post(finishMessage);
                finish();
            }
        });
        // The filter chips are laid out in three vertical staggered columns.
        filterRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        filterAdapter = new MajorFilterAdapter(this);
        filterRecycler.setAdapter(filterAdapter);
        majorAdapter = new WishMajorAdapter(this, wishTable, (TextView) findViewById(R.id.tv_tips), collegeCode);

        RecyclerViewHelper.initXRecyclerView(xRecyclerView, majorAdapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Skips starting another first-page load when the view already reports a refresh
                // in progress.
                if (!xRecyclerView.isRefreshing()) {
                    loadMajors(1);
                }
            }

            @Override
            public void onLoadMore() {
                if (!xRecyclerView.isLoadingMore()) {
                    loadMajors(page + 1);
                }
            }
        });

        topBar.setTitle(title);
        // Opens the filter drawer, fetching the categories only on the first use.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMajorGroups();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the adapter's selection and all three filter fields but does not reload.
                // The list changes only on the next confirm, search or pull-to-refresh.
                filterAdapter.resetCategories();
                filterAdapter.showAllMajors();
                filterAdapter.refreshSections();
                majorClass=null;
                majorType=null;
                majorName=null;
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any name search so the chosen category and major apply. refresh() then
                // reloads from page 1 through onRefresh.
                majorName = null;
                majorClass = filterAdapter.getSelectedCategory();
                majorType = filterAdapter.getSelectedMajor();
                xRecyclerView.refresh();
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchByName();
                //hidden soft keyboard
                hideSoftKeyboard(hostActivity);
            }
        });
        searchEdit.setHint("搜索专业名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchByName();
                }
                // Returning false lets the editor's default handling of the action go on.
                return false;
            }
        });
        // Initial load: refresh() triggers onRefresh, which calls loadMajors(1).
        xRecyclerView.refresh();
    }


    /**
     * Uses the trimmed text. A blank query only shows a toast and keeps the current filter and
     * list.
     */
    private void searchByName() {
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            majorName = searchEdit.getText().toString().trim();
            xRecyclerView.refresh();
        } else {
            ToastUtils.show("请输入搜索内容");
        }
    }

    /**
     * Categories are cached in filterAdapter, so once itemsByCategory is non-empty a tap just
     * opens the drawer. Cancelling the dialog leaves the request running.
     */
    private void loadMajorGroups() {
        if (filterAdapter.itemsByCategory.size() > 0) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                @Override
                public void onDialogCancel() {

                }
            });
            WishUserInfo wishUserInfo = WishGlobalData.getWishGlobalData().getWishUserInfo();
            Map<String, String> params = new HashMap<>();
            params.put("annual", String.valueOf(WishGlobalData.getWishGlobalData().getAnnual()));
            params.put("batch_code", batchCode);
            params.put("college_code", collegeCode);
            params.put("enroll_type", wishUserInfo.science_type);
            ApiClient.getInstance().getWithParams(appContext, "https://api.exam-portal.example:8071/api/major/loadMajorGroup", params, new RequestCallback() {
                @Override
                public void startRequest(String url) {

                }

                @Override
                public void finishRequest(String url) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(String url, String message) {
                    // On failure, the filter list shows a TipsView that retries this method when
                    // tapped.
                    TipsView emptyView = new TipsView(hostActivity);
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMajorGroups();
                        }
                    });
                    filterAdapter.setEmptyView(emptyView);
                }

                @Override
                public void onSuccess(String url, String result) {
                    LoadMajorGroupResp resp = HttpClientHolder.getClient().fromJson(result, LoadMajorGroupResp.class);
                    // With null data the dialog closes, the drawer stays shut and the cache stays
                    // empty, so the next tap asks again.
                    if (resp.data != null) {
                        // Each key becomes a category, and its values become the item list at the
                        // same index, which keeps categories and itemsByCategory parallel.
                        for (Map.Entry<String, List<String>> entry : resp.data.entrySet()) {
                            WishFilterItem filterItem = new WishFilterItem(false, entry.getKey());
                            filterAdapter.categories.add(filterItem);
                            List<WishFilterItem> filterItems = new ArrayList<>();
                            for (String s : entry.getValue()) {
                                filterItems.add(new WishFilterItem(false, s));
                            }
                            filterAdapter.itemsByCategory.add(filterItems);
                        }
                        filterAdapter.showAllMajors();
                        filterAdapter.refreshSections();
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
            });

        }
    }


}
