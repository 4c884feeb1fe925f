/*
 * Builds a key from the class's Java binary name; for example, com.example.Foo gives
 * assem_com.example.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.reflect.KClass

class AssemNameProvider(private val clazz: KClass<*>) : Function0<String> {
    override fun invoke(): String {
        return "assem_${clazz.java.name}"
    }
}
