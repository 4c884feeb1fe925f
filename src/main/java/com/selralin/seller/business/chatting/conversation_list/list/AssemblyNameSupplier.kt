/*
 * Returns "assem_" followed by the JVM name of the given class, computed on each call.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import kotlin.reflect.KClass

internal class AssemblyNameSupplier(private val kClass: KClass<*>) : Function0<String> {

   override fun invoke(): String = "assem_${kClass.java.name}"
}
