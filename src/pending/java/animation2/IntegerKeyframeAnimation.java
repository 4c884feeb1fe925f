/*
 * Animates Integer values through the base class, blending each keyframe's ends with IntegerLerp
 * unless a value callback supplies the result.
 */
package animation2;

import value.Keyframe;

import utils.IntegerLerp;

import java.util.List;

public class IntegerKeyframeAnimation extends NumberKeyframeAnimation<Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Gets the current integer value.
     */
    @Override
    public Integer getValueInternal(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // Unboxed only after the null check, so these assignments cannot hit a null; the callback
        // still receives the boxed fields.
        int startValue = keyframe.startValue;
        int endValue = keyframe.endValue;

        if (valueCallback != null) {
            return valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue,
                    keyframeProgress, getLinearProgress(), getProgress());
        }

        // IntegerLerp.evaluate takes the progress first, then the start and end values.
        return IntegerLerp.evaluate(keyframeProgress, startValue, endValue);
    }
}
