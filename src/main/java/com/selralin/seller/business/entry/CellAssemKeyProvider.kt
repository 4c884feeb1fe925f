/*
 * Builds a key by putting "assem_" in front of the Java class name that ClassNameResolver finds
 * for the wrapped KClass.
 */
package com.selralin.seller.business.entry

import kotlin.reflect.KClass
import reflection.ClassNameResolver

public class CellAssemKeyProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.javaClassOf(kClass).getName()}"
    }
}
