/*
 * Builds a tag by prefixing the JVM class name, e.g. assem_com.example.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import kotlin.reflect.KClass

class AssemTagProvider2(private val clazz: KClass<*>) : () -> String {
    override fun invoke() = "assem_" + clazz.java.name
}
