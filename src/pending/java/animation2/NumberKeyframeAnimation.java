package animation2;

import value.Keyframe;

import java.util.List;

// Base for animations whose keyframe type and output type are the same.
abstract class NumberKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
    /**
     * Passes the list unchanged; the base constructor chooses the keyframe set.
     */
    NumberKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
