/*
 * Declares one accessor that supplies a non-null PositionAnimator to its callers.
 */
package app.zoom;

import androidx.annotation.NonNull;

import animator.PositionAnimator;

public interface AnimatorProvider {

    /**
     * 提供 PositionAnimator
     *
     * @return PositionAnimator
     */
    @NonNull
    PositionAnimator getPositionAnimator();
}
