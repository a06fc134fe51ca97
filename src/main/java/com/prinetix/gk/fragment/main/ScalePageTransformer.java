/*
 * Scales pages as they slide. The centred page is full size, neighbours shrink down to scale
 * (default 0.85), and each page pivots on its edge nearest the centre. The delegate, identity by
 * default, runs first through the base class.
 */
package com.prinetix.gk.fragment.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer extends BasePageTransformer {

  private static final float DEFAULT_SCALE = 0.85f;

  private float scale = DEFAULT_SCALE;

  public ScalePageTransformer() {
  }

  public ScalePageTransformer(float scale, ViewPager.PageTransformer delegate) {
    this.scale = scale;
    this.delegate = delegate;
  }

  public ScalePageTransformer(float scale) {
    this(scale, SubtleScaleTransformer.IDENTITY);
  }

  public ScalePageTransformer(ViewPager.PageTransformer delegate) {
    this(DEFAULT_SCALE, delegate);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void onTransform(View page, float position) {
    int pageWidth = page.getWidth();

    page.setPivotY(page.getHeight() / 2);
    page.setPivotX(pageWidth / 2);

    // Example with scale 0.85: at position -0.5 the factor is 0.85 + 0.5 × 0.15 = 0.925 and pivotX
    // is 0.75 × width. At 0.5 the factor is the same and pivotX is 0.25 × width. At ±1 the values
    // match the off-screen branches.
    if (position < -1) {// [-Infinity,-1)
      // This page is way off-screen to the left.
      page.setScaleX(scale);
      page.setScaleY(scale);
      page.setPivotX(pageWidth);
    } else if (position <= 1) { // [-1,1]
      if (position < 0) // [-1,0)
      {
        //向左滑动时, 0到-1过程
        float scaleFactor = scale + (1 + position) * (1 - scale);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        page.setPivotX(pageWidth * (HALF * -position + HALF));
      } else { // [0,1]
        float scaleFactor = scale + (1 - position) * (1 - scale);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        page.setPivotX(pageWidth * ((1 - position) * HALF));
      }
    } else { // (1,+Infinity)
      // This page is way off-screen to the right.
      page.setPivotX(0);
      page.setScaleX(scale);
      page.setScaleY(scale);
    }

  }


}
