/*
 * Yields the tag assem_ plus the class's JVM name, keeping $ for nested classes.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import kotlin.reflect.KClass

class AssemTagName(private val cls: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${cls.java.name}"
    }
}
