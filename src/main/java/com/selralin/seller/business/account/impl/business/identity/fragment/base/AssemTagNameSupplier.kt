/*
 * Builds a tag by joining the prefix "assem_" with the Java class name resolved from the stored
 * Kotlin class.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemTagNameSupplier(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.getJavaClass(this.kClass).getName();
    }
}
