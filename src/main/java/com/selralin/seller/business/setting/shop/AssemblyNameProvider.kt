/*
 * Supplies a name made by prefixing "assem_" to the name ClassNameResolver resolves for clazz.
 */
package com.selralin.seller.business.setting.shop

import kotlin.reflect.KClass

import reflection.ClassNameResolver

internal class AssemblyNameProvider(private val clazz: KClass<*>) : () -> String {
    override fun invoke() =
        "assem_" + ClassNameResolver.resolve(clazz).name
}
