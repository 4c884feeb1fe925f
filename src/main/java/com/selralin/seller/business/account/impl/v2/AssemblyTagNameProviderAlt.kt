/*
 * A no-argument function that returns "assem_" followed by the resolved name of the class it was
 * given at construction.
 */
package com.selralin.seller.business.account.impl.v2

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyTagNameProviderAlt(private val kClass: KClass<*>) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = "assem_${ClassNameResolver.resolve(this.kClass).name}"
}
