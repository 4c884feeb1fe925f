/*
 * Builds a string key by joining the prefix "assem_" to the given class's JVM name.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.reflect.KClass

class AssemblyNameProvider(private val type: KClass<*>) : Function0<String> {

    override fun invoke(): String {
        return "assem_" + type.java.name
    }
}
