/*
 * Animates Float values: getValue goes through the base class, while getFloatValue evaluates the
 * current keyframe directly as a primitive and skips the base class's value cache. Both paths need
 * non-null start and end values and let a value callback take over from the linear blend.
 */
package animation2;

import value.Keyframe;

import utils.MathLerp;

import java.util.List;

public class FloatKeyframeAnimation extends NumberKeyframeAnimation<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    public float getFloatValue() {
        return getFloatValueInternal(getCurrentKeyframe(), getInterpolatedProgress());
    }

    /**
     * Gets the current float value
     */
    float getFloatValueInternal(Keyframe<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // A callback returning null falls back to the blend here, whereas getValueInternal returns
        // that null unchanged.
        if (valueCallback != null) {
            Float value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue,
                    keyframeProgress, getLinearProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }

        // Uses the keyframe's primitive float accessors rather than unboxing startValue and
        // endValue.
        return MathLerp.lerpFloat(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

    /**
     * Gets the current float value
     */
    @Override
    Float getValueInternal(Keyframe<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            return valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue,
                    keyframeProgress, getLinearProgress(), getProgress());
        }

        return MathLerp.lerpFloat(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}
