/*
 * Builds a tag string by prefixing "assem_" to the name that ClassNameResolver gives for the
 * wrapped class, each time it is invoked.
 */
package com.selralin.seller.business.details

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTagProvider(private val kClass: KClass<*>) : () -> String {

    override fun invoke(): String {
        return "assem_${ClassNameResolver.resolve(kClass).name}"
    }
}
