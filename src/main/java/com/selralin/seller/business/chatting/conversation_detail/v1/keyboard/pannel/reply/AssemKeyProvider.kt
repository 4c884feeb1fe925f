/*
 * Turns a class into a string key by prefixing its JVM name, so com.example.Foo gives
 * "assem_com.example.Foo".
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

internal class AssemKeyProvider(
    private val clazz: KClass<*>
) : Function0<String> {

    override fun invoke(): String {
        return "assem_" + clazz.java.name
    }
}
