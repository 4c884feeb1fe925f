/*
 * Builds a string key on each call by resolving the given class and prefixing its name with
 * assem_.
 */
package com.selralin.seller.business.view.cascade

import reflection.resolveClass
import kotlin.reflect.KClass

class AssemNameLookup(private val kClass: KClass<out Any>) : () -> String {
    override fun invoke(): String {
        val resolvedKClass = resolveClass(kClass)
        return "assem_${resolvedKClass.name}"
    }
}
