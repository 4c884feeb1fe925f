/*
 * Produces gradient colors by blending each keyframe's start and end into one GradientColor that
 * every call rewrites and returns.
 */
package animation2;

import model.GradientColor;

import value.Keyframe;

import java.util.List;

/**
 * Interpolates gradient colors into a single reused {@link GradientColor} instance.
 */
public class ColorKeyframeAnimation extends NumberKeyframeAnimation<GradientColor> {
    private final GradientColor gradientColor;

    public ColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        // Arrays are sized from the first keyframe's start value, or 0 when it is null; the list
        // must hold at least one keyframe.
        final GradientColor startValue = keyframes.get(0).startValue;
        int size =  startValue != null ? startValue.getSize() : 0;
        gradientColor = new GradientColor(new float[size], new int[size]);
    }

    @Override
    GradientColor getValueInternal(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        gradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return gradientColor;
    }
}
