/*
 * Builds a string tag from a class's JVM name.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import kotlin.reflect.KClass

internal class AssemTagProvider(private val kClass: KClass<*>) : Function0<String> {

    override fun invoke(): String {
        // Example: class com.x.Foo yields assem_com.x.Foo.
        return "assem_${kClass.java.name}"
    }

}
