/*
 * Builds a string by prefixing "assem_" to the name that ClassNameResolver returns for the given
 * class, recomputed on each invoke.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemNameFactory(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return ("assem_" + ClassNameResolver.resolve(kClass).name)
    }
}
