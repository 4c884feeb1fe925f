/*
 * Builds a tag by prefixing "assem_" to the class's JVM name, so com.x.Foo gives
 * "assem_com.x.Foo".
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import kotlin.reflect.KClass

internal class AssemTag(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + kClass.java.name
}
