/*
 * Service that plays one song at a time through a single MediaPlayer, controlled by clients
 * through the MusicBinder it returns from onBind. Each playMusic call runs on its own thread and
 * either stops, resumes or pauses the current song, or resets the player and prepares a new source
 * asynchronously. A background thread started in onCreate polls the player every 100 ms and
 * reports the position to the listener at most every 500 ms. onDestroy stops that thread and waits
 * for it before releasing the player, so the player is never used after release.
 */
package com.prinetix.gk.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prinetix.gk.callback.ProgressListener;
import com.prinetix.gk.entity.MusicInfo;

import java.io.IOException;

/**
 * 音乐播放服务类
 */
public class MusicPlayService extends Service {

    /**
     * Created in onCreate and released in onDestroy. It is shared by the binder threads, the
     * progress thread and the player callbacks.
     */
    private MediaPlayer mediaPlayer;

    private ContentResolver contentResolver;

    // 进度线程与 onDestroy 跨线程读写
    private volatile long lastProgressTime;

    /**
     * Runs from onCreate until onDestroy sets lastProgressTime to -1.
     */
    private Thread progressThread;


    // 播放是否已经暂停
    private boolean paused = false;

    private MusicBinder binder;

    // 异步准备中
    private boolean preparing = false;

    /**
     * Receives progress, duration and completion callbacks. It is set by MusicBinder.setListener
     * and cleared in onDestroy.
     */
    private ProgressListener listener;

    /**
     * The song loaded in the player. A new call with the same song URI toggles pause or resume
     * instead of reloading.
     */
    private MusicInfo currentMusic;

    public MusicPlayService() {

    }

    @Override
    public void onCreate() {
        binder = new MusicBinder();
        contentResolver = getContentResolver();
        mediaPlayer = new MediaPlayer();
        // The completion handler clears currentMusic only when a listener is set, so that
        // replaying the same song then reloads it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 播放结束后的事件回调
                if (listener != null) {
                    currentMusic = null;
                    listener.onComplete();
                }
            }
        });

        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 运行到服务销毁；stop 之后播放器不在播放，不会上报进度
                while (lastProgressTime != -1) {
                    // Progress is throttled to roughly every 500 ms. For example, with
                    // lastProgressTime at 1000 and now at 1550, the position is reported and the
                    // time becomes 1550. Checks until 2050 are skipped. The first report is
                    // immediate, because the time starts at 0.
                    if (mediaPlayer.isPlaying() && System.currentTimeMillis() - lastProgressTime > 500) {
                        lastProgressTime = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                    // Polls every 100 ms. An interrupt from onDestroy ends the loop at once
                    // instead of waiting for the next check.
                    try { Thread.sleep(100); } catch (InterruptedException e) { break; }
                }
            }
        });
        progressThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastProgressTime = -1;
        // 等进度线程结束后再释放播放器
        progressThread.interrupt();
        try {
            // The player is released only after the thread has ended, because the thread calls
            // isPlaying and getCurrentPosition.
            progressThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mediaPlayer.release();
        listener = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Client-facing control of the shared player. Its methods change the service's paused,
     * preparing and currentMusic state.
     */
    public class MusicBinder extends Binder {

        /**
         * Set by stop and cleared by setListener. While it is set, any playMusic call only stops
         * the player.
         */
        volatile boolean stopped = false;

        public void playFromQueue(MusicInfo musicInfo) {
            playMusic(musicInfo);
        }


        public void startPlayback(MusicInfo musicInfo) {

            playMusic(musicInfo);
        }

        /**
         * Works on a new thread for each call, so it returns at once. A same-URI call resumes when
         * paused and pauses when playing.
         */
        public void playMusic(final MusicInfo musicInfo) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (stopped && mediaPlayer != null) {
                            mediaPlayer.stop();
                        //同一首音乐
                        } else if (currentMusic!=null&&currentMusic.getSongUri().equals(musicInfo.getSongUri())) {
                            if (paused) {
                                paused = false;
                                // While preparation is still pending, start is skipped. onPrepared
                                // starts playback, because paused is now false.
                                if (!preparing) {
                                    mediaPlayer.start();
                                }
                            } else {
                                pause();
                            }

                        //另外的音乐
                        } else {
                            // A new song resets the player first, because setDataSource is only
                            // accepted in the idle state.
                            paused = false;
                            mediaPlayer.reset();
                            currentMusic = musicInfo;
                            mediaPlayer.setDataSource(currentMusic.getSongUri());
                            preparing = true;
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    preparing = false;
                                    // If pause was called during preparation, playback is not
                                    // started. The duration is still reported.
                                    if (!paused) {
                                        mediaPlayer.start();
                                        paused = false;
                                    }

                                    if (listener != null) {
                                        listener.onLength(mediaPlayer.getDuration());
                                    }
                                }
                            });
                        }

                    } catch (IOException e) {
                        // 设置失败的音乐不算当前音乐，再次请求时重新设置
                        currentMusic = null;
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * Sets paused before pausing, so that a pending onPrepared will not start playback.
         */
        public void pause() {
            paused = true;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        public void seekTo(int progress) {
            mediaPlayer.seekTo(progress);
        }

        /**
         * Clearing currentMusic makes the next playMusic call reload the song. A stopped player
         * must be prepared again before it can start.
         */
        public void stop() {
            stopped = true;
            // 已停止的播放器须重新准备，同一首音乐也按新音乐播放
            currentMusic = null;
            mediaPlayer.stop();
        }

        /**
         * A newly attached listener also clears stopped, so that playback can begin again.
         */
        public void setListener(ProgressListener progressListener) {
            listener = progressListener;
            // 新连接的界面可以重新播放
            stopped = false;
        }
    }
}
