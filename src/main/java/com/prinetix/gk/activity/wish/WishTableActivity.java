/*
 * Shows and edits a wish table split into three admission-batch tabs, each a WishTableFragment
 * whose index (0, 1, 2) matches tabTitles, the batch text in validateWish and the split in
 * loadWishTable. onCreate reads the launch extras and builds the views and fragments in initViews.
 * In report mode it hides the content until loadWishTable fills the fragments from the server. The
 * right title-bar button first switches to edit mode; on a later confirm it validates and saves
 * through createWishTable (only while wishId is 0) followed by commitWish. EventBus messages
 * refresh the lists, reload user info, or toggle audio on one MediaPlayer, and each toggle first
 * posts a type-30 message so other screens stop their own players.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.widget.HeaderViewPager;
import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.madetoorder.MadeToOrderListActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.req.CommitWishReq;
import com.prinetix.gk.entity.req.CreateWishTableReq;
import com.prinetix.gk.entity.res.CommitWishResp;
import com.prinetix.gk.entity.res.CreateWishTableResp;
import com.prinetix.gk.entity.wish.WishAudioItem;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.WishTableItem;
import com.prinetix.gk.entity.wish.WishTableSection;
import com.prinetix.gk.entity.wish.WishUserInfo;
import com.prinetix.gk.entity.wish.net.WishTableMajorItem;
import com.prinetix.gk.entity.wish.net.resp.GetScoreBatchResp;
import com.prinetix.gk.entity.wish.net.resp.GetWishTableResp;
import com.prinetix.gk.entity.wish.net.resp.UserWishCollege;
import com.prinetix.gk.entity.wish.net.resp.UserWishMajor;
import com.prinetix.gk.fragment.wish.WishTableFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.wish.PagerSlidingTabStrip;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WishTableActivity extends BaseActivity {
    /**
     * Titles by page index. The length must stay equal to the fragment count, because getPageTitle
     * indexes this array directly.
     */
    private String tabTitles[] = new String[] { "第一批本科", "第二批本科", "第三批专科" };
    /**
     * Built once in initViews with exactly three entries. updateTopBar, the event handler and the
     * save and load paths all index or loop over it, so none of them may run before initViews.
     */
    public List<WishTableFragment> fragments;
    private HeaderViewPager headerPager;
    private ViewPager viewPager;
    private AutoRelativeLayout tipsLayout;

    private TextView typeText;
    private TextView scoreText;
    private TextView rankText;
    private TextView adviceText;
    private ImageView editButton;

    /**
     * One player shared by every audio row in all three tabs. Its reference is posted with event
     * type 30 so that other screens can tell it apart from their own.
     */
    private MediaPlayer player;

    /**
     * Server id of the table. Zero means none exists yet, so saving first calls createWishTable,
     * which stores the returned id before commitWish sends it.
     */
    private int wishId;
    /**
     * editing selects the top-bar buttons and the fragments' edit mode. manual hides fragment
     * headers and the tips banner. report loads a saved table and hides the edit button; it is
     * true when the extra is absent.
     */
    private boolean editing;
    private boolean manual;
    private boolean report;

    /**
     * The extra keys must match the ones onCreate reads. With report true, the table for id is
     * fetched on open.
     */
    public static void launch(Context context, boolean editing, boolean manual,
                              boolean report, int id) {
        Intent intent = new Intent(context, WishTableActivity.class);
        intent.putExtra("isEditing", editing);
        intent.putExtra("isManual", manual);
        intent.putExtra("isReport", report);
        intent.putExtra("user_wish_id", id);
        context.startActivity(intent);
    }

    /**
     * In edit mode only the text button that triggers saving is shown. Otherwise both text buttons
     * are hidden and the two image buttons return, one entering edit mode and the other saving the
     * current tab to the album. The mode is pushed into every fragment, so this must run after
     * initViews has filled fragments.
     */
    private void updateTopBar() {
        if (editing) {
            titleBar.setImageButtonRightVisibility(View.GONE);
            titleBar.setImageButtonRight2Visibility(View.GONE);
            titleBar.setRightTextVisibility(View.VISIBLE);
            titleBar.setRightText("保存");
        } else {
            titleBar.setRightTextVisibility(View.GONE);
            titleBar.setRight2TextVisibility(View.GONE);
            titleBar.setImageButtonRightVisibility(View.VISIBLE);
            titleBar.setImageButtonRight2Visibility(View.VISIBLE);
            titleBar.setImageButtonRightSrc(R.drawable.ic_wish_edit_wish);
            titleBar.setImageButtonRight2Src(R.drawable.ic_wish_export);
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setEditMode(editing);
        }
    }

    private void showUserInfo() {
        WishUserInfo userInfo = WishGlobalData.getWishGlobalData()
                .getWishUserInfo();
        // Without stored user info the labels keep whatever they showed before.
        if (userInfo == null) return;
        typeText.setText("科类：" + userInfo.type);
        scoreText.setText(userInfo.score);
        rankText.setText(userInfo.rank);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        switch (message.getType()) {
            // Only the visible tab's adapter is redrawn.
            case 26:
                WishTableFragment currentFragment = fragments.get(viewPager.getCurrentItem());
                currentFragment.adapter.notifyDataSetChanged();
                break;
            case 27:
                // Both the labels and the batch advice read the stored user info, so both are
                // rebuilt.
                showUserInfo();
                loadRecommendation();
                break;
            case 28:
                // The message data must be one of the WishAudioItem objects held by the fragments,
                // because togglePlay matches it by reference against this freshly collected list.
                List<WishAudioItem> audioItems = collectAudioItems();
                WishAudioItem audioData = (WishAudioItem) message.getData();
                togglePlay(audioItems, audioData);
                break;
            default:
                break;
        }
    }

    /**
     * Fragments whose adapter is still null are skipped.
     */
    private void refreshAdapters() {
        for (WishTableFragment fragment : fragments) {
            if (fragment.adapter != null)
                fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks every tab in order. For each non-header row with a non-empty school name, it adds the
     * school item and then each of its majors with a non-empty name. A row without a school name
     * is dropped together with its majors. Example: a header, then school A with majors named X
     * and empty, gives [A, X].
     */
    private List<WishAudioItem> collectAudioItems() {
        List<WishAudioItem> items = new ArrayList<>();
        for (WishTableFragment fragment : fragments) {
            if (fragment.adapter != null) {
                List<WishTableSection> datas = fragment.adapter.getData();
                for (WishTableSection section : datas) {
                    if (!section.isHeader) {
                        WishTableItem tableItem = section.t;
                        if (!TextUtils.isEmpty(tableItem.schoolName)) {
                            items.add(tableItem);
                            List<WishTableMajorItem> majors = tableItem.majors;
                            for (WishTableMajorItem majorItem : majors) {
                                if (!TextUtils.isEmpty(majorItem.name))
                                    items.add(majorItem);
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Stops playback and marks every collected item COMPLETE without notifying the adapters, so
     * redrawing is left to the caller.
     */
    private void stopPlayer(List<WishAudioItem> audioItems) {
        player.stop();
        for (WishAudioItem audioItem : audioItems) {
            audioItem.status = WishAudioItem.COMPLETE;
        }
    }

    /**
     * A row in PLAY pauses, and a row in PAUSE resumes. A row in any other status reloads its
     * playUrl and starts once prepared. Every other collected row is set to COMPLETE. Because the
     * player is shared, loading a new clip through reset() also stops the previous one, which is
     * why all other rows lose their PLAY or PAUSE state.
     */
    private void togglePlay(List<WishAudioItem> audioItems, final
    WishAudioItem audioData) {
        /**
         * 停止所有底下列表播放
         */
        EventMessage msg = new EventMessage(30, this
                .player);
        // Posted before any change, so every subscribed screen holding a different player stops it
        // and resets its icons.
        EventBus.getDefault().post(msg);
        for (WishAudioItem audioItem : audioItems) {
            if (audioItem == audioData) {
                if (audioData.status == WishAudioItem.PLAY) {
                    player.pause();
                    audioData.status = WishAudioItem.PAUSE;
                } else {
                    if (audioData.status == WishAudioItem.PAUSE) {
                        player.start();
                        audioData.status = WishAudioItem.PLAY;
                    } else {
                        try {
                            // setDataSource is allowed only in the idle state, and reset() returns
                            // the player to that state whatever clip it held.
                            player.reset();
                            player.setDataSource(audioData.playUrl);
                            player.prepareAsync();
                            player.setOnPreparedListener(new
                                                                 MediaPlayer
                                                                         .OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    player.start();
                                    // The status becomes PLAY only when preparation ends, so until
                                    // then the tapped row keeps its old status.
                                    audioData.status = WishAudioItem.PLAY;
                                    refreshAdapters();
                                }
                            });
                            player.setOnCompletionListener(new
                                                                   MediaPlayer
                                                                           .OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    audioData.status = WishAudioItem.COMPLETE;
                                    refreshAdapters();
                                }
                            });
                        } catch (IOException e) {
                            // If the source cannot be set, the row keeps its previous status, and
                            // the refresh below redraws it.
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                audioItem.status = WishAudioItem.COMPLETE;
            }
        }
        // Redraws every tab at once, so all row icons reflect the statuses set in the loop.
        refreshAdapters();
    }

    /**
     * The shared player is stopped and released here and the screen leaves the bus; the released
     * player cannot be used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
        player.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a create request from the stored user info and the global year. On success it keeps
     * the new id in wishId and then calls commitWish, which needs that id.
     */
    private void createWishTable() {
        WishUserInfo userInfo = WishGlobalData.getWishGlobalData()
                .getWishUserInfo();
        CreateWishTableReq req = new CreateWishTableReq();
        req.uid = UserInfo.getUserInfo().getCurUser().getUserInfo().getUuid();
        req.annual = WishGlobalData.getWishGlobalData().getAnnual();
        req.science_type = userInfo.science_type;
        // score is parsed with Integer.valueOf, so a non-numeric score throws
        // NumberFormatException before any request is sent. rank is sent only when it is
        // non-empty.
        req.score = Integer.valueOf(userInfo.score);
        if (!TextUtils.isEmpty(userInfo.rank))
            req.rank = Integer.valueOf(userInfo.rank);
        ApiClient.getInstance().postJson(appContext,
                "https://api.example:8071/api/userWish/create", req, new RequestCallback() {
            @Override
            public void startRequest(String tag) {

            }

            @Override
            public void finishRequest(String tag) {
                // Closes the loading dialog opened by the save confirmation.
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String tag, String errMsg) {

            }

            @Override
            public void onSuccess(String tag, String responseInfo) {
                CreateWishTableResp resp = HttpClientHolder.getClient().fromJson
                        (responseInfo, CreateWishTableResp.class);
                wishId = resp.data;
                commitWish();
            }
        });
    }

    /**
     * Makes two passes over all tabs. The first counts rows with a chosen college and fails with a
     * dialog if there are none. The second fails at the first chosen college that has no chosen
     * major, naming its batch and school. Example: no chosen major for school S in tab 1 gives a
     * message naming the second batch and S, and returns false.
     */
    private boolean validateWish() {
        int schoolCount = 0;
        for (int i = 0; i < fragments.size(); i++) {
            WishTableFragment fragment = fragments.get(i);
            if (fragment.adapter != null) {
                List<WishTableSection> datas = fragment.adapter.getData();
                for (WishTableSection section : datas) {
                    if (!section.isHeader) {
                        WishTableItem tableItem = section.t;
                        if (tableItem.userWishCollege != null) schoolCount++;
                    }
                }
            }
        }
        if (schoolCount == 0) {
            DialogUtils2.showMessageDialog(hostActivity, "请选择学校",
                    "知道了", null);
            return false;
        } else {
            for (int i = 0; i < fragments.size(); i++) {
                WishTableFragment fragment = fragments.get(i);
                if (fragment.adapter != null) {
                    List<WishTableSection> datas = fragment.adapter.getData();
                    for (WishTableSection section : datas) {
                        if (!section.isHeader) {
                            WishTableItem tableItem = section.t;
                            if (tableItem.userWishCollege != null) {

                                int majorCount = 0;
                                for (WishTableMajorItem majorItem :
                                        tableItem.majors) {
                                    if (majorItem.userWishMajor != null)
                                        majorCount++;
                                }
                                if (majorCount == 0) {
                                    // The batch text follows the tab index i, from 0 to 2, in the
                                    // same order as tabTitles.
                                    String batchStr = "第一批本科";
                                    if (i == 1) {
                                        batchStr = "第二批本科";
                                    } else if (i == 2) {
                                        batchStr = "第三批专科";
                                    }
                                    String tip = "请给" + batchStr + "的" +
                                            tableItem.schoolName +
                                            "填上专业吧!";
                                    DialogUtils2.showMessageDialog(hostActivity, tip,
                                            "知道了", null);
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Mutates each chosen college in place: it stamps wishId on it and replaces its majors list
     * with only the chosen majors. It then sends the chosen colleges of every tab in one request
     * under wishId, so each save carries the full set of chosen colleges, not just the changes.
     */
    private void commitWish() {
        List<UserWishCollege> wishList = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            WishTableFragment fragment = fragments.get(i);
            if (fragment.adapter != null) {
                List<WishTableSection> datas = fragment.adapter.getData();
                for (WishTableSection section : datas) {
                    if (!section.isHeader) {
                        WishTableItem tableItem = section.t;
                        if (tableItem.userWishCollege != null) {
                            tableItem.userWishCollege.user_wish_id =
                                    wishId;

                            List<UserWishMajor> majors = new ArrayList<> ();
                            for (WishTableMajorItem majorItem : tableItem
                                    .majors) {
                                if (majorItem.userWishMajor != null) {
                                    majors.add(majorItem.userWishMajor);
                                }
                            }
                            tableItem.userWishCollege.majors = majors;
                            wishList.add(tableItem.userWishCollege);
                        }
                    }
                }
            }
        }
        CommitWishReq req = new CommitWishReq();
        req.user_wish_id = wishId;
        req.user_wish_college_json = wishList;
        ApiClient.getInstance().postJson(appContext,
                "https://api.example:8071/api/userWish/addOrupdateCollegesAndMajors", req, new RequestCallback() {
            @Override
            public void startRequest(String tag) {

            }

            @Override
            public void finishRequest(String tag) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String tag, String errMsg) {

            }

            @Override
            public void onSuccess(String tag, String responseInfo) {
                CommitWishResp resp = HttpClientHolder.getClient().fromJson
                        (responseInfo, CommitWishResp.class);
                // On code 200 the screen leaves edit mode, counts as a saved report and hides the
                // edit button. Any other code shows the server message and stays in edit mode.
                if (resp.ret_code == 200) {
                    ToastUtils.show("保存成功");
                    editing = false;
                    updateTopBar();
                    report = true;
                    editButton.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(resp.msg);
                }
            }
        });
    }

    /**
     * Maps page i to fragments.get(i) and tabTitles[i], so page order is batch order.
     */
    private class WishTablePagerAdapter extends FragmentPagerAdapter {
        public WishTablePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return tabTitles[i];
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void initViews() {
        LayoutInflater.from(this).inflate(R.layout.wish_table_activity,
                contentContainer);
        // Logged-out users get a login prompt. Logged-in users trigger an analytics event and are
        // sent to the order list screen.
        ImageView iv_ask = (ImageView) findViewById(R.id.iv_ask);
        iv_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    DialogUtils2.showConfirmDialog(hostActivity, appContext.getString
                                    (R.string.not_login),
                            new DialogUtils2.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LoginActivity
                                            .startLogin(hostActivity, true);
                                }
                            });
                } else {
                    //点击量统计
                    MobclickAgent.onEvent(hostActivity, "goodVoice_askVoluntary_icon");
                    MadeToOrderListActivity.start(hostActivity);
                }

            }
        });
        tipsLayout = (AutoRelativeLayout) findViewById(R.id
                .arl_auto_tips);
        // The tips banner is shown only for a non-manual table opened outside edit mode, and
        // entering edit mode hides it again.
        if (!editing && !manual) tipsLayout.setVisibility(View.VISIBLE);
        typeText = (TextView) findViewById(R.id.tv_type);
        scoreText = (TextView) findViewById(R.id.tv_scorce);
        rankText = (TextView) findViewById(R.id.tv_rank);
        adviceText = (TextView) findViewById(R.id.tv_advise);
        editButton = (ImageView) findViewById(R.id.iv_edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WishFillInfoActivity.start(WishTableActivity.this, true, false);
            }
        });
        // commitWish also hides this button after a successful save.
        if (report) editButton.setVisibility(View.GONE);
        else editButton.setVisibility(View.VISIBLE);
        // Three fragments in batch order. Each gets its index as type, the wishId current at this
        // point, and headers unless the table is manual.
        fragments = new ArrayList<>();
        fragments.add(new WishTableFragment());
        fragments.add(new WishTableFragment());
        fragments.add(new WishTableFragment());
        for (int i = 0; i < fragments.size(); i++) {
            WishTableFragment fragment = fragments.get(i);
            fragment.setType(i);
            fragment.setUserWishId(wishId);
            fragment.setShowHeader(!manual);
        }
        headerPager = (HeaderViewPager) findViewById(R.id
                .scrollableLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 3 keeps all three pages alive once they are created, so the adapters in
        // hidden tabs stay available to collectAudioItems, validateWish and commitWish.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new WishTablePagerAdapter(getSupportFragmentManager()));
        // The collapsible header scrolls with the visible list, so it is rebound on every page
        // change.
        headerPager.setCurrentScrollableContainer(fragments.get(0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                headerPager.setCurrentScrollableContainer(fragments.get
                        (page));
            }
        });
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById
                (R.id.tabs);
        tabs.setViewPager(viewPager);
        titleBar.setTopBarButtonClickListener(new TopBar
                .TopBarClickListener() {
            @Override
            public void onLeftClick(View leftBtn) {
                finish();
            }

            @Override
            public void onRightClick(View rightBtn) {
                // Clicks are ignored while the content is hidden, which is the case while a report
                // table is still loading or has failed to load.
                if (contentContainer.getVisibility() == View.VISIBLE) {
                    if (!editing) {
                        List<WishAudioItem> audioItems =
                                collectAudioItems();
                        // The first tap stops playback and only switches modes; a tap while
                        // editing asks to save.
                        stopPlayer(audioItems);
                        tipsLayout.setVisibility(View.GONE);
                        editing = true;
                        updateTopBar();
                    } else {
                        DialogUtils2.showConfirmDialog(hostActivity, "确定保存志愿表",
                                "取消", "确定",
                                new DialogUtils2
                                        .ActionListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        if (validateWish()) {
                                            // Cancelling the loading dialog aborts every request
                                            // of this screen; otherwise finishRequest dismisses
                                            // it.
                                            showLoadingDialog(new
                                                                      LoadingDialog
                                                                              .LoadingDialogListener() {
                                                @Override
                                                public void
                                                onDialogCancel
                                                        () {
                                                    ApiClient.getInstance()
                                                            .cancelAll
                                                                    (hostActivity);
                                                }
                                            });
                                            // Without a server id the table is created first, and
                                            // createWishTable then calls commitWish itself.
                                            if (wishId == 0) {
                                                createWishTable();
                                            } else {
                                                commitWish();
                                            }
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onRight2Click(View rightBtn) {
                // Saves only the tab currently in view.
                if (contentContainer.getVisibility() == View.VISIBLE) {
                    WishTableFragment fragment =
                            fragments.get(viewPager.getCurrentItem());
                    fragment.saveToAlbum();
                }
            }
        });
        // Runs last because updateTopBar needs the fragments built above.
        showUserInfo();
        updateTopBar();
        loadRecommendation();
    }

    /**
     * Asks the server for a batch suggestion based on science type, score and year. A reply
     * starting with "1" selects the first-batch text, "2" the second, and anything else the third.
     * Example: the reply "2" shows the second-batch advice.
     */
    private void loadRecommendation() {
        WishUserInfo userInfo = WishGlobalData.getWishGlobalData()
                .getWishUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("science_type", userInfo.science_type);
        params.put("score", userInfo.score);
        params.put("annual", String.valueOf(WishGlobalData
                .getWishGlobalData().getAnnual()));
        ApiClient.getInstance().getWithParams(hostActivity,
                "https://api.example:8071/api/userWish/custom", params, new RequestCallback() {
            @Override
            public void startRequest(String tag) {

            }

            @Override
            public void finishRequest(String tag) {

            }

            @Override
            public void onFail(String tag, String errMsg) {

            }

            @Override
            public void onSuccess(String tag, String responseInfo) {
                GetScoreBatchResp resp = HttpClientHolder.getClient().fromJson
                        (responseInfo, GetScoreBatchResp.class);
                if (resp.data.startsWith("1")) {
                    adviceText.setText("建议重点填报：第一批本科");
                } else if (resp.data.startsWith("2")) {
                    adviceText.setText("建议重点填报：第二批本科");
                } else {
                    adviceText.setText("建议重点填报：第三批专科");
                }
            }
        });
    }

    /**
     * The player and the bus registration come before initViews, so later events and taps can use
     * them. initViews must run before loadWishTable, because the load result is written into the
     * fragments it creates. The content stays invisible until the load succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new MediaPlayer();
        EventBus.getDefault().register(this);
        editing = getIntent().getBooleanExtra("isEditing", false);
        manual = getIntent().getBooleanExtra("isManual", false);
        report = getIntent().getBooleanExtra("isReport", true);
        wishId = getIntent().getIntExtra("user_wish_id", 0);
        if (manual) {
            titleBar.setTitle("自主填报志愿表");
        } else {
            titleBar.setTitle("智能填报志愿表");
        }
        initViews();
        if (report) {
            contentContainer.setVisibility(View.INVISIBLE);
            loadWishTable();
        }
    }

    /**
     * Shows the error with a retry suffix. Tapping it hides the banner and runs loadWishTable
     * again.
     */
    private void showLoadError(String errMsg) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setTips(errMsg + ",再试一次");
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsView.setVisibility(View.GONE);
                loadWishTable();
            }
        });
    }

    /**
     * Fetches the saved colleges for wishId and sorts them by batch. A batch string containing "1"
     * goes to tab 0; otherwise one containing "2" goes to tab 1, and all others go to tab 2.
     * Example: batch "2" lands in the second tab. On failure the content stays hidden and
     * showLoadError offers a retry.
     */
    public void loadWishTable() {
        Map<String, String> params = new HashMap<>();
        params.put("user_wish_id", String.valueOf(wishId));
        ApiClient.getInstance().getWithParams(hostActivity,
                "https://api.example:8071/api/userWish/queryUserWishCollege", params, new RequestCallback() {
            @Override
            public void startRequest(String tag) {
                showLoadingDialog(new
                                          LoadingDialog
                                                  .LoadingDialogListener() {
                    @Override
                    public void onDialogCancel() {
                        ApiClient.getInstance()
                                .cancelAll(hostActivity);
                    }
                });
            }

            @Override
            public void finishRequest(String tag) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String tag, String errMsg) {
                showLoadError(errMsg);
            }

            @Override
            public void onSuccess(String tag, String responseInfo) {
                GetWishTableResp resp = HttpClientHolder
                        .getClient().fromJson(responseInfo,
                                GetWishTableResp.class);
                List<UserWishCollege> colleges1 = new ArrayList<>();
                List<UserWishCollege> colleges2 = new ArrayList<>();
                List<UserWishCollege> colleges3 = new ArrayList<>();
                for (UserWishCollege college :
                        resp.data) {
                    if (college.batch.contains("1")) {
                        colleges1.add(college);
                    } else if (college.batch.contains("2")) {
                        colleges2.add(college);
                    } else {
                        colleges3.add(college);
                    }
                }
                fragments.get(0).setColleges(colleges1);
                fragments.get(1).setColleges(colleges2);
                fragments.get(2).setColleges(colleges3);
                // Made visible only after all three tabs have data, which also enables the
                // title-bar actions that check this visibility.
                contentContainer.setVisibility(View.VISIBLE);
            }
        });
    }
}
