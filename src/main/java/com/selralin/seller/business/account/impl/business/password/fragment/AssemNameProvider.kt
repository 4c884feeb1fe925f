/*
 * Returns assem_ followed by the name ClassNameResolver gives the held class, rebuilt on each
 * call.
 */
package com.selralin.seller.business.account.impl.business.password.fragment

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.resolve(kClass).name}"
    }
}
