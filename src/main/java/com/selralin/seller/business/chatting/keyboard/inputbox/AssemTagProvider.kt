/*
 * Builds a name by putting "assem_" before the JVM class name of the given KClass.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import kotlin.reflect.KClass

class AssemTagProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
