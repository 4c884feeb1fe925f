/*
 * Builds a tag from the class's JVM name, e.g. com.a.Foo gives assem_com.a.Foo.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlin.reflect.KClass

class AssemblerTagProvider(
    val kClass: KClass<*>,
) : () -> String {
    override operator fun invoke(): String {
        return "assem_${kClass.java.name}"
    }
}
