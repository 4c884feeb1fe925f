/*
 * Maps a Kotlin classifier or type to the class that stands for it after erasure. A class maps to
 * itself. A type parameter maps to the erasure of its first bound that is neither an interface nor
 * an annotation, otherwise to its first bound, and to Any when it has no bounds.
 */
package app.reflect2

import descriptors.ClassDescriptor
import descriptors.ClassKind
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import reflection.KTypeImpl
import reflection.ReflectionInternalError

fun KClassifier.jvmErasure(): KClass<*> =
    when (this) {
        is KClass<*> ->
            this

        is KTypeParameter ->
            // A bound that is a class (not an interface or annotation) is preferred over the first bound.
            upperBounds.firstOrNull {
                // Each bound is cast to KTypeImpl, and the cast throws for any other KType.
                val classDescriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                // For T : Comparable<T>, Number the result is Number; for T : Comparable<T> alone
                // it is Comparable.
                classDescriptor != null && classDescriptor.kind != ClassKind.INTERFACE && classDescriptor.kind != ClassKind.ANNOTATION_CLASS
            }?.jvmErasure()
                ?: upperBounds.firstOrNull()?.jvmErasure()
                ?: Any::class

        else ->
            throw ReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }

/**
 * A type with no classifier cannot be erased and raises ReflectionInternalError.
 */
fun KType.jvmErasure(): KClass<*> = (classifier ?: throw ReflectionInternalError("Cannot calculate JVM erasure for type: $this")).jvmErasure()
