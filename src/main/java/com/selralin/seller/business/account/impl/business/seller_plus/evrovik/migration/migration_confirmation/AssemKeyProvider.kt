/*
 * Builds a lookup key on each call by prefixing "assem_" to the Java class name that javaClassOf
 * returns for the wrapped KClass.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import kotlin.reflect.KClass

import reflection.ClassNameResolver.javaClassOf

internal class AssemKeyProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${javaClassOf(kClass).name}"
    }
}
