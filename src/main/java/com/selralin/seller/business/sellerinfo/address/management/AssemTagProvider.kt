/*
 * Builds a tag string by prefixing "assem_" to the class's JVM name.
 */
package com.selralin.seller.business.sellerinfo.address.management

import kotlin.reflect.KClass

class AssemTagProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + kClass.java.name
}
