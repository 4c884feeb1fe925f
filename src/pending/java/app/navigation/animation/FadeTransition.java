/*
 * Supplies 150 ms decelerating alpha animators: pop fades the leaving view out, and push fades the
 * arriving view in. The ValueAnimators have no target, so each update listener writes the animated
 * value to the view's alpha itself.
 */
package app.navigation.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.bytedance.scene.Scene;

import app.navigation.transition.AnimationInfo;
import app.navigation.transition.AnimationTransitionBase;

public class FadeTransition extends AnimationTransitionBase {

    @Override
    public boolean isSupported(@NonNull Class<? extends Scene> current, @NonNull Class<? extends Scene> next) {
        return true; // 任意两个场景可使用
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @NonNull
    @Override
    protected Animator createPopAnimator(AnimationInfo from, AnimationInfo to) {
        // Starts from the view's alpha at the moment the animator is created, so a view already at
        // 0.4 fades from 0.4 to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(from.view.getAlpha(), 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                from.view.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(150);
        return animator;
    }

    @NonNull
    @Override
    protected Animator createPushAnimator(AnimationInfo from, AnimationInfo to) {
        final View view = to.view;
        // The end value is the view's alpha read here, before any update. A view at 1 fades from 0
        // to 1, while one already at 0 shows no change.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, view.getAlpha());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(150);
        return animator;
    }
}
