/*
 * Builds push and pop animators that combine alpha changes with a vertical slide of 8% of the to
 * view's height. When the scene above the other is marked fallback, it hands off to a plain
 * FadeTransition instead. Each normal path creates three ObjectAnimators on the two views and
 * joins them with AnimatorHelper.playTogether.
 */
package app.navigation.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.bytedance.scene.Scene;

import app.navigation.transition.AnimationInfo;
import app.navigation.transition.AnimationTransitionBase;
import app.navigation.transition.AnimatorHelper;

public class FadeSlideTransition extends AnimationTransitionBase {

    private FadeTransition fadeDelegate = new FadeTransition();

    @Override
    public boolean isSupported(@NonNull Class<? extends Scene> current, @NonNull Class<? extends Scene> next) {
        return true;
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @NonNull
    @Override
    protected Animator createPopAnimator(AnimationInfo from, AnimationInfo to) {
        // Pop checks from and push checks to, so in both directions the fallback flag is read from
        // the scene that sits above the other.
        if (from.fallback) {
            return fadeDelegate.createPopAnimator(from, to);
        }

        View toView = to.view;
        View fromView = from.view;
        ValueAnimator fadeOut = ObjectAnimator.ofFloat(fromView, View.ALPHA, 1, 0);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.setDuration(150);
        // With the 50 ms delay, the fade runs from 50 to 200 ms and ends together with the two 200
        // ms animators.
        fadeOut.setStartDelay(50);

        // The slide distance comes from the to view's height: for a 1000 px tall view, the leaving
        // view moves from 0 to 80 px down. getHeight is read here, so a view not yet laid out
        // gives 0 and no slide.
        ValueAnimator fromSlide = ObjectAnimator.ofFloat(fromView, View.TRANSLATION_Y, 0, toView.getHeight() * 0.08f);
        fromSlide.setInterpolator(new AccelerateInterpolator(2));
        fromSlide.setDuration(200);

        // Despite its name, this animates alpha, bringing the revealed view from 0.7 to fully
        // opaque.
        ValueAnimator toSlide = ObjectAnimator.ofFloat(toView, View.ALPHA, 0.7f, 1);
        toSlide.setInterpolator(new LinearOutSlowInInterpolator());
        toSlide.setDuration(200);
        return AnimatorHelper.playTogether(fadeOut, fromSlide, toSlide);
    }

    @NonNull
    @Override
    protected Animator createPushAnimator(AnimationInfo from, AnimationInfo to) {
        if (to.fallback) {
            return fadeDelegate.createPushAnimator(from, to);
        }

        View fromView = from.view;
        View toView = to.view;
        // Animates alpha from 1 to 1, so the covered view stays opaque for the 120 ms.
        ValueAnimator fromAlpha = ObjectAnimator.ofFloat(fromView, View.ALPHA, 1, 1);
        fromAlpha.setInterpolator(new FastOutSlowInInterpolator());
        fromAlpha.setDuration(120);

        ValueAnimator toFade = ObjectAnimator.ofFloat(toView, View.ALPHA, 0, 1);
        toFade.setInterpolator(new DecelerateInterpolator(2));
        toFade.setDuration(120);

        // The new view starts 8% of its own height below its place, e.g. 80 px for a 1000 px view,
        // and settles to 0 over 200 ms. Its 120 ms fade-in finishes first.
        ValueAnimator toSlide = ObjectAnimator.ofFloat(toView, View.TRANSLATION_Y, toView.getHeight() * 0.08f, 0);
        toSlide.setInterpolator(new DecelerateInterpolator(2.5f));
        toSlide.setDuration(200);
        return AnimatorHelper.playTogether(fromAlpha, toFade, toSlide);
    }
}
