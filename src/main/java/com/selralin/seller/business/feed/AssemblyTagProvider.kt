/*
 * Builds a tag string by putting "assem_" in front of the wrapped class's JVM name.
 */
package com.selralin.seller.business.feed

import kotlin.reflect.KClass

class AssemblyTagProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${kClass.java.name}"
    }

}
