/*
 * Pairs a type parameter with in and out constructor descriptors and checks whether they agree.
 */
package types

import model.ConstructorDescriptor
import descriptor.TypeParameterDescriptor
import checker.TypeCheckerUtils

private class CapturedTypeProjection(
    val typeParameter: TypeParameterDescriptor,
    val inProjection: ConstructorDescriptor,
    val outProjection: ConstructorDescriptor
) {
    /**
     * Rechecked on each read through TypeCheckerUtils.
     */
    val hasCompatibleProjections: Boolean
        get() = TypeCheckerUtils.isSubtypeOf(inProjection, outProjection)
}
