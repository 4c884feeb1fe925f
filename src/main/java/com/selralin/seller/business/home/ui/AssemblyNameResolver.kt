/*
 * Builds a name string by prefixing the wrapped class's JVM name with "assem_".
 */
package com.selralin.seller.business.home.ui

import kotlin.reflect.KClass

class AssemblyNameResolver(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + kClass.java.name
}
