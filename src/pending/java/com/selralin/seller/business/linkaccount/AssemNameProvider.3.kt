/*
 * Builds a name by prefixing the given class's JVM name with assem_, so a class com.x.Foo yields
 * assem_com.x.Foo.
 */
package com.selralin.seller.business.linkaccount

import kotlin.reflect.KClass

class AssemNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + kClass.java.name
}
