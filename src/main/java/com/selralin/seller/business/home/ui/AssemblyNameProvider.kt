/*
 * Yields "assem_" plus the wrapped class's JVM name, for example "assem_a.B".
 */
package com.selralin.seller.business.home.ui

import kotlin.reflect.KClass

class AssemblyNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + kClass.java.name
}
