/*
 * Drives an interactive transition between two scenes: start prepares the target view and a
 * cancellation signal, setProgress moves every animated value while the gesture runs, and animate
 * or cancel ends it. animate runs a 150 ms animation to 1 or 0 depending on isComplete, then
 * finishes or rolls back; cancel rolls back at once. A static pending signal lets cancelPending
 * abort the most recently started transition from anywhere. Subclasses supply the animated values
 * and the completion rule.
 */
package app.transition2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.os.CancellationSignal;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.bytedance.scene.Scene;
import com.bytedance.scene.navigation.NavigationScene;

import animator.AccountDeleteState;

import java.util.ArrayList;
import java.util.List;

import anim.AnimatedValue;

public abstract class SceneTransition {
    public interface TransitionListener {

        void onStart();

        void onProgress(float progress);

        void onFinish();
    }

    private boolean running = false;

    private NavigationScene navigationScene;
    private Scene fromScene, toScene;

    private CancellationSignal signal;
    /**
     * Shared by all instances: it holds the signal of the last started transition until that
     * transition finishes, so a newer start replaces it.
     */
    private static CancellationSignal pendingSignal;

    private List<AnimatedValue> animators;

    private TransitionListener listener;

    public static void cancelPending() {
        if (pendingSignal != null) {
            pendingSignal.cancel();
            pendingSignal = null;
        }
    }

    private float progress;
    private int visibility;
    private Drawable background;

    protected abstract boolean isComplete(float progress);

    protected abstract List<AnimatedValue> createAnimators(Scene from, Scene to);

    protected abstract void onFinished();


    protected abstract void onCancelled();

    public abstract boolean isSupported(Scene from, Scene to);

    public void start(NavigationScene navigationScene, Scene fromScene, Scene toScene) {
        running = true;
        this.navigationScene = navigationScene;
        this.fromScene = fromScene;
        this.toScene = toScene;
        this.animators = createAnimators(fromScene, toScene);
        // Progress callbacks need the listener set before start; the extra value starts at 1 and
        // reports each change through onProgress.
        if (listener != null) {
            animators.add(new ProgressAnimator(1));
        }
        // The target's visibility and the source's background are saved so finishCancelled can
        // restore them.
        visibility = toScene.J0().getVisibility();
        toScene.J0().setVisibility(View.VISIBLE);
        background = fromScene.J0().getBackground();
        ViewCompat.setBackground(fromScene.J0(), null);
        signal = new CancellationSignal();
        // Before animate runs, cancelling the signal takes the immediate cancel path.
        signal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                cancel();
            }
        });
        pendingSignal = signal;
        if (listener != null) {
            listener.onStart();
        }
    }

    private void finishAnimated() {
        clearPendingSignal();
        navigationScene.u1();
        onFinished();
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void clearPendingSignal() {
        if (pendingSignal == signal) {
            pendingSignal = null;
        }
    }

    private void finishCancelled() {
        clearPendingSignal();
        navigationScene.u1();
        toScene.J0().setVisibility(visibility);
        ViewCompat.setBackground(fromScene.J0(), background);
        onCancelled();
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void animate() {
        if (!running) {
            return;
        }
        running = false;
        float from = progress;
        progress = 0f;
        // The last dragged progress decides the outcome through isComplete; each value then
        // animates from its current value to 1 or 0.
        final boolean complete = isComplete(from);
        float to = complete ? 1f : 0f;


        List<Animator> values = new ArrayList<>();
        for (AnimatedValue value : animators) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(value, AnimatedValue.VALUE, value.getValue(), to);
            objectAnimator.setDuration(150);
            values.add(objectAnimator);
        }


        final Animator animatorSet = AccountDeleteState.playTogether(values);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a completed target reached without interruption finishes; a cancel during
                // the animation, or a target of 0, restores the saved state.
                if (complete && !cancelled) {
                    finishAnimated();
                } else {
                    finishCancelled();
                }
            }
        });
        animatorSet.setInterpolator(new LinearOutSlowInInterpolator());
        animatorSet.start();
        // running is already false here, so setProgress returns before it would touch the dropped
        // list.
        animators = null;
        // After animate, cancelling the signal stops the animator set instead, and onAnimationEnd
        // then takes the rollback path.
        signal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                animatorSet.cancel();
            }
        });
    }

    public void cancel() {
        if (!running) {
            return;
        }
        // Progress is reset before running is cleared, because setProgress ignores calls once
        // running is false; every value goes back to 0.
        setProgress(0);
        running = false;
        finishCancelled();
    }

    public void setListener(TransitionListener listener) {
        this.listener = listener;
    }

    private class ProgressAnimator extends AnimatedValue {
        private ProgressAnimator(float defaultValue) {
            super(defaultValue);
        }

        @Override
        public void onValueChanged(float value) {
            if (listener != null) {
                listener.onProgress(value);
            }
        }
    }

    public void setProgress(float progress) {
        // Calls outside a running transition are ignored, which also keeps this loop off the list
        // that animate has nulled.
        if (!running) {
            return;
        }
        for (AnimatedValue value : animators) {
            value.setValue(progress);
        }
        this.progress = progress;
    }
}
