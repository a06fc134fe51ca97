/*
 * Chains page transformers: each transformPage call first runs the delegate, which defaults to the
 * shared identity transformer, then the subclass's onTransform. Anything onTransform sets on the
 * same property therefore wins.
 */
package com.prinetix.gk.fragment.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

  public static final float HALF=0.5f;

  /**
   * Transformer applied before this one, so that several {@link ViewPager.PageTransformer}s can be chained
   */
  protected ViewPager.PageTransformer delegate = SubtleScaleTransformer.IDENTITY;

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void transformPage(View page, float position) {

    // A null delegate is skipped, and only onTransform runs.
    if (delegate != null) {
      delegate.transformPage(page, position);
    }

    onTransform(page, position);

  }

  protected abstract void onTransform(View page, float position);
}
