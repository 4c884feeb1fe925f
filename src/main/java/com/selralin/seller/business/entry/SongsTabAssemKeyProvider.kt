/*
 * Builds a key string for the wrapped KClass by taking the Java class name from ClassNameResolver
 * and putting "assem_" in front of it.
 */
package com.selralin.seller.business.entry

import kotlin.reflect.KClass
import reflection.ClassNameResolver

public class SongsTabAssemKeyProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        val actualClass = ClassNameResolver.javaClassOf(kClass)
        return "assem_" + actualClass.getName()
    }
}
