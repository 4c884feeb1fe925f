/*
 * Completes push and pop transitions without animating. Each run method calls endRunnable at once
 * on the calling thread and leaves both views and the cancellation signal untouched. isSupported
 * accepts any pair of scene classes.
 */
package app.navigation.animation;

import androidx.annotation.NonNull;

import com.bytedance.scene.Scene;

import app.navigation.transition.AnimationInfo;
import app.navigation.transition.AnimationTransition;
import app.view.animation.AnimationCancellationSignal;

/**
 * 不执行动画，直接运行结束回调
 */
public class DefaultTransitionHelper extends AnimationTransition {

    @Override
    public void runPushAnimation(@NonNull AnimationInfo from, @NonNull AnimationInfo to, @NonNull Runnable endRunnable, @NonNull AnimationCancellationSignal cancellationSignal) {
        // The end callback's work is finished before this method returns.
        endRunnable.run();
    }

    @Override
    public void runPopAnimation(@NonNull AnimationInfo from, @NonNull AnimationInfo to, @NonNull Runnable endRunnable, @NonNull AnimationCancellationSignal cancellationSignal) {
        endRunnable.run();
    }

    @Override
    public boolean isSupported(@NonNull Class<? extends Scene> current, @NonNull Class<? extends Scene> next) {
        return true;
    }
}
