package cn.com.elrotor.mobile.base.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows and hides views by animating their height.
 */
public class ViewVisibleGoneAnimation {
    private static final long DURATION = 300;

    public static void visible(View view, int targetHeightPx) {
        view.setVisibility(View.VISIBLE);
        createDropAnim(view, 0, targetHeightPx).start();
    }

    public static void gone(View view) {
        int height = view.getHeight();
        ValueAnimator animator = createDropAnim(view, height, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public static ValueAnimator createDropAnim(View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        return animator;
    }
}
