/*
 * Binds the carousel row's ViewPager and dots indicator into the holder by id, checking each for
 * presence and type. unbind drops both references along with the held target, and calling unbind
 * twice throws IllegalStateException.
 */
package com.zalnono.vanilla.ui.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.composer.views.DotsPageIndicator;

public final class ProgramsAdapter$CarouselViewHolder_ViewBinding implements Unbinder {
  private ProgramsAdapter.CarouselViewHolder target;

  @UiThread
  public ProgramsAdapter$CarouselViewHolder_ViewBinding(ProgramsAdapter.CarouselViewHolder target,
      View source) {
    this.target = target;

    // Both views must exist in the inflated carousel layout, because setupCarouselWith and
    // slideCarousel use them without null checks.
    target.cycleViewPager = Utils.findRequiredViewAsType(source, R.id.tray_viewpager, "field 'cycleViewPager'", ViewPager.class);
    target.dotsPageIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsPageIndicator'", DotsPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramsAdapter.CarouselViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cycleViewPager = null;
    target.dotsPageIndicator = null;
  }
}
