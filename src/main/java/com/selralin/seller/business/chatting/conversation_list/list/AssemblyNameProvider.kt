/*
 * Supplies a name built from "assem_" and the class's JVM name, e.g. "assem_a.b.Foo".
 */
package com.selralin.seller.business.chatting.conversation_list.list

import kotlin.reflect.KClass

internal class AssemblyNameProvider(private val kClass: KClass<*>) : Function0<String> {

    override fun invoke(): String = "assem_${kClass.java.name}"
}
