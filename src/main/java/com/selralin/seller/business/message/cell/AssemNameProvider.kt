/*
 * Builds a name for the given class by putting "assem_" in front of the class name that
 * ClassNameResolver gives for it.
 */
package com.selralin.seller.business.message.cell

import reflection.ClassNameResolver
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemNameProvider(private val kClass: KClass<*>) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        // The name is worked out again on every call and is not cached here.
        return "assem_" + ClassNameResolver.resolve(kClass).name
    }
}
