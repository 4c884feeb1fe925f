/*
 * Builds a name from the class's JVM name with an assem_ prefix, so class a.B gives assem_a.B.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import kotlin.reflect.KClass

class AssemNameProvider(
    private val kClass: KClass<*>,
) : () -> String {
    override fun invoke(): String {
        return "assem_${kClass.java.name}"
    }
}
