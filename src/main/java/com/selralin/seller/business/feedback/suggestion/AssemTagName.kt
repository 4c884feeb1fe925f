/*
 * Produces a tag string: "assem_" followed by the wrapped class's JVM name.
 */
package com.selralin.seller.business.feedback.suggestion

import kotlin.reflect.KClass

class AssemTagName(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${kClass.java.name}"
    }
}
