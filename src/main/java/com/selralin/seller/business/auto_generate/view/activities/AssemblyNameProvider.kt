package com.selralin.seller.business.auto_generate.view.activities

import reflection.ClassNameResolver
import kotlin.reflect.KClass

/**
 * A function literal that provides the assem name for the class resolved from a [KClass].
 */
class AssemblyNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        // If the resolved class name is "X", this returns "assem_X".
        return "assem_${ClassNameResolver.resolve(kClass).name}"
    }
}
