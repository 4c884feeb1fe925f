/*
 * Builds a tag string by prefixing "assem_" to the given class's JVM name.
 */
package com.selralin.seller.business.feedback.search

import kotlin.reflect.KClass

class AssemTagProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }

}
