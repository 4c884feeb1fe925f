/*
 * Produces a tag from a class's fully qualified JVM name.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import kotlin.reflect.KClass

class AssemTagNameProvider(private val clazz: KClass<*>) : () -> String {
    /**
     * String::class yields "assem_java.lang.String".
     */
    override fun invoke(): String = "assem_${clazz.java.name}"
}
