/*
 * Shows lyric text taken from the "lyric" argument or from setLyric, and forwards taps on its
 * container or its text to an optional listener. The views are bound in onCreateView before the
 * text is set and the click handlers are attached, so setLyric works only once the view exists.
 */
package com.prinetix.gk.fragment.voice.play;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.utils.LogUtils;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Shows lyric text. A tap on either the container or the text is forwarded to
 * LyricClickListener.onLyricClick.
 */
public class PlayLyricFragment extends BaseFragment {

    public interface LyricClickListener {
        void onLyricClick();
    }

    @BindView(R.id.textLyric)
    TextView textLyric;
    @BindView(R.id.relLyric)
    AutoRelativeLayout relLyric;

    private LyricClickListener clickListener;

    public PlayLyricFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_lyric, container, false);
        ButterKnife.bind(this, rootView);

        // An absent or empty lyric argument leaves whatever text the layout defines.
        if (getArguments() != null) {
            String lyric = getArguments().getString("lyric");
            if (!TextUtils.isEmpty(lyric)) {
                textLyric.setText(lyric);
            }
        }

        // Handlers are attached after binding, since relLyric and textLyric are null before
        // ButterKnife.bind.
        bindClickListeners();

        return rootView;
    }

    /**
     * There is no empty check here, unlike the argument path, so null or empty text clears the
     * view.
     */
    public void setLyric(String lyric) {
        textLyric.setText(lyric);
    }


    private void bindClickListeners() {
        relLyric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logWarning("AAA click");
                // The listener is read at tap time, so setClickListener may come before or after
                // the view is created.
                if (clickListener != null) {
                    clickListener.onLyricClick();
                }
            }
        });
        // Setting a listener makes the TextView consume its own taps, so it needs the same
        // callback as the container for a tap anywhere to reach onLyricClick.
        textLyric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLyricClick();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setClickListener(LyricClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
