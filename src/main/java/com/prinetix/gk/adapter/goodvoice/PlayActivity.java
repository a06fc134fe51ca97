/*
 * Plays one voice recording, fetched by id from the server, through a bound MusicPlayService. It
 * shows a rotating cover or lyrics, a progress bar and a volume bar, and offers like, comment,
 * collect and share actions. Starting up runs two paths at once: a network lookup (the versions
 * list first, or straight to the play info) and the service binding. Whichever of the two finishes
 * second starts playback, and the shared playing flag keeps it from starting twice. Broadcast
 * receivers pause and resume playback around phone calls and show the volume bar for two seconds
 * after each volume change.
 */
package com.prinetix.gk.adapter.goodvoice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.goodvoice.CommentActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.callback.ProgressListener;
import com.prinetix.gk.entity.MusicInfo;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.entity.res.PlayForVersionIdRes;
import com.prinetix.gk.entity.res.VoiceVersionsRes;
import com.prinetix.gk.fragment.voice.play.PlayCoverFragment;
import com.prinetix.gk.fragment.voice.play.PlayLyricFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.service.MusicPlayService;
import com.prinetix.gk.utils.DialogUtils;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.popup.SharePopup;
import com.prinetix.gk.view.popup.VoiceVersionPopup;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class PlayActivity extends BaseActivity implements UMShareListener, ProgressListener, RequestCallback, LoadingDialog.LoadingDialogListener
{

    /**
     * Null until onServiceConnected runs, so every use of it is either guarded or placed where the
     * binding has already happened.
     */
    private MusicPlayService.MusicBinder playService;
    /**
     * Last successful play-info response. The fragment switchers and the like counter read the
     * cover, lyric and like count from it, and it stays null until the play-info request succeeds.
     */
    private PlayForVersionIdRes playInfo;
    private PlayCoverFragment coverFragment;
    private PlayLyricFragment lyricFragment;
    private PhoneStateReceiver phoneStateReceiver;
    private VolumeReceiver volumeReceiver;

    @BindView(R.id.iv_play_bg)
    ImageView iv_play_bg;
    @BindView(R.id.activity_play)
    AutoRelativeLayout activityPlay;
    @BindView(R.id.topTitle) TopBar topTitle;
    @BindView(R.id.btnPlay) Button btnPlay;
    @BindView(R.id.textCurPlayTime) TextView textCurPlayTime;
    @BindView(R.id.textTotalPlayTime) TextView textTotalPlayTime;
    @BindView(R.id.seekBar) SeekBar seekBar;
    @BindView(R.id.seekBarVoice) SeekBar seekBarVolume;
    @BindView(R.id.textGoodNum) TextView textGoodNum;
    @BindView(R.id.textCommentNum) TextView textCommentNum;
    @BindView(R.id.imageGood) ImageView imageGood;
    @BindView(R.id.imageComment) ImageView imageComment;
    @BindView(R.id.imageCollect) ImageView imageCollect;
    @BindView(R.id.imageShare) ImageView imageShare;
    @BindView(R.id.linVolumeSeekBar) AutoLinearLayout linVolumeSeekBar;

    /**
     * The activity's own record of whether the service should be playing. playMusic is called both
     * to pause and to resume, so this flag alone decides which icon the button shows and whether
     * the cover rotates.
     */
    private boolean playing = false;
    /**
     * Set only when a call interrupts active playback. When the phone returns to idle, playback
     * resumes only if this is set, so a track the user paused by hand stays paused after a call.
     */
    private boolean pausedByCall = false;
    /**
     * Starts as the id from the intent. In versions mode the versions response replaces it with
     * the chosen version id, or leaves it null while no version is chosen.
     */
    private String playId;
    /**
     * An empty string means the play info has not arrived yet. The service connection and the play
     * button both check it before starting playback.
     */
    private String mp3Url = "";
    private MusicInfo musicInfo = new MusicInfo();
    private boolean collected = false;
    private boolean thumbed = false;
    /**
     * Cover angle saved on pause or when switching to lyrics, so the rotation and a rebuilt cover
     * fragment carry on from the same angle.
     */
    private float coverRotation = 0;
    private String shareTitle, shareImageUrl, shareIntro = "一分钟好声音带你听懂院校及专业，尽在示例APP", shareUrl = "http://www.voicestudy.example/app/gk";

    private AudioManager audioManager;
    /**
     * True when the intent's id already names a version, so the versions lookup is skipped and
     * play info is requested directly.
     */
    private boolean voiceIdMode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);

        // Both extras come from start(). The two-argument start() sends no isVoiceId, so the
        // default false sends the activity down the versions path.
        playId = getIntent().getStringExtra("id");
        voiceIdMode = getIntent().getBooleanExtra("isVoiceId", false);
        if (TextUtils.isEmpty(playId))
        {
            ToastUtils.show(getString(R.string.get_data_error));
            // nothing was registered or bound yet, so there is nothing to release
            released = true;
            finish();
        } else
        {
            // Each branch sets the loading view's retry callback to the same request it is about
            // to send, so a retry after onFail repeats that step.
            if (!voiceIdMode)
            {
                showLoadingView();
                loadingView.setCallBack(new LoadingTipView.RetryListener() {
                    @Override
                    public void onRetry(View v) {
                        requestVersions();
                    }
                });
                requestVersions();
            } else
            {
                showLoadingView();
                loadingView.setCallBack(new LoadingTipView.RetryListener() {
                    @Override
                    public void onRetry(View v) {
                        requestPlayForVersionId();
                    }
                });
                requestPlayForVersionId();
            }

            audioManager = (AudioManager) appContext.getSystemService(AUDIO_SERVICE);

            // The cover fragment is created before any response can arrive, because bindPlayInfo
            // calls loadCover and startRotation on it.
            initCoverFragment();
            bindMusicService();
            initVolumeControl();
            initSeekBar();
            // Both receivers are registered only on this branch. releaseResources checks them for
            // null before unregistering.
            phoneStateReceiver = new PhoneStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            filter.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(phoneStateReceiver, filter);
            volumeReceiver = new VolumeReceiver();
            IntentFilter volumeFilter = new IntentFilter();
            volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            registerReceiver(volumeReceiver, volumeFilter);
            // The back button finishes the activity and releases at once instead of waiting for
            // onDestroy. The released guard then turns the call from onDestroy into a no-op.
            topTitle.setTopBarButtonClickListener(new TopBar.TopBarClickListener() {
                @Override
                public void onLeftClick(View v)
                {
                    PlayActivity.this.finish();
                    releaseResources();
                }

                @Override
                public void onRightClick(View v)
                {

                }

                @Override
                public void onRight2Click(View v)
                {

                }
            });
        }
    }

    //音量控制
    private void initVolumeControl()
    {
        audioManager = (AudioManager) appContext.getSystemService(AUDIO_SERVICE);
        // The bar's range is the device's music-stream range, so one step of progress is one
        // system volume step.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        seekBarVolume.setMax(maxVolume);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBarVolume.setProgress(curVolume);
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser)
                {
                    // Flag 0 sets the volume without the system volume panel. The bar is then
                    // reset to whatever level the system actually applied, in case it differs from
                    // the requested progress.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
    }

    /**
     * Asks for the list of versions of the voice id. onSuccess picks a version from that list, or
     * asks the user to pick one, and then requests its play info.
     */
    private void requestVersions()
    {
        IdReq req = new IdReq(playId);
        ApiClient.getInstance().requestIfLoggedIn(appContext, ApiClient.POST, "https://api.voicestudy.example:8070/wap/voice/versions", req, this);
    }

    /**
     * Fetches the name, mp3 address, cover, lyric, counts and the like and collect state for
     * playId. onSuccess hands the result to bindPlayInfo.
     */
    private void requestPlayForVersionId()
    {
        IdReq req = new IdReq(playId);
        ApiClient.getInstance().request(this, ApiClient.POST, "https://api.voicestudy.example:8070/wap/voice/playForVersionId", req, this);
    }

    /**
     * Fills the title, counters and the like and collect icons from a successful response, then
     * starts playback if the service is already bound. If the service is not bound yet,
     * onServiceConnected starts it later because mp3Url is now set.
     */
    private void bindPlayInfo(PlayForVersionIdRes playInfo)
    {
        topTitle.setTitle(playInfo.getContent().getName());
        mp3Url = playInfo.getContent().getMp3Url();
        // Without an audio address there is nothing to play, so the activity closes.
        if (TextUtils.isEmpty(mp3Url))
        {
            ToastUtils.show("找不到语音播放地址");
            finish();
        } else
        {
            coverFragment.loadCover(playInfo.getContent().getImageUrl());
            if (playInfo.getContent().isThumb())
            {
                thumbed = true;
                imageGood.setImageResource(R.drawable.bfxq_dz_h);
            } else
            {
                thumbed = false;
                imageGood.setImageResource(R.drawable.bfxq_dz);
            }
            // Counts above 999 are shown as "999+". A count of 999 displays as "999", and 1000
            // displays as "999+".
            if (playInfo.getContent().getThumbCount() > 999)
            {
                textGoodNum.setText("999+");
            } else
            {
                textGoodNum.setText(playInfo.getContent().getThumbCount() + "");
            }
            if (playInfo.getContent().getCommentCount() > 999)
            {
                textCommentNum.setText("999+");
            } else
            {
                textCommentNum.setText(playInfo.getContent().getCommentCount() + "");
            }
            if (playInfo.getContent().isCollect())
            {
                collected = true;
                imageCollect.setImageResource(R.drawable.bfxs_tp_sc_h);
            } else
            {
                collected = false;
                imageCollect.setImageResource(R.drawable.bfxs_tp_sc);
            }
            // The playing check keeps this path and onServiceConnected from both starting playback
            // when the two finish close together.
            if (playService != null && !playing)
            {
                playing = true;
                btnPlay.setBackgroundResource(R.drawable.bfxs_tp_bf);
                if (coverFragment != null)
                {
                    coverFragment.startRotation(coverRotation);
                }
                // A fresh MusicInfo holding the loaded address. play() and the phone receiver
                // later pass this same object back to the service.
                musicInfo = new MusicInfo();
                musicInfo.setSongUri(mp3Url);
                playService.playMusic(musicInfo);
            }
        }
    }

    /*
    点赞
     */
    @OnClick(R.id.imageGood)
    public void thumb()
    {
        if (TextUtils.isEmpty(playId))
        {
            ToastUtils.show(getString(R.string.get_data_error));
        } else
        {
            IdReq req = new IdReq(playId);
            // A like cannot be taken back here. Once thumbed is true, only a toast is shown and no
            // request is sent.
            if (!thumbed)
            {
                ApiClient.getInstance().requestIfLoggedIn(PlayActivity.this, ApiClient.POST, "https://api.voicestudy.example:8070/wap/member/thumbVoiceVersion", req, PlayActivity.this);
            } else
            {
                ToastUtils.show("已经赞过了");
            }
        }
    }

    /*
    评论
     */
    @OnClick(R.id.imageComment)
    public void goToComment()
    {
        // Opens the comment screen for the current id, with the title shown in the top bar.
        CommentActivity.start(this, playId, topTitle.getTitle());
    }

    /*
    收藏
     */
    @OnClick(R.id.imageCollect)
    public void collect()
    {
        if (TextUtils.isEmpty(playId))
        {
            ToastUtils.show(getString(R.string.get_data_error));
        } else
        {
            IdReq req = new IdReq(playId);
            // The collected flag chooses between the cancel and the collect endpoint. onSuccess
            // handles both with one branch, flipping the flag and the icon.
            if (collected)
            {
                // 取消收藏
                ApiClient.getInstance().requestIfLoggedIn(PlayActivity.this, ApiClient.POST, "https://api.voicestudy.example:8070/wap/member/cancelCollectVersion", req, PlayActivity.this);
            } else
            {
                ApiClient.getInstance().requestIfLoggedIn(PlayActivity.this, ApiClient.POST, "https://api.voicestudy.example:8070/wap/member/collectVersion", req, PlayActivity.this);
            }
        }
    }

    /*
    分享
     */
    @OnClick(R.id.imageShare)
    public void share()
    {
        // The popup's index selects the platform: 0 for WeChat moments, 1 for WeChat, 2 for QQ and
        // 3 for Weibo. The title and image are set only after play info loads.
        DialogUtils.showSharePopup(this, new SharePopup.OnShareSelectListener() {
            @Override
            public void onShareSelected(int selectedIndex)
            {
                ShareAction action = new ShareAction(PlayActivity.this);
                UMImage image = new UMImage(PlayActivity.this, shareImageUrl);
                switch (selectedIndex)
                {
                    // The moments share sets no intro text; only the title, image and link are
                    // sent.
                    case 0: // 微信朋友圈
                        action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        action.withTitle(shareTitle)
                                .withMedia(image)
                                .withTargetUrl(shareUrl)
                                .setCallback(PlayActivity.this)
                                .share();

                        break;
                    case 1: // 微信
                        action.setPlatform(SHARE_MEDIA.WEIXIN);
                        action.withText(shareIntro)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .withTargetUrl(shareUrl)
                                .setCallback(PlayActivity.this)
                                .share();

                        break;
                    case 2: // qq好友
                        action.setPlatform(SHARE_MEDIA.QQ);
                        action.withText(shareIntro)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .withTargetUrl(shareUrl)
                                .setCallback(PlayActivity.this)
                                .share();
                        break;
                    case 3: // 微博
                        action.setPlatform(SHARE_MEDIA.SINA);
                        LogUtils.logWarningWithTag("QQQ", "introduce:" + shareIntro + "  title:" + shareTitle + " imageUrl:" + shareImageUrl + "  appDownUrl：" + shareUrl);
                        action.withText(shareIntro)
                                .withTitle(shareTitle)
                                .withMedia(image)
                                .withTargetUrl(shareUrl)
                                .setCallback(PlayActivity.this)
                                .share();
                        break;
                }
            }
        });
    }

    private void initSeekBar()
    {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Seeks only when the drag ends, not on every change while dragging. Progress uses
                // the same units the service reports through onProgress.
                if (playService != null)
                {
                    playService.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. The connection result arrives
     * later in serviceConnection.
     */
    private void bindMusicService()
    {
        Intent musicPlay = new Intent(this, MusicPlayService.class);
        bindService(musicPlay, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Registers this activity as the progress listener, so onLength, onProgress and
            // onComplete start arriving from the service.
            playService = (MusicPlayService.MusicBinder) service;
            playService.setListener(PlayActivity.this);
            // Starts playback only if the play info arrived before the binding finished. Otherwise
            // bindPlayInfo starts it later.
            if (!TextUtils.isEmpty(mp3Url) && !playing)
            {
                playing = true;
                btnPlay.setBackgroundResource(R.drawable.bfxs_tp_bf);
                if (coverFragment != null)
                {
                    coverFragment.startRotation(coverRotation);
                }
                musicInfo = new MusicInfo();
                musicInfo.setSongUri(mp3Url);
                playService.playMusic(musicInfo);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {

        }
    };

    /*
    显示封面界面
     */
    private void initCoverFragment()
    {
        // The first cover is added rather than replaced, since the container is empty at this
        // point. Its image is set later through loadCover.
        coverFragment = new PlayCoverFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameContent, coverFragment)
                .commit();
        coverFragment.setClickListener(new PlayCoverFragment.CoverClickListener() {
            @Override
            public void onCoverClick()
            {
                // Saves the current angle before switching, so showCoverFragment can pass it on
                // when the user taps back.
                coverRotation = coverFragment.getCurrentRotation();
                showLyricFragment();
            }
        });
    }

    /*
    播放/暂停
     */
    @OnClick(R.id.btnPlay)
    public void play()
    {
        // 服务未连接时不切换状态；连接后 onServiceConnected 会开始播放
        if (TextUtils.isEmpty(mp3Url) || playService == null)
        {
            ToastUtils.show(getString(R.string.get_data_error));
        } else
        {
            // The same playMusic call serves both pause and resume. Only the playing flag, the
            // button icon and the cover rotation differ between the two branches.
            musicInfo.setSongUri(mp3Url);
            if (playing)
            {
                playing = false;
                btnPlay.setBackgroundResource(R.drawable.bfxs_tp_zt);
                // Stores the angle when pausing, so the next resume starts the rotation at the
                // same position.
                coverRotation = coverFragment.getCurrentRotation();
                coverFragment.stopRotation();
            } else
            {
                playing = true;
                btnPlay.setBackgroundResource(R.drawable.bfxs_tp_bf);
                if (coverFragment != null)
                {
                    coverFragment.startRotation(coverRotation);
                }
            }
            playService.playMusic(musicInfo);
        }
    }

    @Override
    public void onLength(final long total)
    {
        // The seek bar's max is the total length reported by the service, so its progress and the
        // value passed to seekTo share those units.
        seekBar.setMax((int) total);
        // The text update goes through runOnUiThread, so it runs on the UI thread whichever thread
        // the service calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                textTotalPlayTime.setText(formatTime(total));
            }
        });
    }

    @Override
    public void onProgress(final long position)
    {
        seekBar.setProgress((int) position);
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                textCurPlayTime.setText(formatTime(position));
            }
        });
    }

    @Override
    public void onComplete()
    {
        PlayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                btnPlay.setBackgroundResource(R.drawable.bfxs_tp_zt);
                // Stops the cover rotation and resets the button when the track ends; the next
                // tap on btnPlay starts the track again.
                playing = false;
                if (coverFragment != null)
                {
                    coverFragment.stopRotation();
                }
            }
        });
    }


    /**
     * Turns milliseconds into minutes and two-digit seconds. For example, 125000 ms gives 125 s,
     * second = 125 % 60 = 5, padded to "05", and minutes 125 / 60 = 2, so the result is "2:05".
     * Minutes are not padded or capped at 60, so 3725000 ms gives "62:05".
     */
    public String formatTime(long time)
    {
        long ss = 1000;
        long second = (time / ss % 60);
        String secondText = "" + second;
        if (second < 10)
        {
            secondText = "0" + secondText;
        }
        return time / ss / 60 + ":" + secondText;
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.w("CCC", "onDestory");
        // Also reached after the back-button path, where the released guard skips the work a
        // second time.
        releaseResources();
    }

    /**
     * Guards releaseResources so receivers are unregistered and the service is unbound at most
     * once. onCreate sets it early when it finishes without registering anything.
     */
    private boolean released = false;

    private void releaseResources()
    {
        if (!released)
        {
            released = true;
            // Cancels this activity's outstanding requests so their callbacks do not run on a
            // closing screen.
            ApiClient.getInstance().cancelAll(this);
            if (phoneStateReceiver != null)
            {
                unregisterReceiver(phoneStateReceiver);
            }
            if (volumeReceiver != null)
            {
                unregisterReceiver(volumeReceiver);
            }
            if (playService != null)
            {
                // Stops playback before unbinding, so the audio ends together with the screen.
                playService.stop();
            }
            if (serviceConnection != null)
            {
                unbindService(serviceConnection);
            }
            coverFragment.stopRotation();
        }
    }

//-----------------------------------------------fragment toggle-----------------------------------------

    public void showCoverFragment()
    {
        // Builds a new cover fragment on each switch. The cover address and the saved angle go in
        // as arguments, so the cover starts where the old one stopped. With no play info loaded,
        // no arguments are passed.
        coverFragment = new PlayCoverFragment();
        if (playInfo != null)
        {
            Bundle args = new Bundle();
            args.putString("url", playInfo.getContent().getImageUrl());
            args.putFloat("rotation", coverRotation);
            coverFragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContent, coverFragment)
                .commit();
        coverFragment.setClickListener(new PlayCoverFragment.CoverClickListener() {
            @Override
            public void onCoverClick()
            {
                coverRotation = coverFragment.getCurrentRotation();
                showLyricFragment();
            }
        });
    }

    public void showLyricFragment()
    {
        // The lyric fragment gets the lyric text from the loaded play info. A tap on it switches
        // back to the cover, which closes the loop with the cover's click listener.
        lyricFragment = new PlayLyricFragment();
        if (playInfo != null)
        {
            Bundle args = new Bundle();
            args.putString("lyric", playInfo.getContent().getLyric());
            lyricFragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContent, lyricFragment)
                .commit();
        lyricFragment.setClickListener(new PlayLyricFragment.LyricClickListener() {
            @Override
            public void onLyricClick()
            {
                showCoverFragment();
            }
        });
    }

    /**
     * Opens the player only for a logged-in user; otherwise it shows a confirm dialog that leads
     * to the login screen. isVoiceId true means the id already names a version.
     */
    public static void start(final Context context, String id, boolean isVoiceId)
    {
        if (!UserInfo.isLogin())
        {
            DialogUtils2.showConfirmDialog(context, context.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                @Override
                public void onConfirm()
                {
                    LoginActivity.startLogin(context, true);
                }
            });
        } else
        {
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("isVoiceId", isVoiceId);
            context.startActivity(intent);
        }
    }

    public static void start(final Context context, String id)
    {
        if (!UserInfo.isLogin())
        {
            DialogUtils2.showConfirmDialog(context, context.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                @Override
                public void onConfirm()
                {
                    LoginActivity.startLogin(context, true);
                }
            });
        } else
        {
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Both key actions of the volume keys are consumed, so the system does not handle them.
        // Only ACTION_DOWN changes the music volume, by one step. The resulting volume broadcast
        // then shows the in-app bar through VolumeReceiver.
        boolean consume = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN) audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN) audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        } else
        {
            consume = super.dispatchKeyEvent(event);
        }
        return consume;
    }

    @Override
    public void startRequest(String url)
    {
        // The loading dialog appears only for cancelling a collect, commenting and liking. Loading
        // the page uses the loading view instead.
        if (url.equals("https://api.voicestudy.example:8070/wap/member/cancelCollectVersion")
                || url.equals("https://api.voicestudy.example:8070/wap/member/commentVoice")
                || url.equals("https://api.voicestudy.example:8070/wap/member/thumbVoiceVersion"))
        {
            showLoadingDialog(this);
        }
    }

    @Override
    public void finishRequest(String url)
    {
        // Called for every request, so it also runs for requests that never opened the dialog.
        dismissLoadingDialog();
    }

    @Override
    public void onFail(String url, String message)
    {
        // Only the two page-loading requests reset the loading view. That view then offers the
        // retry callback set in onCreate or onSuccess. Failures of the action requests leave the
        // screen unchanged.
        if (url.equals("https://api.voicestudy.example:8070/wap/voice/playForVersionId")
                || url.equals("https://api.voicestudy.example:8070/wap/voice/versions"))
        {
            resetLoadingView();
        }
    }

    @Override
    public void onSuccess(String url, String content)
    {
        if (url.equals("https://api.voicestudy.example:8070/wap/voice/playForVersionId"))
        {
            hideLoadingView();
            playInfo = HttpClientHolder.getClient().fromJson(content, PlayForVersionIdRes.class);
            // A response that is not successful shows the server's message and closes the player,
            // since there is nothing to play.
            if (playInfo.isSuccess())
            {
                shareImageUrl = playInfo.getContent().getImageUrl();
                try
                {
                    // 虚化背景图片
                    com.bumptech.glide.Glide.with(this)
                            .load(shareImageUrl)
                            .placeholder(R.drawable.bfxq_bj)
                            .centerCrop()
                            .crossFade()
                            .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(hostActivity, 25, 3)})
                            .into(iv_play_bg);

                } catch (Exception e)
                {
                }
                shareTitle = playInfo.getContent().getName();
                bindPlayInfo(playInfo);
            } else
            {
                ToastUtils.show(playInfo.getMsg());
                finish();
            }
        } else if (url.equals("https://api.voicestudy.example:8070/wap/member/cancelCollectVersion")
                || url.equals("https://api.voicestudy.example:8070/wap/member/collectVersion"))
        {
            BaseRes res = HttpClientHolder.getClient().fromJson(content, BaseRes.class);
            if (res.isSuccess())
            {
                // The flag is read before it changes. If it was true, the finished request was a
                // cancel; if false, it was a collect.
                if (collected)
                {
                    imageCollect.setImageResource(R.drawable.bfxs_tp_sc);
                    collected = false;
                    ToastUtils.show("取消收藏");
                } else
                {
                    imageCollect.setImageResource(R.drawable.bfxs_tp_sc_h);
                    collected = true;
                    ToastUtils.show("收藏成功");
                }
            } else
            {
                ToastUtils.show(res.getMsg());
            }

        } else if (url.equals("https://api.voicestudy.example:8070/wap/member/thumbVoiceVersion"))
        {
            BaseRes res = HttpClientHolder.getClient().fromJson(content, BaseRes.class);
            if (res.isSuccess())
            {
                thumbed = true;
                ToastUtils.show(res.getMsg());
                imageGood.setImageResource(R.drawable.bfxq_dz_h);
                // The new count is the server's count plus one, not the shown text plus one. For
                // example, a server count of 999 becomes 1000 and is shown as "999+".
                int thumbCount = playInfo.getContent().getThumbCount() + 1;
                if (thumbCount > 999)
                {
                    textGoodNum.setText("999+");
                } else
                {
                    textGoodNum.setText(thumbCount + "");
                }
            } else
            {
                ToastUtils.show(res.getMsg());
            }
        } else if (url.equals("https://api.voicestudy.example:8070/wap/voice/versions"))
        {
            // Cleared before parsing. If no version gets chosen, playId stays empty, and the
            // popup's dismiss listener uses that to close the activity.
            playId = null;
            VoiceVersionsRes res = HttpClientHolder.getClient().fromJson(content, VoiceVersionsRes.class);
            if (res.isSuccess())
            {
                // No versions means nothing to play. Exactly one version is requested directly.
                // With two or more, the user picks from a popup.
                if (res.getCollection() == null || res.getCollection().size() == 0)
                {
                    ToastUtils.show(getString(R.string.get_data_error));
                    finish();
                } else if (res.getCollection().size() == 1)
                {
                    playId = res.getCollection().get(0).getId() + "";
                    // Makes sure the loading view exists before its retry callback is replaced
                    // with the play-info request.
                    if (loadingView == null)
                    {
                        showLoadingView();
                    }
                    loadingView.setCallBack(new LoadingTipView.RetryListener() {
                        @Override
                        public void onRetry(View v)
                        {
                            requestPlayForVersionId();
                        }
                    });
                    requestPlayForVersionId();
                } else
                {
                    // The popup reports a version id. A nonzero id replaces playId and starts the
                    // play-info request, with its own retry callback.
                    PopupWindow selectPopup = DialogUtils.showVersionPopup(this, res.getCollection(), new VoiceVersionPopup.OnVersionSelectListener() {
                        @Override
                        public void onVersionSelected(int versionId)
                        {
                            // The popup reports the chosen version's id. An id of 0 starts no
                            // request. playId then stays empty, so dismissing the popup finishes
                            // the activity.
                            if (versionId != 0)
                            {
                                PlayActivity.this.playId = versionId + "";
                                if (loadingView == null)
                                {
                                    showLoadingView();
                                }
                                loadingView.setCallBack(new LoadingTipView.RetryListener() {
                                    @Override
                                    public void onRetry(View v)
                                    {
                                        requestPlayForVersionId();
                                    }
                                });
                                requestPlayForVersionId();
                            }
                        }
                    });
                    selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss()
                        {
                            // 选择框消失
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            // Sets the window back to fully opaque when the version popup closes.
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                            if (TextUtils.isEmpty(playId))
                            {
                                finish();
                            }
                        }
                    });
                }
            } else
            {
                ToastUtils.show(res.getMsg());
                finish();
            }
        }
    }

    @Override
    public void onDialogCancel()
    {
        // Cancelling the loading dialog cancels this activity's outstanding requests as well.
        ApiClient.getInstance().cancelAll(this);
    }


//-------------------------预留QQ、微博分享到流程的处理过程---------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the share platforms' own screens to the share SDK, so it can call
        // onResult, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(SHARE_MEDIA platform)
    {
        Toast.makeText(this, " 分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t)
    {
        Toast.makeText(this, " 分享失败", Toast.LENGTH_SHORT).show();
        LogUtils.logWarning("AAA error:" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform)
    {
        Toast.makeText(this, " 分享取消", Toast.LENGTH_SHORT).show();
    }

//--------------电话广播接收者--------------------------------
    private class PhoneStateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // An outgoing call, a ringing phone or an answered call each pause active playback the
            // same way: they mark pausedByCall, clear playing, reset the icon and call playMusic
            // to pause.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))   //去电广播
            {
                if (playing)
                {
                    pausedByCall = true;
                    playing = false;
                    btnPlay.setBackgroundResource(R.drawable.bfxs_tp_zt);
                    playService.playMusic(musicInfo);
                }
            } else  // 来电广播
            {
                // The phone-state broadcast is read by asking TelephonyManager for the current
                // call state, not by reading the intent's extras.
                TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                switch (phoneManager.getCallState())
                {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (playing)
                        {
                            pausedByCall = true;
                            playing = false;
                            btnPlay.setBackgroundResource(R.drawable.bfxs_tp_zt);
                            playService.playMusic(musicInfo);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (playing)
                        {
                            pausedByCall = true;
                            playing = false;
                            btnPlay.setBackgroundResource(R.drawable.bfxs_tp_zt);
                            playService.playMusic(musicInfo);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // The return to idle resumes playback only after a pause caused by a call.
                        // A pause from the button, or an idle state with no call before it, leaves
                        // playback as it is.
                        if (pausedByCall && !playing) // 只有来电引起的才自动播放
                        {
                            pausedByCall = false;
                            playing = true;
                            btnPlay.setBackgroundResource(R.drawable.bfxs_tp_bf);
                            playService.playMusic(musicInfo);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Only logs each call-state change. The pausing and resuming are done by PhoneStateReceiver.
     */
    PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String number)
        {
            super.onCallStateChanged(state, number);
            switch (state)
            {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils.logWarning("响铃 CALL_STATE_RINGING");
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.logWarning("接听 CALL_STATE_OFFHOOK");
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.logWarning("挂断 CALL_STATE_IDLE");
                    break;
            }
        }
    };

    private class VolumeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION"))
            {
                // Shows the in-app volume bar, set to the new music-stream level. This covers
                // changes from the hardware keys handled in dispatchKeyEvent as well.
                int newVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                linVolumeSeekBar.setVisibility(View.VISIBLE);
                seekBarVolume.setProgress(newVolume);
                // Removing the pending hide message before posting a new one restarts the
                // two-second timer. The bar therefore hides two seconds after the last volume
                // change, not the first.
                volumeHideHandler.removeMessages(0);
                volumeHideHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

    /**
     * Every message hides the volume bar. VolumeReceiver uses what 0 for this message and removes
     * pending copies before posting.
     */
    private Handler volumeHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            linVolumeSeekBar.setVisibility(View.GONE);
        }
    };

}
