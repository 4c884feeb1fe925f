/*
 * Builds a string key by putting assem_ in front of the class's JVM name. For example, a class
 * com.example.Foo gives assem_com.example.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

internal class ChatInputAssemV2Bu(private val assemClass: KClass<*>) : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        return "assem_${assemClass.java.name}"
    }
}
