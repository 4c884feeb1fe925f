@file:JvmName("TypeParameterUtils")

package app.builtins

import descriptors.ClassDescriptor
import types.TypeSubstitution
import typeutil.asTypeProjection

/**
 * Construct a [TypeSubstitution] that maps each type parameter of [from] to the
 * corresponding type parameter (by index) of [to].
 */
fun buildSubstitution(from: ClassDescriptor, to: ClassDescriptor): TypeSubstitution {
    // Parameters are paired by position. assert only runs with JVM assertions enabled, and zip
    // otherwise drops unmatched trailing parameters.
    assert(from.declaredTypeParameters.size == to.declaredTypeParameters.size)
    val fromParams = from.declaredTypeParameters
    val toParams = to.declaredTypeParameters
    // E.g. from A<T> to B<U>: T's type constructor maps to U's default type as a projection.
    val mapping = fromParams.map { param ->
        param.typeConstructor
    }.zip(toParams.map { param ->
        param.defaultType.asTypeProjection()
    }).toMap()
    return TypeSubstitution.create(mapping)
}
