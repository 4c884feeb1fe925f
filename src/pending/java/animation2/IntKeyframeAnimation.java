/*
 * Animates Integer values, with getIntValue computing a primitive int for the current keyframe
 * directly and bypassing the cached getValue path of the base class. Each evaluation throws
 * IllegalStateException when a keyframe lacks a start or end value, and a value callback, when
 * set, is asked before the blend.
 */
package animation2;

import value.Keyframe;

import utils.MathLerp;

import java.util.List;

public class IntKeyframeAnimation extends NumberKeyframeAnimation<Integer> {
    public IntKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public int getIntValue() {
        return getIntValueInternal(getCurrentKeyframe(), getInterpolatedProgress());
    }

    /**
     * Gets the current integer value
     */
    int getIntValueInternal(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            Integer value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue,
                    keyframeProgress, getLinearProgress(), getProgress());
            // Only a non-null callback result wins here; null falls through to lerpInt, while
            // getValueInternal returns the callback's result even when it is null.
            if (value != null) {
                return value;
            }
        }

        // Reads the keyframe's int accessors instead of unboxing the fields.
        return MathLerp.lerpInt(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
    }

    /**
     * Gets the current integer value
     */
    @Override
    Integer getValueInternal(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            return valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue,
                    keyframeProgress, getLinearProgress(), getProgress());
        }

        return MathLerp.lerpInt(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}
