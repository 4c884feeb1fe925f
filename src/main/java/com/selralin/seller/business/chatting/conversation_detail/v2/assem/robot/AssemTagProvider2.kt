/*
 * Builds a tag from a class name; for example, a class com.example.Foo yields
 * assem_com.example.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.reflect.KClass

class AssemTagProvider2(private val clazz: KClass<*>) : () -> String {

    override fun invoke(): String {
        return "assem_" + clazz.java.name
    }
}
