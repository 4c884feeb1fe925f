/*
 * Supplies a tag made of assem_ plus the given class's JVM name.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import kotlin.reflect.KClass

class AssemTagSupplier(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_${kClass.java.name}"
}
