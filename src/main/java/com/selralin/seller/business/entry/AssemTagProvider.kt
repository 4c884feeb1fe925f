/*
 * Builds a string tag for a Kotlin class by prefixing "assem_" to its Java class name, so a class
 * com.x.Foo gives "assem_com.x.Foo".
 */
package com.selralin.seller.business.entry

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTagProvider(private val kClass: KClass<*>) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.toJavaClass(kClass).name}"
    }
}
