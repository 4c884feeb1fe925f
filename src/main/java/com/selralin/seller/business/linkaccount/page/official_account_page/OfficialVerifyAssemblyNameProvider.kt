/*
 * Supplies a name on demand: the prefix assem_ joined to the JVM class name resolved for kClass.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class OfficialVerifyAssemblyNameProvider(private val kClass: KClass<*>) : () -> String {

    override fun invoke() = "assem_" + ClassNameResolver.javaClassOf(kClass).name
}
