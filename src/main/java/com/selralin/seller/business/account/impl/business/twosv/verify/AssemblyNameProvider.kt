/*
 * Supplies, on each call, the Java class name of the given Kotlin class prefixed with "assem_".
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyNameProvider constructor(private val kClass: KClass<*>) :
    Function0<String> {
    override fun invoke(): String = "assem_" + ClassNameResolver.toJavaClass(kClass).name
}
