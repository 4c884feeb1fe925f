/*
 * Prefixes the class's JVM name with "assem_", so a nested class p.Outer.Inner yields
 * "assem_p.Outer$Inner".
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import kotlin.reflect.KClass

class AssemblerNameBuilder(private val klass: KClass<*>) : () -> String {
    fun buildAssemblerName(): String = "assem_" + klass.java.name
    override fun invoke(): String = buildAssemblerName()
}
