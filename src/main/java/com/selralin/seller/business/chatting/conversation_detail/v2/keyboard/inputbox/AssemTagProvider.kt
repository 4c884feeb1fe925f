/*
 * Builds a tag by prefixing the class's JVM name, so a class a.B gives assem_a.B.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import kotlin.reflect.KClass

class AssemTagProvider(private val clazz: KClass<*>) : Function0<String> {
    override fun invoke(): String = "assem_" + clazz.java.name
}
