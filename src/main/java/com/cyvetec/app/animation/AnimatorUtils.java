package com.cyvetec.app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Small view animations: blinking, collapsing / expanding a view's height, swapping an image with
 * a fade.
 */
public final class AnimatorUtils {

    private static final long HEIGHT_DURATION = 250L;
    private static final long FADE_DURATION = 150L;

    private AnimatorUtils() {
    }

    /**
     * Fades the view out and in repeatedly for the given time, ending fully shown.
     */
    public static void blink(final View view, long durationMs) {
        if (view == null) {
            return;
        }
        final long period = 500L;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f, 1f);
        animator.setDuration(period);
        animator.setRepeatCount((int) Math.max(0, durationMs / period - 1));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
            }
        });
        animator.start();
    }

    /**
     * Shrinks the view's height to 0 and then hides it (at once when animate is false).
     */
    public static void collapse(final View view, boolean animate) {
        if (view == null) {
            return;
        }
        if (!animate || view.getHeight() == 0) {
            setHeight(view, 0);
            view.setVisibility(View.GONE);
            return;
        }
        ValueAnimator animator = heightAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Shows the view and grows its height from `from` to `to` pixels.
     */
    public static void expand(View view, int from, int to) {
        if (view == null) {
            return;
        }
        setHeight(view, from);
        view.setVisibility(View.VISIBLE);
        heightAnimator(view, from, to).start();
    }

    /**
     * Fades the current image out, swaps in the new one and fades it in.
     */
    public static void animateImageChange(final ImageView imageView, final int imageRes) {
        if (imageView == null) {
            return;
        }
        imageView.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(imageRes);
                imageView.animate().alpha(1f).setDuration(FADE_DURATION).start();
            }
        }).start();
    }

    private static ValueAnimator heightAnimator(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(HEIGHT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight(view, (Integer) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
