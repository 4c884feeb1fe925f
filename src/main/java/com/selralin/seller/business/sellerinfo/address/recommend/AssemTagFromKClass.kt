/*
 * Builds a tag by prefixing "assem_" to the Java class name resolved for the given KClass.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import kotlin.reflect.KClass
import reflection.ClassNameResolver

internal class AssemTagFromKClass(
    private val kClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return "assem_" + ClassNameResolver.javaClassOf(kClass).name
    }
}
