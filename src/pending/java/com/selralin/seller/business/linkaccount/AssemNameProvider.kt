/*
 * Produces the name string "assem_" followed by the given class's JVM name, rebuilt on each
 * invocation.
 */
package com.selralin.seller.business.linkaccount

import kotlin.reflect.KClass

class AssemNameProvider<T : Any>(private val kClass: KClass<T>) : () -> String {
    override fun invoke(): String = getAssemName()

    private fun getAssemName(): String {
        return assemName
    }

    private val assemName: String
        get() = "assem_${kClass.java.name}"
}
