/*
 * Builds a tag string from the class's JVM name with an "assem_" prefix.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.reflect.KClass

class AssemTagNameProvider(private val clazz: KClass<*>) : () -> String {
    /**
     * For example, class com.example.Foo gives "assem_com.example.Foo".
     */
    override fun invoke(): String {
        return clazz.java.name.let {
            "assem_$it"
        }
    }
}
