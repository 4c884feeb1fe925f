/*
 * Returns "assem_" followed by the wrapped class's fully qualified JVM name, built fresh on every
 * call.
 */
package com.selralin.seller.business.linkaccount

import kotlin.reflect.KClass

class AssemblyNameProvider(
    private val kClass: KClass<*>,
) : () -> String {
    override fun invoke(): String = "assem_" + kClass.java.name
}
