/*
 * Builds a tag from the fully qualified JVM class name; for a class com.a.B it gives
 * assem_com.a.B.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import kotlin.reflect.KClass

class AssemTagProvider(private val clazz: KClass<*>) : () -> String {
    fun getTagName(): String = "assem_${clazz.java.name}"

    override fun invoke(): String {
        return "assem_${clazz.java.name}"
    }
}
