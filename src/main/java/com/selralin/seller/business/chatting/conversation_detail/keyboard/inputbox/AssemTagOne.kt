/*
 * Produces a tag made of "assem_" followed by the given class's Java name, as a no-argument
 * function.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import kotlin.reflect.KClass

class AssemTagOne(private val kClass: KClass<*>) : Function0<String> {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
