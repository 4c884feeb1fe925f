/*
 * Returns "assem_" followed by the Java class name resolved for the wrapped Kotlin class, worked
 * out on each call.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemTagProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.getJavaClass(kClass).getName();
    }
}
