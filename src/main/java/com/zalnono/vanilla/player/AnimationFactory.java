package com.zalnono.vanilla.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The player's overlay animations. Each call builds a new Animator for the caller to start. A
 * show animation makes its view visible as it starts; a hide animation makes it GONE when it ends,
 * so isShown() tells whether a panel is open. Starting an animation on a view cancels the one
 * still running on it, so the last show or hide wins.
 */
public final class AnimationFactory {

    private static final long DURATION = 300L;
    private static final long DURATION_SHORT = 150L;
    private static final float PRESSED_SCALE = 0.8f;

    private static final Map<View, Animator> RUNNING = new WeakHashMap<>();

    private AnimationFactory() {
    }

    /**
     * Slides an option panel up from below into place, offsetY pixels above its laid-out position
     * (e.g. above the player controls), fading it in.
     */
    public static Animator getShowOptionsAnim(View view, float offsetY) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), -offsetY),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setDuration(DURATION);
        set.addListener(showOnStart(view));
        return track(view, set);
    }

    /**
     * Slides an option panel down out of place, ending offsetY pixels above one panel height
     * below its laid-out position, fading it out.
     */
    public static Animator getHideOptionsAnim(View view, float offsetY) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), view.getHeight() - offsetY),
                ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f));
        set.setDuration(DURATION);
        set.addListener(goneOnEnd(view, false));
        return track(view, set);
    }

    public static Animator getShowSubtitlesAnim(View view) {
        return fadeIn(view);
    }

    /**
     * The subtitle buttons are built anew on each show, so the old ones go when the list hides.
     */
    public static Animator getHideSubtitlesAnim(View view) {
        return fadeOut(view, true);
    }

    public static Animator getShowAudioAnim(View view) {
        return fadeIn(view);
    }

    /**
     * The audio buttons are built anew on each show, so the old ones go when the list hides.
     */
    public static Animator getHideAudioAnim(View view) {
        return fadeOut(view, true);
    }

    public static Animator getShowLoadingAnim(View view) {
        return fadeIn(view);
    }

    public static Animator getHideLoadingAnim(View view) {
        return fadeOut(view, false);
    }

    public static Animator getShowInitializationAnim(View view) {
        return fadeIn(view);
    }

    public static Animator getHideInitializationAnim(View view) {
        return fadeOut(view, false);
    }

    public static Animator getShowCCAnim(View view) {
        return fadeIn(view);
    }

    public static Animator getHideCCAnim(View view) {
        return fadeOut(view, false);
    }

    /**
     * The button shrinks away, takes the new icon and grows back.
     */
    public static Animator getPlayPauseAnim(ImageView view, int drawableRes) {
        return getSwitchImageAnim(view, drawableRes);
    }

    /**
     * The star shrinks away, takes the new icon and grows back.
     */
    public static Animator getSwitchFavChannelAnim(ImageView view, int drawableRes) {
        return getSwitchImageAnim(view, drawableRes);
    }

    public static Animator getPressedOptionsShareItemAnim(View view) {
        return getPressedAnim(view);
    }

    public static Animator getPressedOptionsItemToFavAnim(View view) {
        return getPressedAnim(view);
    }

    private static Animator fadeIn(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(DURATION);
        animator.addListener(showOnStart(view));
        return track(view, animator);
    }

    private static Animator fadeOut(View view, boolean removeChildren) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        animator.setDuration(DURATION);
        animator.addListener(goneOnEnd(view, removeChildren));
        return track(view, animator);
    }

    private static Animator getSwitchImageAnim(ImageView view, int drawableRes) {
        AnimatorSet shrink = new AnimatorSet();
        shrink.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f));
        shrink.setDuration(DURATION_SHORT);
        shrink.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageResource(drawableRes);
            }
        });
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f));
        grow.setDuration(DURATION_SHORT);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(shrink, grow);
        return track(view, set);
    }

    private static Animator getPressedAnim(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, PRESSED_SCALE, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, PRESSED_SCALE, 1f));
        set.setDuration(DURATION_SHORT * 2);
        return track(view, set);
    }

    private static Animator track(View view, Animator animator) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Animator previous = RUNNING.put(view, animation);
                if (previous != null && previous != animation) {
                    previous.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (RUNNING.get(view) == animation) {
                    RUNNING.remove(view);
                }
            }
        });
        return animator;
    }

    private static Animator.AnimatorListener showOnStart(View view) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * A hide that is cancelled by a later animation leaves the view to that one.
     */
    private static Animator.AnimatorListener goneOnEnd(View view, boolean removeChildren) {
        return new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                view.setVisibility(View.GONE);
                if (removeChildren && view instanceof ViewGroup) {
                    ((ViewGroup) view).removeAllViews();
                }
            }
        };
    }
}
