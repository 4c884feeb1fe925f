/*
 * Supplies the view model key: "assem_" followed by the Java class name of the given Kotlin class.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class VmKeyProvider(private val kClass: KClass<*>) : () -> String {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.toJavaClass(kClass).name
    }
}
