/*
 * Maps a progress value to the keyframe that covers it and turns that keyframe's start and end
 * into an output value, which subclasses compute in getValueInternal. setProgress clamps the input
 * to the keyframes' span, stores it and notifies registered listeners when the value may have
 * changed; getValue then finds the current keyframe, normalizes progress within it, runs that
 * keyframe's interpolator and asks the subclass for the value. When FeatureFlags.Holder.enabled is
 * set at construction, a KeyframeSet chosen by keyframe count tracks the current keyframe,
 * memoizes the span bounds, suppresses notifications that cannot change the output and lets
 * getValue reuse its last result.
 */
package animation2;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.FeatureFlags;

import value.Keyframe;
import value.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseKeyframeAnimation takes a list of {@link Keyframe} and returns an interpolated
 * value based on the current animation progress, contained in the range [0,1], where 0 indicates
 * the start of the animation, and 1 indicates the end.
 *
 * @param <K> Keyframe type.
 * @param <A> The type of the animation's output. The Keyframe data type may be different or the
 *            same (such as with floats in {@link FloatKeyframeAnimation})
 */
public abstract class BaseKeyframeAnimation<K, A> {
    private final List<? extends Keyframe<K>> keyframes;
    final List<AnimationListener> listeners = new ArrayList<>();
    /**
     * Set only by setDiscrete and never cleared; once true, getLinearProgress returns 0 for every
     * progress.
     */
    private boolean isDiscrete = false;
    @Nullable
    protected ValueCallback<A> valueCallback;
    /**
     * Last keyframe found by the list-scanning lookup in getCurrentKeyframe, reused while it still
     * contains the progress.
     */
    @Nullable
    private Keyframe<K> startKeyframe;
    protected float progress = 0f;
    /**
     * Last value built by getValue on the cached path, returned unchanged while the KeyframeSet
     * reports the progress as already cached.
     */
    @Nullable
    private A cachedValue = null;
    /**
     * -1 marks a bound not yet read from the KeyframeSet; the bounds are annotated to lie in
     * [0,1], so the marker cannot match a real bound.
     */
    private float startProgress = -1f;
    private float endProgress = -1f;
    /**
     * Null unless the flag was on at construction; every cached branch checks both the flag and
     * null, so turning the flag on later still leaves this instance on the list-scanning paths.
     */
    private KeyframeSet<K> keyframeCache;

    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        if (FeatureFlags.Holder.enabled) {
            this.keyframeCache = createKeyframeCache(keyframes);
        }
        this.keyframes = keyframes;
    }

    /**
     * Chooses by size: no keyframes gives EmptyKeyframes, one gives SingleKeyframe, two or more
     * give DiscreteKeyframes.
     */
    private static <T> KeyframeSet<T> createKeyframeCache(List<? extends Keyframe<T>> keyframes) {
        if (keyframes.isEmpty()) {
            return new EmptyKeyframes<>();
        }
        if (keyframes.size() == 1) {
            return new SingleKeyframe<>(keyframes);
        }
        return new DiscreteKeyframes<>(keyframes);
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * With a cache, the set's current keyframe is returned as is; it moves only when setProgress
     * calls needsUpdate. Otherwise the previous hit is reused if it still contains progress, else
     * the final keyframe is taken when progress is at or past its start, or the list is walked
     * backward to the first keyframe containing progress, ending on index 0 if none does. This
     * path needs at least one keyframe.
     */
    protected Keyframe<K> getCurrentKeyframe() {
        if (FeatureFlags.Holder.enabled) {
            KeyframeSet<K> keyframeSet = this.keyframeCache;
            if (keyframeSet != null) {
                return keyframeSet.getCurrentKeyframe();
            }
        }
        if (startKeyframe != null && startKeyframe.containsProgress(progress)) {
            return startKeyframe;
        }
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        startKeyframe = keyframe;
        return keyframe;
    }

    @FloatRange(from = 0f, to = 1f)
    private float getStartProgress() {
        if (FeatureFlags.Holder.enabled) {
            KeyframeSet<K> keyframeSet = this.keyframeCache;
            if (keyframeSet != null) {
                // Read from the set on first use and served from the field after that.
                if (startProgress == -1f) {
                    startProgress = keyframeSet.getStartProgress();
                }
                return startProgress;
            }
        }
        // Without a cache the bound is read fresh each time; an empty list spans from 0, the same
        // as EmptyKeyframes.
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    @FloatRange(from = 0f, to = 1f)
    float getEndProgress() {
        if (FeatureFlags.Holder.enabled) {
            KeyframeSet<K> keyframeSet = this.keyframeCache;
            if (keyframeSet != null) {
                if (endProgress == -1f) {
                    endProgress = keyframeSet.getEndProgress();
                }
                return endProgress;
            }
        }
        // An empty list ends at 1 here, the same bound EmptyKeyframes reports.
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    /**
     * Returns a value between 0-1. If {@link #isDiscrete } is true it will return 0
     * Gets the progress normalized across the current keyframe start and end times. This
     * is the input progress with the keyframe time applied and does not run through
     * the interpolator.
     */
    float getLinearProgress() {
        if (isDiscrete) {
            return 0f;
        }

        Keyframe<K> keyframe = getCurrentKeyframe();
        // A static keyframe returns 0 before the division, so its span is never used as a divisor.
        if (keyframe.isStatic()) {
            return 0f;
        }
        // Example: a keyframe from 0.2 to 0.6 at progress 0.3 gives (0.3 - 0.2) / 0.4 = 0.25.
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /**
     * Same as {@link #getLinearProgress()} but also applies the keyframe interpolator
     */
    protected float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // A discrete animation feeds 0 into the interpolator, so its result is whatever the
        // interpolator gives at 0.
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    public float getProgress() {
        return progress;
    }

    public A getValue() {
        if (FeatureFlags.Holder.enabled && keyframeCache != null) {
            float interpolatedProgress = getInterpolatedProgress();
            // A value callback forces recomputation and short-circuits isCachedFor, so the set's
            // recorded progress is left untouched; otherwise isCachedFor both tests and records
            // the progress, so a second call at the same progress returns cachedValue without
            // calling getValueInternal.
            if (valueCallback != null || !keyframeCache.isCachedFor(interpolatedProgress)) {
                cachedValue = getValueInternal(getCurrentKeyframe(), interpolatedProgress);
            }
            return cachedValue;
        } else {
            // Without a cache, every call recomputes through getValueInternal.
            return getValueInternal(getCurrentKeyframe(), getInterpolatedProgress());
        }
    }

    /**
     * Computes the value for the given keyframe at the given interpolated progress.
     */
    abstract A getValueInternal(Keyframe<K> keyframe, float keyframeProgress);

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public void setDiscrete() {
        isDiscrete = true;
    }

    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        if (FeatureFlags.Holder.enabled) {
            // An empty cached set makes this a no-op: progress keeps its old value and no listener
            // runs.
            if (this.keyframeCache != null && this.keyframeCache.isEmpty()) {
                return;
            }
        }
        // Clamps into the keyframes' span; with a span of 0.1 to 0.9, 0.95 is stored as 0.9 and
        // 0.05 as 0.1.
        if (progress < getStartProgress()) {
            progress = getStartProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }

        // Unchanged progress after clamping returns early, so repeated calls at a bound notify
        // nobody.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        if (FeatureFlags.Holder.enabled) {
            // needsUpdate must see every stored change because DiscreteKeyframes moves its current
            // keyframe inside it; a false result skips notification, but the new progress is
            // already stored.
            if (this.keyframeCache != null && !this.keyframeCache.needsUpdate(progress)) {
                return;
            }
        }
        notifyListeners();
    }

    public void setValueCallback(@Nullable ValueCallback<A> valueCallback) {
        // The replaced callback has its animation set to null before the new one is linked to this
        // animation.
        if (this.valueCallback != null) {
            this.valueCallback.setAnimation(null);
        }
        this.valueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    public interface AnimationListener {
        void onValueChanged();
    }

    /**
     * Strategy built by createKeyframeCache; implementations hold the current keyframe and the
     * last progress seen, which the outer class consults on its cached paths.
     */
    private interface KeyframeSet<T> {

        /**
         * Returns true if listeners should be notified for the given progress
         */
        boolean needsUpdate(float progress);

        boolean isEmpty();

        Keyframe<T> getCurrentKeyframe();

        @FloatRange(from = 0f, to = 1f)
        float getStartProgress();

        /**
         * Returns true if the value of the keyframe at the current progress has been cached
         */
        boolean isCachedFor(float progress);

        @FloatRange(from = 0f, to = 1f)
        float getEndProgress();
    }

    /**
     * Used for an empty keyframe list; reports the default span 0 to 1 and throws
     * IllegalStateException from getCurrentKeyframe and isCachedFor.
     */
    private static final class EmptyKeyframes<T> implements KeyframeSet<T> {

        @Override
        public boolean needsUpdate(float progress) {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public float getStartProgress() {
            return 0;
        }

        @Override
        public boolean isCachedFor(float progress) {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public float getEndProgress() {
            return 1;
        }
    }

    /**
     * With one keyframe the current keyframe never changes, so needsUpdate reports a change only
     * for a non-static keyframe.
     */
    private static final class SingleKeyframe<T> implements KeyframeSet<T> {
        @NonNull
        private final Keyframe<T> keyframe;
        private float cachedProgress = -1f;

        SingleKeyframe(List<? extends Keyframe<T>> keyframes) {
            this.keyframe = keyframes.get(0);
        }

        @Override
        public boolean needsUpdate(float progress) {
            return !keyframe.isStatic();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return keyframe;
        }

        @Override
        public float getStartProgress() {
            return keyframe.getStartProgress();
        }

        /**
         * Compares by exact float equality with the last progress seen, then records the new one;
         * the initial -1 makes the first call return false for any other value.
         */
        @Override
        public boolean isCachedFor(float progress) {
            if (cachedProgress == progress) {
                return true;
            }
            cachedProgress = progress;
            return false;
        }

        @Override
        public float getEndProgress() {
            return keyframe.getEndProgress();
        }
    }

    /**
     * Tracks the current keyframe among two or more and moves it only inside needsUpdate.
     */
    private static final class DiscreteKeyframes<T> implements KeyframeSet<T> {
        private final List<? extends Keyframe<T>> keyframes;
        @NonNull
        private Keyframe<T> currentKeyframe;

        private Keyframe<T> cachedKeyframe = null;
        private float cachedProgress = -1f;

        DiscreteKeyframes(List<? extends Keyframe<T>> keyframes) {
            this.keyframes = keyframes;
            // Runs while currentKeyframe is still null, so the skip inside findKeyframe matches
            // nothing on this first search.
            this.currentKeyframe = findKeyframe(0f);
        }

        /**
         * find the current progress keyframe in the data.
         */
        private Keyframe<T> findKeyframe(float progress) {
            // Tests the final keyframe first, then indices size-2 down to 1, skipping
            // currentKeyframe, and falls back to index 0 without testing it. Example with starts
            // 0, 0.3 and 0.7: progress 0.8 returns index 2 at once, 0.5 returns index 1 if its
            // span holds 0.5, and 0.1 ends at index 0 when index 1 does not hold it.
            Keyframe<T> keyframe = keyframes.get(keyframes.size() - 1);
            if (progress >= keyframe.getStartProgress()) {
                return keyframe;
            }

            // Search backward, skipping the current keyframe and the first one.
            for (int i = keyframes.size() - 2; i >= 1; i--) {
                keyframe = keyframes.get(i);
                if (currentKeyframe == keyframe) {
                    continue;
                }
                if (keyframe.containsProgress(progress)) {
                    return keyframe;
                }
            }
            return keyframes.get(0);
        }

        @Override
        public boolean needsUpdate(float progress) {
            // Staying inside the current keyframe reports a change only for a non-static one;
            // leaving it always reports a change after moving to the newly found keyframe.
            if (currentKeyframe.containsProgress(progress)) {
                return !currentKeyframe.isStatic();
            }
            currentKeyframe = findKeyframe(progress);
            return true;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        @NonNull
        public Keyframe<T> getCurrentKeyframe() {
            return currentKeyframe;
        }

        @Override
        public float getStartProgress() {
            return keyframes.get(0).getStartProgress();
        }

        @Override
        public boolean isCachedFor(float progress) {
            // Keyed on keyframe identity as well as progress, since the same normalized progress
            // in another keyframe yields a different value.
            if (cachedKeyframe == currentKeyframe && cachedProgress == progress) {
                return true;
            }
            cachedKeyframe = currentKeyframe;
            cachedProgress = progress;
            return false;
        }

        @Override
        public float getEndProgress() {
            return keyframes.get(keyframes.size() - 1).getEndProgress();
        }
    }
}
