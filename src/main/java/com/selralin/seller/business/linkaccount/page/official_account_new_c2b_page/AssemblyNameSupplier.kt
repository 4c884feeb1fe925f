/*
 * Supplies a string key by prefixing "assem_" to the Java class name resolved for the given
 * KClass, recomputed on each call.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.reflect.KClass

import reflection.ClassNameResolver

class AssemblyNameSupplier(
    private val kClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.javaClassOf(kClass).name
    }
}
