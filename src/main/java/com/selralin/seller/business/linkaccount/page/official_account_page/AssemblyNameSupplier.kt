/*
 * Zero-argument function that builds a name from the prefix "assem_" followed by the name of the
 * Java class that ClassNameResolver.javaClassOf returns for kClass.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyNameSupplier(
    private val kClass: KClass<*>
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.javaClassOf(kClass).name
    }
}
