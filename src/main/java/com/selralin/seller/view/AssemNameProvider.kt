/*
 * Builds a name by putting "assem_" in front of the name that ClassNameResolver.resolve returns
 * for the given class.
 */
package com.selralin.seller.view

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemNameProvider(
    private val assemClass: KClass<*>
) : () -> String {

    override fun invoke(): String {
        return "assem_${ClassNameResolver.resolve(assemClass).name}"
    }
}
