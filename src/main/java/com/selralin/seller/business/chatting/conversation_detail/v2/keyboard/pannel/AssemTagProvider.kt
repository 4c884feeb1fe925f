/*
 * Produces the same "assem_"-prefixed class-name tag each time it is called.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import kotlin.reflect.KClass

class AssemTagProvider(private val clazz: KClass<*>) : () -> String {
    /**
     * Nested classes keep the JVM "$" separator, e.g. "assem_a.Outer$Inner".
     */
    override fun invoke(): String = "assem_${clazz.java.name}"
}
