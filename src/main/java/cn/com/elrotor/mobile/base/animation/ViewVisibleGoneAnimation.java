/*
 * Expands or collapses a view by driving its layout height with a 300 ms integer animator. visible
 * makes the view visible first, then grows it from 0 to the given pixel height. gone shrinks the
 * view from its current height to 0 and sets GONE only when the animation ends, so the collapse
 * stays visible while it runs.
 */
package cn.com.elrotor.mobile.base.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/** Shows and hides views by animating their height. */
public class ViewVisibleGoneAnimation {

    public static void visible(View view, int targetHeightPx) {
        view.setVisibility(View.VISIBLE);
        createDropAnim(view, 0, targetHeightPx).start();
    }

    public static void gone(View view) {
        ValueAnimator animator = createDropAnim(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public static ValueAnimator createDropAnim(View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(300);
        animator.addUpdateListener(animation -> {
            // Each frame writes the animated value into the existing layout params and asks for a
            // new layout, so the view must already have layout params.
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        return animator;
    }
}
