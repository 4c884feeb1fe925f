/*
 * Prefixes "assem_" to the Java class name of the given Kotlin class; for example, com.x.Foo
 * yields "assem_com.x.Foo".
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyNameProvider(private val kClass: KClass<*>): Function0<String> {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.javaClassOf(kClass).name
    }
}
