/*
 * Checks a Kotlin callable against the Java reflection objects behind it: field, getter, setter,
 * method, default-argument caller or constructor. It returns false as soon as any of these that
 * exists is not accessible. Absent objects are skipped, and an unknown kind of callable throws.
 */
package app.reflect2

import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import reflection.asKCallableImpl

/** Determines whether every Java reflection object behind this callable has been made accessible. */
fun KCallable<*>.isAccessible(): Boolean {
    // Branch order matters because KMutableProperty is also a KProperty, and getters and setters
    // are also KFunctions, so the more specific cases must match first.
    when (this) {
        is KMutableProperty<*> -> {
            // A null Java object makes the comparison false, so a property without a backing
            // field, for example, is not rejected here.
            if (javaField?.isAccessible == false) return false
            if (javaGetter?.isAccessible == false) return false
            if (javaSetter?.isAccessible == false) return false
        }
        is KProperty<*> -> {
            if (javaField?.isAccessible == false) return false
            if (javaGetter?.isAccessible == false) return false
        }
        is KProperty.Getter<*> -> {
            if (property.javaField?.isAccessible == false) return false
            if (javaMethod?.isAccessible == false) return false
        }
        is KMutableProperty.Setter<*> -> {
            if (property.javaField?.isAccessible == false) return false
            if (javaMethod?.isAccessible == false) return false
        }
        is KFunction<*> -> {
            if (javaMethod?.isAccessible == false) return false
            // The member behind defaultCaller is checked too, but only when it is an
            // AccessibleObject.
            val member = asKCallableImpl()?.defaultCaller?.member
            if (member is AccessibleObject && !member.isAccessible) return false
            if (javaConstructor?.isAccessible == false) return false
        }
        else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")
    }
    // Reached only when no existing Java object was found inaccessible.
    return true
}
