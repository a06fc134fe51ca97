/*
 * Full-size overlay with two states. show() displays the progress bar and loading text and raises
 * the overlay above its siblings; reset() hides the progress and shows the retry text; hide()
 * removes it from the layout. The failed flag ties taps to the state: a tap does something only
 * after reset(), switching back to loading before the RetryListener runs.
 */
package com.prinetix.gk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinetix.gk.R;

/**
 * Covers a screen's content while its first data loads; after a failure (reset) it offers a retry
 * that shows the progress again and calls the RetryListener.
 */
public class LoadingTipView extends FrameLayout implements View.OnClickListener {
    private ProgressBar progressBar;
    private TextView tipText;
    private RetryListener retryListener;
    private boolean failed;

    public LoadingTipView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_tip, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        tipText = (TextView) findViewById(R.id.text_loading_tip);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Being clickable, the overlay consumes taps itself, so they do not reach the content
        // beneath, even while loading.
        setClickable(true);
        setOnClickListener(this);
    }

    public void show() {
        failed = false;
        progressBar.setVisibility(VISIBLE);
        tipText.setText(R.string.loading_tip);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Shows the failure state; a tap then retries. */
    public void reset() {
        failed = true;
        progressBar.setVisibility(GONE);
        tipText.setText(R.string.loading_failed_retry);
        setVisibility(VISIBLE);
    }

    public void setCallBack(RetryListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (failed) {
            // show() runs first, so the listener finds the view loading and can call reset() again
            // if the retry fails.
            show();
            if (retryListener != null) {
                retryListener.onRetry(v);
            }
        }
    }

    public interface RetryListener {
        void onRetry(View view);
    }
}
