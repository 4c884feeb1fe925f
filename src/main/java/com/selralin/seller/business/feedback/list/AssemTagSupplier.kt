/*
 * Supplies the tag "assem_" followed by the Java class name resolved from the given KClass,
 * building it again on each call.
 */
package com.selralin.seller.business.feedback.list

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTagSupplier(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.toJavaClass(kClass).name
    }
}
