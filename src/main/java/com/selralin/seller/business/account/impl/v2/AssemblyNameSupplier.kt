/*
 * Wraps a KClass as a no-argument function that produces a name string on each call.
 */
package com.selralin.seller.business.account.impl.v2

import kotlin.reflect.KClass
import reflection.ClassNameResolver

/**
 * Supplies the assembly name `assem_<class name>`.
 */
class AssemblyNameSupplier(
    private val kClass: KClass<*>,
) : () -> String {
    override fun invoke(): String {
        // Prefixes assem_ to the name of the class that ClassNameResolver.getJavaClass returns.
        return "assem_" + ClassNameResolver.getJavaClass(kClass).name
    }
}
