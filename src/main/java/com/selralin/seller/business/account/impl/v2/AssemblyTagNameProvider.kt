/*
 * A no-argument function that builds a tag name by putting "assem_" in front of the name
 * ClassNameResolver gives for the stored class.
 */
package com.selralin.seller.business.account.impl.v2

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyTagNameProvider(private val kClass: KClass<*>) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = "assem_${ClassNameResolver.resolve(this.kClass).name}"
}
