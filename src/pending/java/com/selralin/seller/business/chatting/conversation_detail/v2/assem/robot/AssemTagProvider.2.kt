/*
 * Produces a tag of "assem_" followed by the JVM class name, matching AssemTagNameProvider's
 * format.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.reflect.KClass

class AssemTagProvider(private val clazz: KClass<*>) : () -> String {
    override fun invoke(): String {
        return clazz.java.name.let {
            "assem_$it"
        }
    }
}
