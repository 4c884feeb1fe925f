/*
 * Supplies a name made of "assem_" plus the JVM class name, where nested classes keep the '$'
 * separator.
 */
package com.selralin.seller.business.linkaccount

import kotlin.reflect.KClass

class AssemNameProvider(private val klass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return getAssemName()
    }

    fun getAssemName(): String {
        return "assem_" + klass.java.name
    }
}
