/*
 * Builds capture-aware type substitutions: makeCapturedSubstitution rewrites each argument through
 * buildSubstitutedProjection, which keeps, unwraps or captures it depending on how its projection
 * kind compares with the type parameter's variance. Indexed substitutions are rebuilt eagerly; any
 * other substitution is wrapped and rewritten on each lookup.
 */
package app.provider4

import app.concurrent2.LockStorage
import app.descriptors.TypeParameterDescriptor
import app.types.DeferredType
import app.types.DelegatingTypeSubstitution
import app.types.IndexedParametersSubstitution
import app.types.KotlinType
import app.types.TypeProjection
import app.types.TypeProjectionImpl
import app.types.TypeSubstitution
import app.types.Variance

private fun buildSubstitutedProjection(
    argument: TypeProjection, typeParameter: TypeParameterDescriptor?
): TypeProjection {
    // Without a parameter to compare against, or for an invariant argument, nothing is captured.
    if (typeParameter == null || argument.projectionKind === Variance.INVARIANT) return argument

    if (typeParameter.variance === argument.projectionKind) {
        // The parameter and the argument has the same variance. Conflict (capturing an 'in' or an 'out') does not occur
        // or
        // A star projection Type<*> is being captured.
        val tmp: KotlinType
        if ((argument.isStarProjection)) {
            // The star's type is not read directly but wrapped in a DeferredType over
            // ProjectionSupplier with LockStorage.NO_LOCKS.
            tmp = DeferredType(LockStorage.NO_LOCKS, ProjectionSupplier(argument))
        } else {
            tmp = argument.type
        }
        return TypeProjectionImpl(tmp)
    } else {
        val captured = createCapturedType(argument)
        return TypeProjectionImpl(captured)
    }
}

fun getProjectionType(typeProjection: TypeProjection): KotlinType {
    return typeProjection.type
}

fun createCapturedType(
    projection: TypeProjection
): KotlinType {
    return CapturedType(projection)
}

fun KotlinType.isCapturedType(): Boolean {
    return this.constructor is app.provider4.CapturedTypeConstructor
}

fun TypeSubstitution.makeCapturedSubstitution(
    approximateCovariantProjections: Boolean = true
): TypeSubstitution {
    if (this is IndexedParametersSubstitution) {
        val parameters: Array<TypeParameterDescriptor> = this.parameters
        val arguments: Array<TypeProjection> = this.arguments
        // zip stops at the shorter array, so extra arguments or parameters are dropped.
        val capturedArguments: Array<TypeProjection> = arguments
            .zip(parameters)
            .map { (argument, typeParameter) -> buildSubstitutedProjection(argument, typeParameter) }
            .toTypedArray()

        return IndexedParametersSubstitution(
            parameters, capturedArguments,
            approximateCovariantProjections
        )
    }
    return object : DelegatingTypeSubstitution(this) {
        override fun approximateCovariant(): Boolean {
            return approximateCovariantProjections
        }

        override fun get(
            key: KotlinType
        ): TypeProjection? {
            // Keys the delegate does not map stay null; a key whose constructor is not a type
            // parameter is passed with no parameter and so comes back unchanged.
            val originalProjection = super.get(key)
            if (originalProjection == null) return null

            val descriptor = key.constructor.declarationDescriptor
            val typeParameter = if (descriptor is TypeParameterDescriptor) descriptor else null

            return buildSubstitutedProjection(originalProjection, typeParameter)
        }
    }
}
