/*
 * Returns assem_ followed by the class's JVM name, such as assem_a.B.
 */
package com.selralin.seller.business.linkaccount

import kotlin.reflect.KClass

class AssemNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
