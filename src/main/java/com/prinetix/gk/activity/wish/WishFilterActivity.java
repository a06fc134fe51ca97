/*
 * Sets up a screen with a search box, a right-hand filter drawer and a list, and owns one
 * MediaPlayer that plays one WishAudioItem at a time. onCreate creates the player before any view
 * lookups, togglePlay drives it together with the item statuses that the adapter renders, and
 * onDestroy stops and releases it. Every call to togglePlay shares the same player, so item
 * statuses and player state have to change together. The tips view is hidden whenever the search
 * text becomes empty.
 */
package com.prinetix.gk.activity.wish;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.wish.WishAudioItem;
import com.prinetix.gk.utils.DensityUtils;
import com.prinetix.gk.view.TipsView;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WishFilterActivity extends BaseActivity {
    TopBar topBar;
    DrawerLayout drawerLayout;
    RecyclerView filterRecycler;
    Button leftButton;
    Button rightButton;
    XRecyclerView xRecyclerView;
    AutoRelativeLayout filterContainer;
    EditText searchEdit;
    ImageView searchIcon;

    Button selectButton;
    /**
     * A single player reused for every item. It is created in onCreate and released in onDestroy,
     * and cannot be used after that.
     */
    MediaPlayer player;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player, then releases it. Both calls assume onCreate has already created the
        // player.
        player.stop();
        player.release();
    }

    /**
     * Walks the list once and matches items by identity (==), not equals. The target switches
     * between PLAY and PAUSE, or, in any other status, starts a fresh asynchronous load from its
     * playUrl. Every other item is set to COMPLETE. Example: A is PLAY, B is PAUSE, and the target
     * is B. A becomes COMPLETE, player.start() runs, B becomes PLAY, and the adapter refreshes
     * once at the end.
     */
    protected void togglePlay(List<WishAudioItem> list, final WishAudioItem target, final BaseListAdapter adapter) {
        // The shared player is posted with code 30 before any of the state changes below.
        EventMessage message = new EventMessage(30, player);
        EventBus.getDefault().post(message);
        for (WishAudioItem audioItem : list) {
            if (audioItem == target) {
                if (target.status == WishAudioItem.PLAY) {
                    player.pause();
                    target.status = WishAudioItem.PAUSE;
                } else {
                    if (target.status == WishAudioItem.PAUSE) {
                        player.start();
                        target.status = WishAudioItem.PLAY;
                        // continue skips the reload path below, so the player resumes its current
                        // source instead of loading the item again.
                        continue;
                    }
                    try {
                        // reset clears the earlier source so that setDataSource can be called
                        // again on the same player.
                        player.reset();
                        player.setDataSource(target.playUrl);
                        // prepareAsync returns at once. The target becomes PLAY only in
                        // onPrepared, and until then it keeps its earlier status.
                        player.prepareAsync();
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                player.start();
                                target.status = WishAudioItem.PLAY;
                                // The callbacks refresh the adapter themselves, because they fire
                                // after togglePlay's own notifyDataSetChanged has already run.
                                adapter.notifyDataSetChanged();
                            }
                        });
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                target.status = WishAudioItem.COMPLETE;
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } catch (IOException e) {
                        // A bad data source only prints the stack trace, and the target's status
                        // stays unchanged.
                        e.printStackTrace();
                    }
                }
            } else {
                audioItem.status = WishAudioItem.COMPLETE;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, so that togglePlay and onDestroy can rely on it.
        player = new MediaPlayer();
        setContentView(R.layout.activity_wish_filter);
        topBar = (TopBar) findViewById(R.id.topBar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        filterRecycler = (RecyclerView) findViewById(R.id.rcv_filter);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrcv_data);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setHintTextColor(getResources().getColor(R.color.white));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the text hides the tips. Typing non-empty text does not show them
                // here.
                if (TextUtils.isEmpty(s)) {
                    setTipsVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        filterContainer = (AutoRelativeLayout) findViewById(R.id.filter_container);
        selectButton = (Button) findViewById(R.id.btn_select);
        tipsView = (TipsView) findViewById(R.id.tipsView);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tipsView.setTips("没有相关数据");
        RelativeLayout rightDrawer = (RelativeLayout) findViewById(R.id.right_drawer);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) rightDrawer.getLayoutParams();
        // Scales the drawer width to 850/1080 of the screen width using integer math. A 1080-wide
        // screen gives 850, and a 720-wide screen gives 566.
        layoutParams.width = 850 * DensityUtils.getScreenWidth(this) / 1080;
        rightDrawer.setLayoutParams(layoutParams);
    }

    /**
     * INVISIBLE keeps the tips view's layout space, unlike GONE.
     */
    protected void setTipsVisible(boolean visible) {
        if (visible) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.INVISIBLE);
        }
    }
}
