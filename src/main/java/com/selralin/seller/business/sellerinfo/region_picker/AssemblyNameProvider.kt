/*
 * Produces, when invoked, the string "assem_" followed by the Java class name that
 * ClassNameResolver gives for kClass.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemblyNameProvider(
    private val kClass: KClass<*>
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String =
        "assem_${ClassNameResolver.getJavaClass(kClass).name}"
}
