/*
 * Builds assem_ plus the JVM class name; for example, String::class gives assem_java.lang.String.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import kotlin.reflect.KClass

class AssemNameProvider(private val cls: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + cls.java.name
    }
}
