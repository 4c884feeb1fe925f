/*
 * Builds the same "assem_"-prefixed string from the resolved class name, recomputing it on every
 * invoke, so nothing is cached.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemTagFactory(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return ("assem_" + ClassNameResolver.resolve(kClass).name)
    }
}
