/*
 * Returns "assem_" plus the class's Java name on each call, so nested classes keep their "$" form.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import kotlin.reflect.KClass

class AssemTagTwo(private val kClass: KClass<*>) : Function0<String> {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
