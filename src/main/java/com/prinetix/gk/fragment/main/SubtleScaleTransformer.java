package com.prinetix.gk.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * An {@link ViewPager.PageTransformer} that slightly scales the pages down horizontally.
 */
public class SubtleScaleTransformer implements ViewPager.PageTransformer {

  /**
   * Shared instance used as the default delegate of BasePageTransformer.
   */
  public static final ViewPager.PageTransformer IDENTITY
      = new SubtleScaleTransformer();

  @Override
  public void transformPage(View page, float position) {
    // Sets scaleX for every page and position; a transformer running after it in the chain that
    // sets scaleX overrides this.
    page.setScaleX(0.999f);
  }
}
