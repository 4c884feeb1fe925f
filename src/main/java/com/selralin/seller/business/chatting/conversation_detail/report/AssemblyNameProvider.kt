/*
 * Builds a name by prefixing "assem_" to the JVM class name; a nested class gives
 * "assem_com.x.Outer$Inner".
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import kotlin.reflect.KClass

class AssemblyNameProvider(
    private val kClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return "assem_".plus(kClass.java.name)
    }
}
