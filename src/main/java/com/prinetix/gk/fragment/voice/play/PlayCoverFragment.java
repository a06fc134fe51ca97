/*
 * Shows a round cover image that spins endlessly and reports taps on it to an optional
 * CoverClickListener. Arguments give the starting angle and the image URL, and loadCover fetches
 * the picture with Glide. startRotation, stopRotation and getCurrentRotation let a caller pause
 * the spin and resume it from the same angle. All three touch imageCover, so they need the view to
 * be created.
 */
package com.prinetix.gk.fragment.voice.play;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.ActivityStack;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.utils.LogUtils;

public class PlayCoverFragment extends BaseFragment {

    @BindView(R.id.imageCover)
    ImageView imageCover;

    private ObjectAnimator rotateAnimator;

    /**
     * Angle in degrees read from the "rotation" argument, 0 by default.
     */
    private float startRotation = 0;

    public interface CoverClickListener {
        void onCoverClick();
    }

    private CoverClickListener clickListener;
    public PlayCoverFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_play_cover, container, false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set before or after the view is
                // created.
                if (clickListener != null) {
                    clickListener.onCoverClick();
                }
            }
        });
        ButterKnife.bind(this, rootView);
        // Rotation and image loading run after binding because both use imageCover. Without
        // arguments the cover neither spins nor loads, and rotateAnimator stays null.
        if (getArguments() != null) {
            startRotation = getArguments().getFloat("rotation", 0);
            startRotation(startRotation);

            String url = getArguments().getString("url");
            if (!TextUtils.isEmpty(url)) {
                loadCover(url);
            }
        }
        return rootView;
    }

    public void loadCover(String url) {
        // Nothing is loaded for an empty URL, or unless ActivityStack contains getActivity().
        if (!TextUtils.isEmpty(url) && ActivityStack.getInstance().contains(getActivity())) {
            Glide.with(getActivity())
                    .load(url)
                    .placeholder(R.drawable.jzyp)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(getActivity())})
                    .into(imageCover);
        }
    }

    public void startRotation(float rotation) {
        LogUtils.logWarning("AAA rotation:" + rotation);
        // Each lap goes from rotation to rotation plus 359 degrees in 15 seconds and repeats
        // forever at a steady rate; starting from 90 it goes 90 to 449, about 24 degrees per
        // second.
        rotateAnimator = ObjectAnimator
                .ofFloat(imageCover, "rotation", rotation, rotation + 359);
        rotateAnimator.setDuration(15000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public void stopRotation() {
        // The angle is saved first because end() moves the animated property to its final value;
        // setting it back afterwards leaves the cover where it stopped.
        float now= imageCover.getRotation();
        if (rotateAnimator != null) {
            rotateAnimator.end();
        }
        imageCover.clearAnimation();
        imageCover.setRotation(now);
    }

    /**
     * The returned angle can be passed to startRotation to resume from where the cover stopped.
     */
    public float getCurrentRotation() {
        return imageCover.getRotation();
    }

    public void setClickListener(CoverClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
