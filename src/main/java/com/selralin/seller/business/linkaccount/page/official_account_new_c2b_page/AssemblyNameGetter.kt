/*
 * Each call returns "assem_" followed by the name ClassNameResolver resolves for the held Kotlin
 * class, computed again every time.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemblyNameGetter(private val kClass: KClass<*>) : Function0<String> {
    override fun invoke(): String = "assem_${ClassNameResolver.resolve(kClass).name}"
}
