/*
 * Builds a tag string by prefixing the class's JVM name with assem_.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import kotlin.reflect.KClass

class AssemTagLambda(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + kClass.java.name
}
