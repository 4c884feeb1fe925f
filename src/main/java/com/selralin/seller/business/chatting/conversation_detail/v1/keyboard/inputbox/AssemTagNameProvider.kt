/*
 * Builds a tag string by putting "assem_" in front of the JVM class name of the given KClass.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class AssemTagNameProvider(private val kClass: KClass<*>) : Function0<String> {
    override fun invoke(): String {
        return "assem_${kClass.java.name}"
    }
}
