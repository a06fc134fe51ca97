/*
 * Base screen that plays one audio clip at a time for a list of WishPlayItemView rows, using a
 * single MediaPlayer created in onCreate and released in onDestroy. Subclasses fill audioViews and
 * call playItem on a tap. playItem and its onPrepared callback keep playingView and the row icons
 * in step. An EventBus message of type 30 carrying a different player stops this one, so only one
 * screen plays at a time.
 */
package com.prinetix.gk.activity.wish;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.prinetix.gk.R;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.view.wish.WishPlayItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WishAudioBaseActivity extends WishReportActivity {
    /**
     * Only rows in this list are reset to the play icon when another clip starts or another screen
     * takes over, so a row left out keeps a stale pause icon.
     */
    protected List<WishPlayItemView> audioViews = new ArrayList<>();
    private MediaPlayer player;
    /**
     * Row whose clip is loaded in player. It is null while nothing is loaded and while a new clip
     * is still preparing.
     */
    private WishPlayItemView playingView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        switch (message.getType()) {
            case 30:
                // another screen started playing with its own player
                if (this.player != message.getData()) {
                    if (this.player != null) this.player.stop();
                    playingView = null; // the stopped player must be loaded again
                    for (WishPlayItemView itemView : audioViews) {
                        itemView.setPlayStatusIcon(R.drawable.ic_chart_play);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        this.player = new MediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        player.stop();
        player.release();
    }

    /**
     * A tap on the loaded row toggles pause and resume. A tap on any other row resets the player,
     * loads item.text as the source and starts playback once asynchronous preparation ends. After
     * completion playingView still points at the row, so the next tap on it takes the resume
     * branch and start() plays the finished clip again from the beginning.
     */
    protected void playItem(final WishPlayItemView item) {
        if (this.playingView == item) {
            if (player.isPlaying()) {
                player.pause();
                item.setPlayStatusIcon(R.drawable.ic_chart_play);
            } else {
                item.setPlayStatusIcon(R.drawable.ic_chart_pause);
                player.start();
            }
        } else {
            for (WishPlayItemView itemView : audioViews) {
                itemView.setPlayStatusIcon(R.drawable.ic_chart_play);
            }
            String playUrl = item.text;
            try {
                // Cleared before preparing so that a tap during preparation is handled as a new
                // row and reloads, rather than calling start() on an unprepared player.
                playingView = null;
                player.reset();
                player.setDataSource(playUrl);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        playingView = item;
                        item.setPlayStatusIcon(R.drawable.ic_chart_pause);
                        player.start();
                    }
                });
                player.setOnCompletionListener(new MediaPlayer
                        .OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        item.setPlayStatusIcon(R.drawable.ic_chart_play);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                item.setPlayStatusIcon(R.drawable.ic_chart_play);
            }
        }
    }
}
