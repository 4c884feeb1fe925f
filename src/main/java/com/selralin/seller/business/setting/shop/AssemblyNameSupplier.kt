/*
 * Turns a stored class into a string key, built anew on each call as "assem_" plus the Java class
 * name that ClassNameResolver gives for it.
 */
package com.selralin.seller.business.setting.shop

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyNameSupplier(
    private val kClass: KClass<*>,
) : () -> String {
    override operator fun invoke(): String {
        return "assem_${ClassNameResolver.toJavaClass(kClass).name}"
    }
}
