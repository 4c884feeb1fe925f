/*
 * Supplies, as a no-argument function, a key made of "assem_" followed by the Java class name of
 * the given Kotlin class.
 */
package com.selralin.seller.business.account.impl.business.register

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblerNameProvider(private val kClass: KClass<*>) : (() -> String) {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.toJavaClass(kClass).name
    }
}
